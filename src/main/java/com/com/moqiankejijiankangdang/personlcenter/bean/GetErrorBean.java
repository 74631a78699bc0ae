package com.com.moqiankejijiankangdang.personlcenter.bean;

/**
 * Error body of a GET: the detail message.
 */
public class GetErrorBean {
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
