/*
 * Carries wallet and reward figures plus two API paths, one for withdrawal and one for reward
 * detail. The balances and most money totals are strings, while total_reward is a double and the
 * two counts are ints. Callers doing arithmetic must parse the string fields first, and the paths
 * are relative, as the sample values show.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

public class MyResultBean {
    /**
     * reward_balance : 106.85
     * freeze_balance : 0.0
     * total_reward : 106.85
     * total_invite_reward : 102.00
     * total_invite_order : 2
     * total_register : 2
     * total_register_reward : 4.85
     * withdraw_url : /api/v1/wallet/withdraw/
     * reward_detail_url : /api/v1/wallet/reward/
     */

    private String reward_balance;
    /**
     * A string like reward_balance, so the sample "0.0" is text and must be parsed before it can
     * be compared with zero.
     */
    private String freeze_balance;
    /**
     * The only money field stored as a double. A value of 106.85 prints back as "106.85" through
     * String concatenation.
     */
    private double total_reward;
    private String total_invite_reward;
    /**
     * A count kept as an int, unlike the money amounts beside it.
     */
    private int total_invite_order;
    private int total_register;
    private String total_register_reward;
    /**
     * Holds a relative path, so a host must be prefixed before it can be requested.
     */
    private String withdraw_url;
    private String reward_detail_url;

    public String getReward_balance() {
        return this.reward_balance;
    }

    public void setReward_balance(String reward_balance) {
        this.reward_balance = reward_balance;
    }

    public String getFreeze_balance() {
        return this.freeze_balance;
    }

    public void setFreeze_balance(String freeze_balance) {
        this.freeze_balance = freeze_balance;
    }

    public double getTotal_reward() {
        return this.total_reward;
    }

    public void setTotal_reward(double total_reward) {
        this.total_reward = total_reward;
    }

    public String getTotal_invite_reward() {
        return this.total_invite_reward;
    }

    public void setTotal_invite_reward(String total_invite_reward) {
        this.total_invite_reward = total_invite_reward;
    }

    public int getTotal_invite_order() {
        return this.total_invite_order;
    }

    public void setTotal_invite_order(int total_invite_order) {
        this.total_invite_order = total_invite_order;
    }

    public int getTotal_register() {
        return this.total_register;
    }

    public void setTotal_register(int total_register) {
        this.total_register = total_register;
    }

    public String getTotal_register_reward() {
        return this.total_register_reward;
    }

    public void setTotal_register_reward(String total_register_reward) {
        this.total_register_reward = total_register_reward;
    }

    public String getWithdraw_url() {
        return this.withdraw_url;
    }

    public void setWithdraw_url(String withdraw_url) {
        this.withdraw_url = withdraw_url;
    }

    public String getReward_detail_url() {
        return this.reward_detail_url;
    }

    public void setReward_detail_url(String reward_detail_url) {
        this.reward_detail_url = reward_detail_url;
    }
}
