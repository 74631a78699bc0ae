/*
 * Holds a count and a list of set meals. Each meal has a normal link and a separate city-card
 * link, a name, string prices, an order count and tags.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 医院的体检套餐列表.
 */
public class MealListBean {

    /**
     * count is kept apart from results and need not equal its size.
     */
    private int count;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String url;
        //城市卡下单时的套餐地址
        private String city_card_setmeal_url;
        private String name;
        private String price;
        /**
         * init_price and price are strings, so showing a saving means parsing both first.
         */
        private String init_price;
        private int order_count;
        private List<String> tags;

        public String getUrl() {
            return url;
        }

        public String getCity_card_setmeal_url() {
            return city_card_setmeal_url;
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

        public int getOrder_count() {
            return order_count;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
