package com.com.moqiankejijiankangdang.homepage.bean;

/**
 * 团体体检: 可选的体检医院.
 */
public class GtBean {

    public static class HospitalsBean {
    }
}
