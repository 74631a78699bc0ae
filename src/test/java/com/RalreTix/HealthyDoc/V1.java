package com.RalreTix.HealthyDoc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import stub.backend.Backend;
import testsupport.Http;
import testsupport.Looper;

/** Steps the v1 tests share: log in, open the screen an intent names, type, click, follow. */
final class V1 {
    static final String PHONE = "13800000001";
    static final String ID = "330106198701011236";

    private V1() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a token the way Register does and returns it. */
    static String login(Backend backend) {
        String token = backend.userToken(PHONE, "secret1");
        // commit writes before returning, so a screen built right after already reads the token.
        context().getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("MyValue", token).commit();
        return token;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name an explicit component; the class to build is taken from it. A
            // class that cannot be found fails the test as an assertion.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start and resume to visible, so its views
            // can be found and clicked.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a form to the backend stand-in as the logged-in user, for test setup; returns the body. */
    static String call(String method, String path, String token, String form) {
        // The body is returned whatever the status, so a failed setup call shows up only in the
        // later parsing.
        return Http.send(method, path, "Token " + token, form).body;
    }

    /** Logs in with a complete profile, as booking needs. */
    static String loginWithProfile(Backend backend) {
        String token = login(backend);
        call("PUT", "api/account/user/profile/", token, "name=%E5%BC%A0%E4%B8%89&age=30&gender=male&is_married=true&identity=" + ID);
        return token;
    }

    /** Books set meal 1 on its first open date for the logged-in user; returns the new order. */
    static JSONObject order(String token) {
        try {
            JSONObject meal = new JSONObject(call("GET", "api/set-meals/1/", token, null));
            // allow_book_dates holds a path that the second GET follows; the first open date is
            // booked. An empty list throws, which fails as an AssertionError.
            String day = new JSONArray(call("GET", meal.getString("allow_book_dates"), token, null)).getString(0);
            return new JSONObject(call("POST", "api/physical/orders/", token, "set_meal_id=1&book_physical_at=" + day
                    + "&user_name=%E5%BC%A0%E4%B8%89&mobile_phone=" + PHONE + "&gender=male&is_married=true&age=30"
                    + "&get_report_way=0&identity=" + ID));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(context(), type));
    }

    /** Waits until the screen starts another one and returns that intent. */
    static Intent next(Activity activity) {
        // peek leaves the intent queued while waiting; get then takes it, so each started screen
        // is returned once.
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the screen starts the given one and opens it. */
    static <T extends Activity> T follow(Activity activity, Class<T> type) {
        Intent intent = next(activity);
        // Comparing names makes a wrong screen fail with the class that was actually started.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return open(intent);
    }

    /**
     * The view must be a TextView; setText runs its text watchers as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
