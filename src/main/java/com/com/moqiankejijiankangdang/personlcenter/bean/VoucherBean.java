package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * One page of the user's vouchers.
 */
public class VoucherBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One voucher: status -1 not started, 0 usable, 1 expired; "满 mount_price 减 cut_price";
     * url leads to its usage notes.
     */
    public static class ResultsBean {
        /**
         * Only -1, 0 and 1 have a meaning given here; other values mean nothing in this class.
         */
        private int status;
        private boolean is_limit_hospital;
        private String start_at;
        private String end_at;
        /**
         * Prices are strings here, unlike the int prices in RegisterCommonData, so parse them
         * before doing arithmetic.
         */
        private String mount_price;
        private String cut_price;
        private String url;

        public int getStatus() {
            return status;
        }

        public boolean isIs_limit_hospital() {
            return is_limit_hospital;
        }

        public String getStart_at() {
            return start_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getMount_price() {
            return mount_price;
        }

        public String getCut_price() {
            return cut_price;
        }

        public String getUrl() {
            return url;
        }
    }
}
