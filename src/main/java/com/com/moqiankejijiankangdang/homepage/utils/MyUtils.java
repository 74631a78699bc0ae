/*
 * Two static helpers: an equality test that treats two nulls as equal, and a double parse that
 * returns 0 for null or unparseable text.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

/**
 * Small helpers: null-safe comparison and number parsing.
 */
public class MyUtils {

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static double string2double(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
