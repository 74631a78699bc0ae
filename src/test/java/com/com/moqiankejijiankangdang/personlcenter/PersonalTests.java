package com.com.moqiankejijiankangdang.personlcenter;

import testsupport.Http;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

/** Logs a user in the way the app keeps it, and talks to the backend stand-in behind the app's back. */
public final class PersonalTests {
    private PersonalTests() {
    }

    /** Registers the phone (password "secret1") if needed and stores its token as the app does after a login. */
    public static String logIn(Backend backend, String phone) {
        String token = backend.userToken(phone, "secret1");
        // This preference file and key are where the app looks for the login; token() reads the
        // same pair, "" when none is stored.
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
        // Skips the "200 " status prefix of call()'s answer: "200 [...]" is parsed from index 4,
        // assuming a three-digit status.
        String day = JsonParser.parseString(dates.substring(4)).getAsJsonArray().get(0).getAsString();
        // Six fixed entries (three name/value pairs) followed by the caller's person entries.
        String[] form = new String[6 + person.length];
        System.arraycopy(new String[]{"set_meal_id", "1", "hospital_id", "1", "book_physical_at", day}, 0, form, 0, 6);
        System.arraycopy(person, 0, form, 6, person.length);
        JsonObject order = json(call("POST", "api/physical/orders/", token, form));
        if (paid) {
            // The balance is topped up first, so switching to BALANCE finds enough to pay.
            call("POST", "api/charge-codes/use/", token, "code", "CZ100003");
            call("POST", order.get("update_pay_channel_url").getAsString(), token, "advance_pay_channel1", "BALANCE");
            // Fetched again so the returned order shows its state after payment.
            order = json(call("GET", order.get("url").getAsString(), token));
        }
        return order;
    }

    /** The body of a "status body" answer as a JSON object. */
    public static JsonObject json(String answer) {
        // Drops the status and its space: "201 {...}" parses "{...}"; with no space, indexOf gives
        // -1 and the whole answer is parsed.
        return JsonParser.parseString(answer.substring(answer.indexOf(' ') + 1)).getAsJsonObject();
    }

    /** A form request to the stand-in; returns the status code and the body as "status body". */
    public static String call(String method, String path, String token, String... form) throws Exception {
        Http answer = Http.send(method, path, token == null ? null : "Token " + token, Http.form(form));
        return answer.status + " " + answer.body;
    }
}
