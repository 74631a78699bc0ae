/*
 * Stand-in for Umeng analytics' AnalyticsConfig (com.umeng.analytics, see MobclickAgent): nothing is recorded or sent
 * (see MobclickAgent), so there is nothing to encrypt.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
