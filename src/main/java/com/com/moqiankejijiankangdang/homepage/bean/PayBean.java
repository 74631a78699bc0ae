/*
 * Holds the bill number and the total as a double, read through getters only.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

/**
 * 选择支付渠道后返回的账单: 订单号与应付金额(元).
 */
public class PayBean {

    private double total_fee;
    private String bill_no;

    public double getTotal_fee() {
        return total_fee;
    }

    public String getBill_no() {
        return bill_no;
    }
}
