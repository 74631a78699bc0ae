/*
 * Holds one activity entry's cover image address and where a tap on it leads, as strings fixed at
 * construction.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 一条活动：封面图和点击后去的目标。
 */
public class Event_bean {
    private String cover;//封面图地址
    private String target_type;//目标类型，如 set_meal
    private String target_url;//目标地址

    /**
     * Arguments follow field order: cover, then target type, then target address.
     */
    public Event_bean(String cover, String target_type, String target_url) {
        this.cover = cover;
        this.target_type = target_type;
        this.target_url = target_url;
    }

    public String getCover() {
        return cover;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_url() {
        return target_url;
    }
}
