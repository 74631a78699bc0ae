/*
 * Lists the hospitals where a city card can be used. Each entry keeps its name, detail link and
 * set-meal link as strings, and nothing here fetches those links.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 城市体检卡可用的医院 (GET the card's url).
 */
public class HospitalCardListBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String name;
        //医院详情
        private String url;
        //此卡在该医院可预约的套餐
        private String set_meals;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getSet_meals() {
            return set_meals;
        }
    }
}
