/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics, not rebuilt): the statistics service is not
 * reachable from here, so the session and page calls the screens make record nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
