package com.RalnoLix.HealthyDoc;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Http;
import testsupport.Looper;

/** Steps the v2 tests share: the program's v2 start (MainPage), taps, typing, following started screens. */
public final class Screens {
    public static final String PHONE = "13800000001";
    public static Backend backend;

    private Screens() {
    }

    /**
     * Run before every test: new bus, fresh backend data, no stored token.
     */
    public static void reset() {
        try {
            // screens of earlier tests stay subscribed to the shared bus: start from a new one
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        backend = Backend.start();
        backend.reset();
        // Without this the token of an earlier test would keep the user logged in.
        PreferencesUtils.clean(app(), "stoken");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers (if needed) and logs in the way LoginActivity leaves it: the token under "stoken". */
    public static String login() {
        // userToken registers PHONE when needed, so calling login() twice is harmless.
        String token = backend.userToken(PHONE, "123456");
        PreferencesUtils.putString(app(), "stoken", token);
        return token;
    }

    /** Android starts the v2 hub by an explicit intent; tab: 0 home, 1 reports, 2 activities, 3 me. */
    public static MainPage mainPage(int tab) {
        MainPage page = open(MainPage.class, new Intent(app(), MainPage.class));
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
        ((RadioButton) page.findViewById(radios[tab])).setChecked(true);
        // Lets the tab switch and its loading run before the test touches the page.
        Looper.settle(50);
        return page;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, as Android would.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the screen started last (for a result or not). */
    public static Intent started() {
        // getNextStartedActivity removes the intent it returns. Each started screen can be taken
        // once, by started() or next(), not both.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Opens the screen started last, with the intent it was started with. */
    public static <T extends Activity> T next() {
        return open(started());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            return (T) open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A tap usually posts work, so the looper runs briefly before the test checks the result.
        Looper.settle(20);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps row `position` of a list (headers count, as in onItemClick). */
    public static void clickRow(ListView list, int position) {
        // The position is passed as the row id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Looper.settle(20);
    }

    /** Opens the chooser `from` started for a result, taps `rows` of its list `listId` and gives its answer back. */
    public static void choose(Activity from, int listId, int... rows) {
        Intent intent = started();
        Activity chooser = open(intent);
        for (int row : rows) {
            // Lists fill in from the backend, and each tap in a multi-level chooser may refill the
            // same list, so the test waits until the wanted row exists.
            waitFor(() -> {
                ListView list = chooser.findViewById(listId);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > row;
            });
            clickRow(chooser.findViewById(listId), row);
        }
        // The chooser's result goes back to `from` the way onActivityResult would deliver it.
        shadowOf(from).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    public static void waitFor(BooleanSupplier condition) {
        Looper.idleUntil(condition);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A request made by the test itself (setup and checks), with the v2 header form. */
    public static JsonElement api(String method, String url, String token, String form) {
        String body = Http.send(method, url, token == null ? null : "Token \t" + token, form).body;
        // An empty response body gives null, not a JSON value.
        return body.isEmpty() ? null : JsonParser.parseString(body);
    }
}
