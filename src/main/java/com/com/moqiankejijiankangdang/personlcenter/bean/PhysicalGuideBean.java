/*
 * Holds a name, a hospital name, two QR code values and two inviter-related URLs. Each is a string
 * with a plain getter and setter and stays null until it is set.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

public class PhysicalGuideBean {

    private String name;
    private String hospital_name;
    /**
     * Stored as plain strings; nothing in this class renders or validates them.
     */
    private String inviter_qr_code;
    private String register_qr_code;
    private String inviter_rule_url;
    private String inviter_reward_info_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getInviter_qr_code() {
        return inviter_qr_code;
    }

    public void setInviter_qr_code(String inviter_qr_code) {
        this.inviter_qr_code = inviter_qr_code;
    }

    public String getRegister_qr_code() {
        return register_qr_code;
    }

    public void setRegister_qr_code(String register_qr_code) {
        this.register_qr_code = register_qr_code;
    }

    public String getInviter_rule_url() {
        return inviter_rule_url;
    }

    public void setInviter_rule_url(String inviter_rule_url) {
        this.inviter_rule_url = inviter_rule_url;
    }

    public String getInviter_reward_info_url() {
        return inviter_reward_info_url;
    }

    public void setInviter_reward_info_url(String inviter_reward_info_url) {
        this.inviter_reward_info_url = inviter_reward_info_url;
    }
}
