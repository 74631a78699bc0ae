package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Error body: the errors field is a list of messages.
 */
public class ErrorBean {
    /**
     * Null when the body has no errors field.
     */
    private List<String> errors;

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
