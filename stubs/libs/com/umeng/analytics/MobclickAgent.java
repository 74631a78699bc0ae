/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics; its jar is served, but it reports to the
 * vendor's servers, which no run here may reach): the session and page calls the screens make record nothing.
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
