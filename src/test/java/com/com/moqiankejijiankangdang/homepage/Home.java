package com.com.moqiankejijiankangdang.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import testsupport.Http;
import testsupport.Looper;

/** Steps the home tab's tests share: log in, set up data on the backend stand-in, open and follow screens. */
public final class Home {
    private Home() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a token the way the login screen does and returns it. */
    public static String login(Backend backend) {
        // This is the same user and password that BookingData uses, stored under the file and key
        // the app reads.
        String token = backend.userToken("13800000001", "abc12345");
        context().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE).edit()
                .putString("USERTOKEN", token).commit();
        return token;
    }

    /** A request made outside the app to set up or read data; form fields as key, value pairs. */
    public static String call(String method, String path, String token, String... form) {
        // A null token sends no Authorization header, for reads that need no user.
        Http answer = Http.send(method, path, token == null ? null : "Token " + token, Http.form(form));
        // Any 4xx or 5xx fails at once, with the path and the body, so a broken setup call is
        // reported where it happens.
        if (answer.status >= 400) {
            throw new AssertionError(path + ": " + answer.body);
        }
        return answer.body;
    }

    public static <T> T get(String path, String token, Class<T> type) {
        return new Gson().fromJson(call("GET", path, token), type);
    }

    /** A paid exam of set meal 1 for today's first bookable day, booked with the user's city card: status 103. */
    public static JsonObject bookedOrder(String token) {
        // The order below refers to city card 1, so a card is bound first.
        call("POST", "api/city-cards/bind/", token, "card_num", "HZ0000001", "card_pwd", "123456");
        // The dates are read without a token. An empty list throws on index 0.
        String day = new Gson().fromJson(call("GET", "api/set-meals/1/allow_book_dates/", null), String[].class)[0];
        return new Gson().fromJson(call("POST", "api/physical/orders/", token, "set_meal_id", "1", "hospital_id", "1",
                "book_physical_at", day, "user_name", "张三", "origin", "7", "city_card_id", "1"), JsonObject.class);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks and lets the main looper run: ButterKnife's click listener blocks every further click
     * until a task it posts has run.
     */
    public static void click(android.view.View view) {
        view.performClick();
        Looper.settle(0);
    }

    /** Waits until the screen starts another one and returns that intent. */
    public static Intent next(Activity activity) {
        // peek waits without consuming; get then removes the intent, so each started screen is
        // returned once.
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
