/*
 * Holds the redeemed card's area and end date, both as strings with getters only.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

/**
 * 兑换成功的城市体检卡: 适用地区与预约截止日期.
 */
public class PhysicalCardBean {

    private String area;
    private String end_at;

    public String getArea() {
        return area;
    }

    public String getEnd_at() {
        return end_at;
    }
}
