/*
 * Holds one page of refund records as plain serializable data: a total count, next and previous
 * references, and a list of ResultsBean rows. Each getter returns its field and each setter stores
 * it, with no checks, defaults or copying, so null lists and null strings pass straight through to
 * callers. Both classes implement Serializable, so an instance can be serialized whole, but only
 * if the list object held in results can itself be serialized.
 */
package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.io.Serializable;
import java.util.List;

public class RefundBean implements Serializable{

    private int count;
    /**
     * Typed as Object, so any value can be stored here and callers must check or cast what they
     * read; an unset value stays null.
     */
    private Object next;
    private Object previous;

    /**
     * Stored by reference: setResults keeps the caller's list and getResults hands back that same
     * object, so changes made through either side are seen by both.
     */
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getNext() {
        return next;
    }

    public void setNext(Object next) {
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
     * One record of the page, again plain storage. Accessor names repeat the underscored field
     * names (for example getSet_meal_name), so renaming a field means renaming its getter and
     * setter to match.
     */
    public static class ResultsBean implements Serializable{
        private String book_physical_at;
        private String order_id;
        private String hospital_name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;
        /**
         * Unlike init_price and price, which are Strings, this amount is a double, so comparing or
         * adding it to them first requires parsing those strings.
         */
        private double need_pay_fee;
        private String update_pay_channel_url;
        private String init_price;
        private String price;

        public String getSet_meal_name() {
            return set_meal_name;
        }

        public void setSet_meal_name(String set_meal_name) {
            this.set_meal_name = set_meal_name;
        }

        private String set_meal_name;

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

        /**
         * The int fields status, origin and days read 0 until set, and is_evaluated reads false,
         * so a 0 or false here cannot be told apart from a value that was never filled in.
         */
        private int status;
        private String order_at;
        private int origin;
        private String user_name;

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

        public String getBook_physical_at ()
        {
            return book_physical_at;
        }

        public void setBook_physical_at (String book_physical_at)
        {
            this.book_physical_at = book_physical_at;
        }



        public String getAdd_examination_info_url ()
        {
            return add_examination_info_url;
        }

        public void setAdd_examination_info_url (String add_examination_info_url)
        {
            this.add_examination_info_url = add_examination_info_url;
        }

        /**
         * A String like the other url fields; nothing here checks that it holds a usable link, and
         * it stays null until set.
         */
        private String add_examination_info_url;
        private int days;

        public String getUpdate_pay_channel_url ()
        {
            return update_pay_channel_url;
        }

        public void setUpdate_pay_channel_url (String update_pay_channel_url)
        {
            this.update_pay_channel_url = update_pay_channel_url;
        }

        private String identity;
        private String mobile_phone;

        /**
         * Named isIs_evaluated because the boolean getter adds the "is" prefix in front of a field
         * name that already starts with is_.
         */
        public boolean isIs_evaluated() {
            return is_evaluated;
        }

        public void setIs_evaluated(boolean is_evaluated) {
            this.is_evaluated = is_evaluated;
        }

        private boolean is_evaluated;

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

        private String cancel_refund_url;
        private String evaluate_url;

        public String getComplete_physical_url ()
        {
            return complete_physical_url;
        }

        public void setComplete_physical_url (String complete_physical_url)
        {
            this.complete_physical_url = complete_physical_url;
        }

        private String complete_physical_url;

        /**
         * Returns 0 when days was never set, since int fields start at zero.
         */
        public int getDays ()
        {
            return days;
        }

        public void setDays (int days)
        {
            this.days = days;
        }

    }
}
