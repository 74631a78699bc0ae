/*
 * Stand-in for the ImmersionBar library (com.gyf.barlibrary, not served): init() gives the screen a transparent
 * status bar that its content draws under. with(activity) returns the same bar until destroy() lets it go.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.Context;

import com.com.moqiankejijiankangdang.homepage.utils.StatusBarUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    private static final Map<Context, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Context activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar((Activity) activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public void init() {
        StatusBarUtil.transparencyBar(activity);
    }

    public void destroy() {
        BARS.remove(activity);
    }
}
