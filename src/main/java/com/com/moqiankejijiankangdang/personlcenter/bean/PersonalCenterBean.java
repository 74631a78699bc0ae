/*
 * Holds the profile of the logged-in user. It has read-only getters only, with no setter or
 * constructor that fills the fields, so the values must be set from outside, such as by
 * reflection-based JSON parsing.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

/**
 * The logged-in user's profile as the personal tab shows it.
 */
public class PersonalCenterBean {

    private String url;
    private String avatar;
    private String nickname;
    private String mobile_phone;
    private String company_name;
    private boolean is_inviter;

    public String getUrl() {
        return url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * Reads false unless the field was set to true.
     */
    public boolean isIs_inviter() {
        return is_inviter;
    }
}
