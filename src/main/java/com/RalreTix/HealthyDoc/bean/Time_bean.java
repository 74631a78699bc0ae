/*
 * Wraps one bookable date as text, fixed at construction.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 一个可预约的体检日期。
 */
public class Time_bean {
    private String time;//日期

    public Time_bean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
