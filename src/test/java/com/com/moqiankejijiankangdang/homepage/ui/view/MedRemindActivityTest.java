package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.personlcenter.view.EvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import testsupport.Looper;

/**
 * Tests of the exam reminders the home tab passes on, for a user logged in to the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MedRemindActivityTest {

    private String token;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        backend.reset();
        // Every request uses this token, so the booked orders belong to this user.
        token = Home.login(backend);
    }

    /** The reminders the home tab passes on: my_order of the home data. */
    private MedRemindActivity open(JsonObject home) {
        // The intent carries the parsed bean, not the JSON, as the home tab sends it.
        DataBean.MyOrderBean orders = new Gson().fromJson(home.get("my_order"), DataBean.MyOrderBean.class);
        return Home.open(MedRemindActivity.class, MedRemindActivity.getStartIntent(Home.context(), orders));
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void comingExamShowsItsPackageItems() {
        Home.bookedOrder(token);
        MedRemindActivity activity = open(Home.get("api/home/", token, JsonObject.class));
        ListView list = activity.findViewById(R.id.selected_list);
        // Lets the list lay out: row 0 is the reminder text, row 1 the booked order.
        Looper.settle(0);
        assertEquals("您有即将到来的体检", text(list.getChildAt(0), R.id.txt_medical));
        list.getChildAt(1).findViewById(R.id.txt_project).performClick();

        MedicalProjectActivity items = Home.open(MedicalProjectActivity.class, Home.next(activity));
        Looper.idleUntil(() -> text(items.getWindow().getDecorView(), R.id.tv_meal_name).length() > 0);
        assertEquals("入职基础体检套餐", text(items.getWindow().getDecorView(), R.id.tv_meal_name));
    }

    @Test
    public void onTheExamDayTheExamCanBeConfirmedDoneAndRated() {
        String url = Home.bookedOrder(token).get("url").getAsString();
        JsonObject home = Home.get("api/home/", token, JsonObject.class);
        // Only the local copy says 0 days left; the backend order is unchanged, which makes this
        // the exam day.
        home.getAsJsonObject("my_order").getAsJsonArray("results").get(0).getAsJsonObject().addProperty("days", 0);
        MedRemindActivity activity = open(home);
        ListView list = activity.findViewById(R.id.selected_list);
        Looper.settle(0);
        assertEquals("今天是您的体检日", text(list.getChildAt(0), R.id.txt_medical));
        list.getChildAt(1).findViewById(R.id.txt_has_medical).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The positive button confirms that the exam is done.
        confirm.findViewById(R.id.homepage_dialog_positive).performClick();

        Intent rate = Home.next(activity);
        assertEquals(EvaluateActivity.class.getName(), rate.getComponent().getClassName());
        // The rating address is the order's address plus "evaluate/", since the order URL ends in
        // a slash.
        assertEquals(url + "evaluate/", rate.getStringExtra("evaluate_url"));
        // The confirmation changes the order on the server, not just the row.
        assertEquals(200, Home.get(url, token, JsonObject.class).get("status").getAsInt());
        assertEquals("已完成体检", text(list.getChildAt(1), R.id.txt_status));
    }
}
