/*
 * Describes one set meal with its id, name, price, gender fit, report flag, the hospitals that
 * offer it and its exam items. All three classes are Serializable, so the object can be handed on
 * whole.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐详情 (GET set-meal url); handed on whole to SubmitOrderActivity, which books at the first hospital.
 */
public class MealDetailBean implements Serializable {

    private int id;
    private String name;
    /**
     * price is a string; sums with service_cost or promotion_cost need parsing first.
     */
    private String price;
    /**
     * fit_gender is a raw string; no values for it are defined here.
     */
    private String fit_gender;
    private boolean is_digital_report;
    private List<HospitalsBean> hospitals;
    //体检项目
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getFit_gender() {
        return fit_gender;
    }

    public boolean isIs_digital_report() {
        return is_digital_report;
    }

    public List<HospitalsBean> getHospitals() {
        return hospitals;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Each hospital has its own booking-date link and costs, so the chosen hospital decides which
     * of these apply.
     */
    public static class HospitalsBean implements Serializable {
        private int id;
        private String name;
        //可预约日期的地址
        private String allow_book_dates;
        //服务费、优惠金额, "0.00" 为没有
        private String service_cost;
        private String promotion_cost;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAllow_book_dates() {
            return allow_book_dates;
        }

        public String getService_cost() {
            return service_cost;
        }

        public String getPromotion_cost() {
            return promotion_cost;
        }
    }

    public static class ItemsBean implements Serializable {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
