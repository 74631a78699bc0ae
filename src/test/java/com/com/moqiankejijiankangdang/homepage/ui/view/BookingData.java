package com.com.moqiankejijiankangdang.homepage.ui.view;

import testsupport.Http;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/** Test setup through the backend stand-in's HTTP API: a logged-in user, a family member, vouchers, cards, orders. */
final class BookingData {
    static final String MEMBER = "张三";
    /**
     * Package-visible, so a test can set a token without storing it in the app's preferences.
     */
    static String token;
    private static String base;

    private BookingData() {
    }

    static void login() {
        Backend backend = Backend.start();
        backend.reset();
        base = backend.baseUrl();
        token = backend.userToken("13800000001", "abc12345");
        // Stored under the file and key the app reads, so opened screens see a logged-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE)
                .edit().putString("USERTOKEN", token).commit();
    }

    /** An absolute url is followed as it is, a path is taken from the backend's root. */
    static JsonElement request(String method, String path, String... form) {
        // Always sends the token, so login or a direct assignment must come first; otherwise the
        // header reads "Token null".
        Http answer = Http.send(method, path, "Token " + token, Http.form(form));
        if (answer.status >= 400) {
            throw new AssertionError(path + ": " + answer.body);
        }
        return JsonParser.parseString(answer.body);
    }

    static void addMember() {
        // Booking tests need this member to pick.
        request("POST", "api/contacts/", "name", MEMBER, "identity", "330102199001011234", "mobile_phone", "13900000000");
    }

    /** "YYYY-MM-DD" */
    static String firstBookableDate(int setMealId) {
        // An empty date list throws on get(0).
        return request("GET", "api/set-meals/" + setMealId + "/allow_book_dates/").getAsJsonArray().get(0).getAsString();
    }

    static JsonArray orders() {
        // Only the entries of the first page under "results" are returned.
        return request("GET", "api/physical/orders/").getAsJsonObject().getAsJsonArray("results");
    }
}
