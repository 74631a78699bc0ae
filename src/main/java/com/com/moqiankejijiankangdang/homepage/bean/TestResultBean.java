/*
 * Holds a test result: a score string, two text fields, tags, and one recommended set meal with
 * link, name, price, hospital icon and tags. It has getters only, so absent parts stay null.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 健康测评结果: 得分、评价、生活建议与推荐套餐.
 */
public class TestResultBean {

    /**
     * score is a string, so numeric use needs parsing first.
     */
    private String score;
    private String general_commend;
    private String life_advice;
    private List<String> tags;
    private SetMealInfoBean set_meal_info;

    public String getScore() {
        return score;
    }

    public String getGeneral_commend() {
        return general_commend;
    }

    public String getLife_advice() {
        return life_advice;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Null when not filled in, so check before reading its fields.
     */
    public SetMealInfoBean getSet_meal_info() {
        return set_meal_info;
    }

    public static class SetMealInfoBean {
        private String url;
        private String name;
        private String price;
        private String hospital_icon;
        private List<String> tags;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getHospital_icon() {
            return hospital_icon;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
