/*
 * Holds a count and a list of cards, each with id, link, area, deadline and two flags. count is
 * stored apart from results and is not derived from its size.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 我的城市体检卡.
 */
public class CityCardBean {

    private int count;
    private List<ResultsBean> results;

    public int getCount() {
        return count;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private int id;
        private String url;
        //适用地区
        private String area;
        //预约截止日期
        private String end_at;
        /**
         * is_used and is_out_date are separate flags, so a card can be both used and out of date.
         */
        private boolean is_used;
        private boolean is_out_date;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getArea() {
            return area;
        }

        public String getEnd_at() {
            return end_at;
        }

        public boolean isIs_used() {
            return is_used;
        }

        public boolean is_out_date() {
            return is_out_date;
        }
    }
}
