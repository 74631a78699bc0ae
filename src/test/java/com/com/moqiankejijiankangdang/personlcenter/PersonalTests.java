package com.com.moqiankejijiankangdang.personlcenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/** Logs a user in the way the app keeps it, and talks to the backend stand-in behind the app's back. */
public final class PersonalTests {
    private PersonalTests() {
    }

    /** Registers the phone (password "secret1") if needed and stores its token as the app does after a login. */
    public static String logIn(Backend backend, String phone) {
        String token = backend.userToken(phone, "secret1");
        RuntimeEnvironment.getApplication().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE)
                .edit().putString("USERTOKEN", token).commit();
        return token;
    }

    public static String token() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE).getString("USERTOKEN", "");
    }

    /**
     * Books set meal 1 on its first bookable day for the user and returns the order as the server
     * shows it. paid: the balance (topped up with a code) pays it; person: user_name, mobile_phone,
     * identity of the examinee (none: the examinee is left to fill in).
     */
    public static JsonObject order(String token, boolean paid, String... person) throws Exception {
        String dates = call("GET", "api/set-meals/1/allow_book_dates/", token);
        String day = JsonParser.parseString(dates.substring(4)).getAsJsonArray().get(0).getAsString();
        String[] form = new String[6 + person.length];
        System.arraycopy(new String[]{"set_meal_id", "1", "hospital_id", "1", "book_physical_at", day}, 0, form, 0, 6);
        System.arraycopy(person, 0, form, 6, person.length);
        JsonObject order = json(call("POST", "api/physical/orders/", token, form));
        if (paid) {
            call("POST", "api/charge-codes/use/", token, "code", "CZ100003");
            call("POST", order.get("update_pay_channel_url").getAsString(), token, "advance_pay_channel1", "BALANCE");
            order = json(call("GET", order.get("url").getAsString(), token));
        }
        return order;
    }

    /** The body of a "status body" answer as a JSON object. */
    public static JsonObject json(String answer) {
        return JsonParser.parseString(answer.substring(answer.indexOf(' ') + 1)).getAsJsonObject();
    }

    /** A form request to the stand-in; returns the status code and the body as "status body". */
    public static String call(String method, String path, String token, String... form) throws Exception {
        URL url = new URL(path.startsWith("http") ? path : "http://127.0.0.1/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Token " + token);
        }
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        return status + " " + bytes.toString("UTF-8");
    }
}
