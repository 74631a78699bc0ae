/*
 * Carries a captcha token and URL at the top level, the same pair that CodeResoultBean nests
 * inside Content, but with no status field.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

public class RefrehCodeBean {

    private String captcha_token;
    private String captcha_url;

    public String getCaptcha_token() {
        return captcha_token;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public String getCaptcha_url() {
        return captcha_url;
    }

    public void setCaptcha_url(String captcha_url) {
        this.captcha_url = captcha_url;
    }
}
