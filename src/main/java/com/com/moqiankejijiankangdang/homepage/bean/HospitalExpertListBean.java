/*
 * Holds a list of expert entries, each with link, name, title, avatar, hospital name and
 * description as strings, plus a next value.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 医院的专家列表 (分页).
 */
public class HospitalExpertListBean {

    /**
     * next is typed Object, so callers must check for null and for its runtime type before using
     * it.
     */
    private Object next;
    /**
     * results is public with no getter, so callers read, and may replace, the list directly.
     */
    public List<Results> results;

    public Object getNext() {
        return next;
    }

    public static class Results {
        private String url;
        private String name;
        private String title;
        private String avatar;
        private String hospital_name;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getDescription() {
            return description;
        }
    }
}
