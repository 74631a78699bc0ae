package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order in detail: who is examined where and when, what was paid, the exam items, and the
 * links of the actions the order allows now (an empty link means the action is not open).
 * Serializable so it can be handed to the payment screen.
 */
public class PhysicalProjectBean implements Serializable {

    private String url;
    private String order_id;
    private String set_meal_name;
    private HospitalBean hospital;
    private String book_physical_at;
    private String user_name;
    private String mobile_phone;
    private String identity;
    private String order_at;
    private String init_price;
    private String need_pay_fee;
    /**
     * Gson leaves this false when the field is absent.
     */
    private boolean is_city_card;
    private String pay_channel_type;
    /**
     * Seconds left to pay; below 0 the payment window is closed.
     */
    private int close_time_interval;
    /**
     * These items feed MyExpandableAdapter, which reads each one as both a group and its details.
     */
    private List<ItemsBeanX> items;
    /**
     * These five links are empty when the action is not open for the order now.
     */
    private String update_pay_channel_url;
    private String cancel_url;
    private String add_examination_info_url;
    private String refund_url;
    private String unphysical_url;

    public String getUrl() {
        return url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSet_meal_name() {
        return set_meal_name;
    }

    public HospitalBean getHospital() {
        return hospital;
    }

    public String getBook_physical_at() {
        return book_physical_at;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getIdentity() {
        return identity;
    }

    public String getOrder_at() {
        return order_at;
    }

    public String getInit_price() {
        return init_price;
    }

    public String getNeed_pay_fee() {
        return need_pay_fee;
    }

    /**
     * Named like the field, without a "get" or second "is" prefix.
     */
    public boolean is_city_card() {
        return is_city_card;
    }

    public String getPay_channel_type() {
        return pay_channel_type;
    }

    public int getClose_time_interval() {
        return close_time_interval;
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public String getUpdate_pay_channel_url() {
        return update_pay_channel_url;
    }

    public String getCancel_url() {
        return cancel_url;
    }

    public String getAdd_examination_info_url() {
        return add_examination_info_url;
    }

    public String getRefund_url() {
        return refund_url;
    }

    public String getUnphysical_url() {
        return unphysical_url;
    }

    /**
     * Must be Serializable too. The whole order is serialized as an Intent extra, and any nested
     * type that is not Serializable makes that fail.
     */
    public static class HospitalBean implements Serializable {
        private String name;
        private String full_address;

        public String getName() {
            return name;
        }

        public String getFull_address() {
            return full_address;
        }
    }

    /**
     * One exam item: its name, what it checks, and what to mind before it.
     */
    public static class ItemsBeanX implements Serializable {
        /**
         * Serializable for the same reason as HospitalBean: it is part of the order sent as an
         * extra.
         */
        private String name;
        private String description;
        private String notice;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getNotice() {
            return notice;
        }
    }
}
