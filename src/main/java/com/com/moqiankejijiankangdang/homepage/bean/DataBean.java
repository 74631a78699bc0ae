/*
 * Holds the two parts of the home data, each a wrapper around a results list: special set meals
 * for display, and the user's orders with booking, location and follow-up links. Only MyOrderBean
 * and its entries are Serializable, so only the order part can go where Serializable is required.
 * No field has a setter apart from status, so unset ones keep null or 0.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据: 特惠套餐与我的待体检订单.
 */
public class DataBean {

    /**
     * Either part is null when not filled in, so callers check before reading results.
     */
    private SpecialSetMealBean special_set_meal;
    private MyOrderBean my_order;

    public SpecialSetMealBean getSpecial_set_meal() {
        return special_set_meal;
    }

    public MyOrderBean getMy_order() {
        return my_order;
    }

    public static class SpecialSetMealBean {
        private List<ResultsBeanXXXX> results;

        public List<ResultsBeanXXXX> getResults() {
            return results;
        }

        /**
         * ResultsBeanXXXX holds one discounted set meal; price and init_price are strings, so
         * comparing them needs parsing first.
         */
        public static class ResultsBeanXXXX {
            private String url;
            private String name;
            private String price;
            private String init_price;
            private String hospital_name;
            private String cover;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getInit_price() {
                return init_price;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public String getCover() {
                return cover;
            }
        }
    }

    public static class MyOrderBean implements Serializable {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean implements Serializable {
            private String url;
            /**
             * status has the only setter here, so a loaded order can be moved to another status on
             * the client without reloading.
             */
            private int status;
            //距体检日的天数
            private int days;
            private String set_meal_name;
            private String user_name;
            private String book_physical_at;
            private String hospital_name;
            /**
             * Coordinates are strings and must be parsed before any map use; a null or blank value
             * has no numeric meaning.
             */
            private String latitude;
            private String longitude;
            /**
             * Each follow-up action has its own link string per order, which stays null when not
             * filled in.
             */
            private String evaluate_url;
            private String refund_url;
            private String complete_physical_url;

            public String getUrl() {
                return url;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getDays() {
                return days;
            }

            public String getSet_meal_name() {
                return set_meal_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getBook_physical_at() {
                return book_physical_at;
            }

            public String getHospital_name() {
                return hospital_name;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getEvaluate_url() {
                return evaluate_url;
            }

            public String getRefund_url() {
                return refund_url;
            }

            public String getComplete_physical_url() {
                return complete_physical_url;
            }
        }
    }
}
