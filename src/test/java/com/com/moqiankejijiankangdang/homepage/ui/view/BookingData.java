package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/** Test setup through the backend stand-in's HTTP API: a logged-in user, a family member, vouchers, cards, orders. */
final class BookingData {
    static final String MEMBER = "张三";
    static String token;
    private static String base;

    private BookingData() {
    }

    static void login() {
        Backend backend = Backend.start();
        backend.reset();
        base = backend.baseUrl();
        token = backend.userToken("13800000001", "abc12345");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE)
                .edit().putString("USERTOKEN", token).commit();
    }

    /** An absolute url is followed as it is, a path is taken from the backend's root. */
    static JsonElement request(String method, String path, String... form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Token " + token);
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void addMember() {
        request("POST", "api/contacts/", "name", MEMBER, "identity", "330102199001011234", "mobile_phone", "13900000000");
    }

    /** "YYYY-MM-DD" */
    static String firstBookableDate(int setMealId) {
        return request("GET", "api/set-meals/" + setMealId + "/allow_book_dates/").getAsJsonArray().get(0).getAsString();
    }

    static JsonArray orders() {
        return request("GET", "api/physical/orders/").getAsJsonObject().getAsJsonArray("results");
    }
}
