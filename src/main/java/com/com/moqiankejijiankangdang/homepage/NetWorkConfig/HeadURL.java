package com.com.moqiankejijiankangdang.homepage.NetWorkConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.com.moqiankejijiankangdang.homepage.application.MainApplication;

/**
 * Base of every v3 request: scheme, host and a trailing slash. The server switch in AboutFragment
 * overrides it through preferences "hide"/"urlHead"; otherwise the backend on this machine is used.
 */
public class HeadURL {
    public static final String defaultUrlHead = "http://127.0.0.1/";

    /**
     * Read on every call, so a switched server applies to the next request; an empty value or no
     * application yet gives the default.
     */
    public static String getUrlHead() {
        MainApplication application = MainApplication.getInstance();
        if (application != null) {
            SharedPreferences sp = application.getSharedPreferences("hide", Context.MODE_PRIVATE);
            String urlHead = sp.getString("urlHead", "");
            if (!TextUtils.isEmpty(urlHead)) {
                return urlHead;
            }
        }
        return defaultUrlHead;
    }
}
