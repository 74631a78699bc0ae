package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * One page of the reward account's records.
 */
public class AccountDetailBean {

    /**
     * Gson leaves 0 when the reply has no count.
     */
    private int count;
    private String next;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One record: what happened (operate_type), the signed amount and when; month_head is the
     * month header the list groups it under, filled in on the client.
     */
    public static class ResultsBean {
        private String operate_type;
        private String amount;
        private String operate_at;
        /**
         * Gson leaves this null unless the reply carries month_head; setMonth_head fills it.
         */
        private String month_head;

        public String getOperate_type() {
            return operate_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getOperate_at() {
            return operate_at;
        }

        public String getMonth_head() {
            return month_head;
        }

        /**
         * The only setter. The month header is set on the client after parsing.
         */
        public void setMonth_head(String month_head) {
            this.month_head = month_head;
        }
    }
}
