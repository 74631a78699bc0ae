/*
 * Wraps the list of hospitals offered for group exams; each has only an id and a name, read
 * through getters.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 团体体检: 可选的体检医院.
 */
public class GtBean {

    private List<HospitalsBean> hospitals;

    public List<HospitalsBean> getHospitals() {
        return hospitals;
    }

    public static class HospitalsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
