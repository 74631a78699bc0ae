/*
 * Wraps the list of report entries. Each entry holds only strings: the person, hospital, set meal,
 * exam and update times, and an abnormal_url. Both classes are Serializable, so the list can be
 * handed on whole.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的体检报告列表.
 */
public class CheckReportBean implements Serializable {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private String real_name;
        private String hospital_name;
        private String set_meal_name;
        private String physical_at;
        private String abnormal_url;
        private String update_at;

        public String getReal_name() {
            return real_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getSet_meal_name() {
            return set_meal_name;
        }

        /**
         * physical_at and update_at stay strings, so formatting or sorting by time is left to
         * callers.
         */
        public String getPhysical_at() {
            return physical_at;
        }

        public String getAbnormal_url() {
            return abnormal_url;
        }

        public String getUpdate_at() {
            return update_at;
        }
    }
}
