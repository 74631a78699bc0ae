/*
 * Holds the created order's amount due, links for the order and for changing its pay channel, the
 * set-meal name and an int status. It is Serializable so it can be passed on.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;

/**
 * 下单成功返回的订单; handed on to PayActivity.
 */
public class OrderSuccessBean implements Serializable {

    //需支付金额, 0 为无需支付
    private double need_pay_fee;
    private String update_pay_channel_url;
    private String set_meal_name;
    private String url;
    private int status;

    public double getNeed_pay_fee() {
        return need_pay_fee;
    }

    public String getUpdate_pay_channel_url() {
        return update_pay_channel_url;
    }

    public String getSet_meal_name() {
        return set_meal_name;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
