/*
 * Holds a count and a list of coupons. Each coupon keeps its code, status, scope flag, threshold,
 * cut and end date, with the money amounts as strings.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 当前订单可选的代金券.
 */
public class DiscountBean {

    private int count;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String code;
        //0 可用
        private int status;
        //是否适用于本医院与套餐
        private boolean is_usable_for_scope;
        //满 mount_price 元减 cut_price 元
        private String mount_price;
        /**
         * Both amounts are strings, so checking whether an order total reaches mount_price needs
         * parsing first.
         */
        private String cut_price;
        private String end_at;

        public String getCode() {
            return code;
        }

        /**
         * Returns the raw code; no meaning for values other than 0 is shown.
         */
        public int getStatus() {
            return status;
        }

        public boolean isIs_usable_for_scope() {
            return is_usable_for_scope;
        }

        public String getMount_price() {
            return mount_price;
        }

        public String getCut_price() {
            return cut_price;
        }

        public String getEnd_at() {
            return end_at;
        }
    }
}
