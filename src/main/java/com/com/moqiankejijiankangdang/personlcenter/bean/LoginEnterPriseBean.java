package com.com.moqiankejijiankangdang.personlcenter.bean;

/**
 * Reply of the password, SMS-code and company-staff logins: the token, the customer-service
 * account and the user's card.
 */
public class LoginEnterPriseBean {

    /**
     * Comes with each of the three logins, so one type parses all their replies.
     */
    private String token;
    /**
     * The customer-service account's login, given with every login reply.
     */
    private String hx_username;
    private String hx_password;
    private String mobile_phone;
    private String nickname;
    private String company_name;
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getHx_username() {
        return hx_username;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
