package com.com.moqiankejijiankangdang.personlcenter;

import android.content.Context;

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

    /** A form request to the stand-in; returns the status code and the body as "status body". */
    public static String call(String method, String path, String token, String... form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/" + path).openConnection();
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
