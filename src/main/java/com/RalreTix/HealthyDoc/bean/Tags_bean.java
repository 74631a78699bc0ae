/*
 * Wraps one tag's text, fixed at construction and read through getTag.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 医院或套餐的一个标签。
 */
public class Tags_bean {
    private String tag;//标签文字

    public Tags_bean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
