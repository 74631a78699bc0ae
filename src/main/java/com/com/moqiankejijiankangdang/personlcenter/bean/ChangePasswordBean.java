package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Error body of a password change: the old_password field is a list of messages.
 */
public class ChangePasswordBean {
    /**
     * Null when the error body has no old_password field.
     */
    private List<String> old_password;

    public List<String> getOld_password() {
        return old_password;
    }

    public void setOld_password(List<String> old_password) {
        this.old_password = old_password;
    }
}
