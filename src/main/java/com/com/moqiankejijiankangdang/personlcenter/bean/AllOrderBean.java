/*
 * Models a paged order listing: a count, links to the next and previous pages, and the entries on
 * this page. Each entry, a ResultsBean, carries the display fields, the integer status that
 * WaitPhysicalAdapter maps to labels and buttons, and several action URLs. Both classes implement
 * Serializable so that a single entry can travel in an Intent extra, as the adapter does when it
 * opens PayActivity.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.io.Serializable;
import java.util.List;

public class AllOrderBean implements Serializable{

    private int count;
    private String next;
    /**
     * Declared as Object, unlike next, so callers must check its runtime type before using it.
     */
    private Object previous;

    /**
     * Stays null until it is set; nothing here creates an empty list.
     */
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public Object getPrevious() {
        return previous;
    }

    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One order. It is Serializable because the adapter puts a whole instance into an Intent
     * extra, so a field added here that cannot be serialized would break that hand-off.
     */
    public static class ResultsBean implements Serializable{
        /**
         * Serves as the DELETE target for closed orders and as the detail screen's "url" extra,
         * and is saved in the "order" preferences.
         */
        private String url;
        private String order_id;
        private String set_meal_name;
        private String init_price;
        private String price;
        /**
         * Kept as a double. The adapter prints it with plain concatenation, so 88 shows as "88.0".
         */
        private double need_pay_fee;
        /**
         * Integer order state. WaitPhysicalAdapter converts it to a string for the label branches
         * (for example 0 shows 待付款, and 1, 306 and 307 show 交易关闭). It also tests the raw int for
         * the 200 to 210 range that allows evaluation.
         */
        private int status;
        private String order_at;
        private String hospital_name;
        private int origin;
        private String user_name;
        private String identity;
        private String mobile_phone;
        private String book_physical_at;
        private String add_examination_info_url;
        private String update_pay_channel_url;
        /**
         * Read together with status: when this is false and status is from 200 to 210, the adapter
         * shows 去评价 instead of 已完成体检.
         */
        private boolean is_evaluated;
        /**
         * Passed on its own to EvaluateActivity as the "evaluate_url" extra.
         */
        private String evaluate_url;
        private String cancel_refund_url;
        /**
         * Target of the POST sent after the user confirms finishing the check-up. It is also
         * passed to the detail screen as "complete_physical_url".
         */
        private String complete_physical_url;
        private int days;
        private boolean is_city_card;

        /**
         * The getter keeps the field's own name, is_city_card(), while the setter is named
         * setIs_city_card.
         */
        public boolean is_city_card() {
            return is_city_card;
        }

        public void setIs_city_card(boolean is_city_card) {
            this.is_city_card = is_city_card;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSet_meal_name() {
            return set_meal_name;
        }

        public void setSet_meal_name(String set_meal_name) {
            this.set_meal_name = set_meal_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getInit_price() {
            return init_price;
        }

        public void setInit_price(String init_price) {
            this.init_price = init_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getNeed_pay_fee() {
            return need_pay_fee;
        }

        public void setNeed_pay_fee(double need_pay_fee) {
            this.need_pay_fee = need_pay_fee;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrder_at() {
            return order_at;
        }

        public void setOrder_at(String order_at) {
            this.order_at = order_at;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public int getOrigin() {
            return origin;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getBook_physical_at() {
            return book_physical_at;
        }

        public void setBook_physical_at(String book_physical_at) {
            this.book_physical_at = book_physical_at;
        }

        public String getAdd_examination_info_url() {
            return add_examination_info_url;
        }

        public void setAdd_examination_info_url(String add_examination_info_url) {
            this.add_examination_info_url = add_examination_info_url;
        }

        public String getUpdate_pay_channel_url() {
            return update_pay_channel_url;
        }

        public void setUpdate_pay_channel_url(String update_pay_channel_url) {
            this.update_pay_channel_url = update_pay_channel_url;
        }

        public boolean isIs_evaluated() {
            return is_evaluated;
        }

        public void setIs_evaluated(boolean is_evaluated) {
            this.is_evaluated = is_evaluated;
        }

        public String getEvaluate_url() {
            return evaluate_url;
        }

        public void setEvaluate_url(String evaluate_url) {
            this.evaluate_url = evaluate_url;
        }

        public String getCancel_refund_url() {
            return cancel_refund_url;
        }

        public void setCancel_refund_url(String cancel_refund_url) {
            this.cancel_refund_url = cancel_refund_url;
        }

        public String getComplete_physical_url() {
            return complete_physical_url;
        }

        public void setComplete_physical_url(String complete_physical_url) {
            this.complete_physical_url = complete_physical_url;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
