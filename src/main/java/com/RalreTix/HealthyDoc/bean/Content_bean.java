/*
 * Wraps one invoice content choice as a single string set at construction.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 发票内容的一个选项。
 */
public class Content_bean {
    private String details;//内容文字

    public Content_bean(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
