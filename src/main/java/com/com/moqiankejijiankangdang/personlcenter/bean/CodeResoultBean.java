/*
 * Pairs an integer status with a Content object that holds a captcha token and a captcha URL. Both
 * levels implement Serializable so the whole result can be passed on as one object.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.io.Serializable;

public class CodeResoultBean implements Serializable {
    public int status;
    public Content content;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A non-static inner class, so each Content holds a hidden reference to its enclosing
     * CodeResoultBean and needs an outer instance to be created.
     */
    public class Content implements Serializable {
        public String captcha_token;
        public String captcha_url;

        public void setCaptcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
        }

        public String getCaptcha_token() {
            return captcha_token;
        }

        public void setCaptcha_url(String captcha_url) {
            this.captcha_url = captcha_url;
        }

        public String getCaptcha_url() {
            return captcha_url;
        }
    }
}
