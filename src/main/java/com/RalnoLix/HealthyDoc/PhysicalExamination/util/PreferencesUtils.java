/*
 * Wraps one private SharedPreferences file, "healthydoc", for reading, writing and removing string
 * values by key.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between sessions (the login token under "stoken").
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "healthydoc";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and returns once stored, so a read right after sees the value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).commit();
    }

    /**
     * defaultValue is returned when the key was never stored or was cleaned.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void clean(Context context, String key) {
        get(context).edit().remove(key).commit();
    }
}
