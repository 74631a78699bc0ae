/*
 * Holds process-wide state in static fields, reachable through the instance stored in onCreate.
 * Activities enter the list only through addActivity and leave it through the lifecycle callback
 * when destroyed, so exitApp can finish whatever is still open. The filter values are set through
 * static setters and read through instance getters. They live only in memory, so they reset when
 * the process ends.
 */
package com.com.moqiankejijiankangdang.homepage.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * The application: keeps the open activities so that the app can close them all at once, and the
 * set-meal filters (gender, crowd, high incidence, price range) chosen in the filter popups.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate runs, so callers of getInstance must handle null.
     */
    private static MainApplication instance;

    private static final List<Activity> activityList = new LinkedList<>();

    //筛选条件
    private static String gender;
    private static String crowd;
    private static String high_incidence;
    /**
     * Stays 0 until setHospitalSelectMoney is called.
     */
    private static int hospitalSelectMoney;

    //客服未读消息数
    private static int messageNumbers;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // a destroyed screen leaves the list, so the list holds only the open ones
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public void addActivity(Context context) {
        // Only Activity contexts are kept, each at most once; an application or service context is
        // ignored.
        if (context instanceof Activity && !activityList.contains(context)) {
            activityList.add((Activity) context);
        }
    }

    //关闭所有activity
    public void exitApp() {
        // finish only requests destruction, so onActivityDestroyed runs later and does not remove
        // entries while this loop iterates. The clear below empties the list at once.
        for (Activity activity : activityList) {
            // Activities already finishing are skipped, so finish is not requested twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    public String getGender() {
        return gender;
    }

    public static void setGender(String gender) {
        MainApplication.gender = gender;
    }

    public String getCrowd() {
        return crowd;
    }

    public static void setCrowd(String crowd) {
        MainApplication.crowd = crowd;
    }

    public String getHigh_incidence() {
        return high_incidence;
    }

    public static void setHigh_incidence(String high_incidence) {
        MainApplication.high_incidence = high_incidence;
    }

    public static int getHospitalSelectMoney() {
        return hospitalSelectMoney;
    }

    public static void setHospitalSelectMoney(int hospitalSelectMoney) {
        MainApplication.hospitalSelectMoney = hospitalSelectMoney;
    }

    public int getMessageNumbers() {
        return messageNumbers;
    }
}
