package com.com.moqiankejijiankangdang.personlcenter.bean;

/**
 * Error body with a detail message.
 */
public class GetDetailBean {
    /**
     * Null when the body has no detail field.
     */
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
