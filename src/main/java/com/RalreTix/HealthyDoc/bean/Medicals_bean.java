/*
 * Wraps one hospital picture address, fixed at construction.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 医院的一张图片。
 */
public class Medicals_bean {
    private String pics;//图片地址

    public Medicals_bean(String pics) {
        this.pics = pics;
    }

    public String getPics() {
        return pics;
    }
}
