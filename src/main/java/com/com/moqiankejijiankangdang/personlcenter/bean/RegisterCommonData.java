package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Reply of a registration: the login fields, plus the new user's voucher pack (reduction).
 */
public class RegisterCommonData {

    private String token;
    private String hx_username;
    private String hx_password;
    private String mobile_phone;
    private String nickname;
    private String company_name;
    private String avatar;
    private ReductionBean reduction;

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

    public ReductionBean getReduction() {
        return reduction;
    }

    /**
     * The pack: its total value and the vouchers "满 mount_price 减 cut_price".
     */
    public static class ReductionBean {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int mount_price;
            private int cut_price;

            public int getMount_price() {
                return mount_price;
            }

            public int getCut_price() {
                return cut_price;
            }
        }
    }
}
