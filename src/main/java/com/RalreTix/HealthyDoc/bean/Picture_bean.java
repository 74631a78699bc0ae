/*
 * Wraps one report picture address, fixed at construction.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;

/**
 * 报告里的一张图片，随 List_bean 一起放进 Intent。
 */
public class Picture_bean implements Serializable {
    /**
     * Fixed, so serialization does not depend on a computed class id.
     */
    private static final long serialVersionUID = 1L;
    private String picture;//图片地址

    public Picture_bean(String picture) {
        this.picture = picture;
    }

    public String getPicture() {
        return picture;
    }
}
