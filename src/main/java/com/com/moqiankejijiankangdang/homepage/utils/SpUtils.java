/*
 * Static helpers that read and write single string values in two private SharedPreferences files.
 * Location data (city code, latitude, longitude) lives in HEALTH_SP_NAME, and login-related values
 * (user name, password, avatar, token) live in the file named HEALTH_SP_HEAD. Every getter returns
 * an empty string when the key is absent, so callers cannot tell an unset value from a stored
 * empty one.
 */
package com.com.moqiankejijiankangdang.homepage.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static final String HEALTH_SP_NAME = "health_sp";
    /**
     * Used as a preferences file name, not as a key prefix.
     */
    public static final String HEALTH_SP_HEAD = "com.com.moqiankejijiankangdang";
    private static final String CITY_CODE = "city_code";
    private static final String CITY_LAT = "city_lat";
    private static final String CITY_LON = "city_lon";
    private static final String User_Head = "avatar_login";
    private static final String user_Token = "USERTOKEN";

    public static void saveCityCode(Context context, String cityCode) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its boolean result is ignored
        // here.
        sp.edit().putString(CITY_CODE, cityCode).commit();
    }

    public static String loadCityCode(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(CITY_CODE, "");
    }

    /**
     * Reads the key "hxusername"; this class has no matching setter.
     */
    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_HEAD,
                Context.MODE_PRIVATE);
        return sp.getString("hxusername", "");
    }

    public static String getPsw(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_HEAD,
                Context.MODE_PRIVATE);
        return sp.getString("hxpassword", "");
    }

    /**
     * The cityCode argument holds whatever should be saved as the latitude under CITY_LAT.
     */
    public static void setLat(Context context, String cityCode) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putString(CITY_LAT, cityCode).commit();
    }
    public static String getLat(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(CITY_LAT, "");
    }

    /**
     * Works like setLat, but stores the value under CITY_LON.
     */
    public static void setLon(Context context, String cityCode) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        sp.edit().putString(CITY_LON, cityCode).commit();
    }

    public static String getLon(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(CITY_LON, "");
    }

    public static String getUserHead(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_HEAD,
                Context.MODE_PRIVATE);
        return sp.getString(User_Head, "");
    }

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_HEAD,
                Context.MODE_PRIVATE);
        return sp.getString(user_Token, "");
    }

    /**
     * Stores the value under USERTOKEN in the HEALTH_SP_HEAD file, the same key getToken reads.
     */
    public static void setToken(Context context, String cityCode) {
        SharedPreferences sp = context.getSharedPreferences(HEALTH_SP_HEAD,
                Context.MODE_PRIVATE);
        sp.edit().putString(user_Token, cityCode).commit();
    }
}
