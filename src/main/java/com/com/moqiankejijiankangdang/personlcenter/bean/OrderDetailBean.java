/*
 * A plain public-field holder for an order's package name, the amount due as text, and a delivery
 * address.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

/**
 * 订单详情表单项,Bean
 */
public class OrderDetailBean {

    public String set_meal_name;
    public String need_pay_fee;
    //收货地址
    public String full_address;

}
