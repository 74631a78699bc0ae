/*
 * Wraps a single list of strings under mobile_phone with a plain getter and setter. The list stays
 * null until it is set.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

public class ChangePhoneBean {
    private List<String> mobile_phone;

    public List<String> getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(List<String> mobile_phone) {
        this.mobile_phone = mobile_phone;
    }
}
