/*
 * Robolectric tests of the medical-exam reminder screen, which is fed the my_order part of the
 * home data for a logged-in user. A coming exam links to its package items, on the exam day the
 * exam can be confirmed done and rated, and with two orders each row's map button routes to that
 * row's hospital. setUp resets the backend and logs in, keeping the token. Each test books orders
 * before fetching api/home/, since open builds the screen from that snapshot.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.EvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class MedRemindActivityTest {

    /**
     * Token of the user logged in by setUp, passed to every request that needs a user.
     */
    private String token;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        backend.reset();
        token = Home.login(backend);
    }

    /** The reminders the home tab passes on: my_order of the home data. */
    private MedRemindActivity open(JsonObject home) {
        // Only my_order is parsed, as MyOrderBean, and given to getStartIntent. Any change a test
        // makes to my_order before this call is what the screen shows.
        DataBean.MyOrderBean orders = new Gson().fromJson(home.get("my_order"), DataBean.MyOrderBean.class);
        return Home.open(MedRemindActivity.class, MedRemindActivity.getStartIntent(Home.context(), orders));
    }

    private static String text(android.view.View view, int id) {
        // Takes a view rather than the activity, so it can read list rows as well as another
        // screen's decor view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void comingExamShowsItsPackageItems() {
        Home.bookedOrder(token);
        MedRemindActivity activity = open(Home.get("api/home/", token, JsonObject.class));
        ListView list = activity.findViewById(R.id.selected_list);
        // settle(0) lets the list lay out its rows before getChildAt. Child 0 carries the reminder
        // title and child 1 the first order's buttons.
        Looper.settle(0);
        assertEquals("您有即将到来的体检", text(list.getChildAt(0), R.id.txt_medical));
        list.getChildAt(1).findViewById(R.id.txt_project).performClick();

        // The intent from the project tap is used to open MedicalProjectActivity, so its content
        // can be checked.
        MedicalProjectActivity items = Home.open(MedicalProjectActivity.class, Home.next(activity));
        Looper.idleUntil(() -> text(items.getWindow().getDecorView(), R.id.tv_meal_name).length() > 0);
        assertEquals("入职基础体检套餐", text(items.getWindow().getDecorView(), R.id.tv_meal_name));
    }

    @Test
    public void onTheExamDayTheExamCanBeConfirmedDoneAndRated() {
        String url = Home.bookedOrder(token).get("url").getAsString();
        JsonObject home = Home.get("api/home/", token, JsonObject.class);
        // Setting days to 0 on the first result turns the order into today's exam. Only the local
        // JSON changes; the server's order is untouched.
        home.getAsJsonObject("my_order").getAsJsonArray("results").get(0).getAsJsonObject().addProperty("days", 0);
        MedRemindActivity activity = open(home);
        ListView list = activity.findViewById(R.id.selected_list);
        Looper.settle(0);
        assertEquals("今天是您的体检日", text(list.getChildAt(0), R.id.txt_medical));
        list.getChildAt(1).findViewById(R.id.txt_has_medical).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming must start rating with the order URL plus evaluate/, set the order's status
        // on the server to 200, and update the row's status text without reopening the screen.
        confirm.findViewById(R.id.homepage_dialog_positive).performClick();

        Intent rate = Home.next(activity);
        assertEquals(EvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(url + "evaluate/", rate.getStringExtra("evaluate_url"));
        assertEquals(200, Home.get(url, token, JsonObject.class).get("status").getAsInt());
        assertEquals("已完成体检", text(list.getChildAt(1), R.id.txt_status));
    }

    @Test
    public void mapOfTheSecondOrderLeadsToItsOwnHospital() {
        Home.bookedOrder(token);
        // A second card and a second order at hospital 3 give the list another order row with a
        // different hospital.
        Home.call("POST", "api/city-cards/bind/", token, "card_num", "HZ0000002", "card_pwd", "654321");
        // The booking day is the first date the backend allows for set meal 9, so the order is
        // accepted whatever day the test runs.
        String day = new Gson().fromJson(Home.call("GET", "api/set-meals/9/allow_book_dates/", null), String[].class)[0];
        Home.call("POST", "api/physical/orders/", token, "set_meal_id", "9", "hospital_id", "3",
                "book_physical_at", day, "user_name", "张三", "origin", "7", "city_card_id", "2");
        //the position the home tab's localization stored
        SpUtils.setLat(Home.context(), "30.2741");
        SpUtils.setLon(Home.context(), "120.1551");
        MedRemindActivity activity = open(Home.get("api/home/", token, JsonObject.class));
        ListView list = activity.findViewById(R.id.selected_list);
        Looper.settle(0);
        // The first row's map popup is opened and closed first, so the second row's popup must
        // carry its own hospital and not the first one.
        list.getChildAt(1).findViewById(R.id.txt_navigation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.closeMap_lay).performClick();
        list.setSelection(2);
        Looper.settle(0);
        // setSelection scrolls the second order into view. getChildAt is offset by
        // getFirstVisiblePosition because child indexes count only visible rows.
        android.view.View second = list.getChildAt(2 - list.getFirstVisiblePosition());
        second.findViewById(R.id.txt_navigation).performClick();
        PopupWindow maps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        maps.getContentView().findViewById(R.id.gaodeMap_lay).performClick();

        // Both the row text and the route's dname must name the second order's hospital.
        assertEquals("城北综合医院体检部", text(second, R.id.txt_hospital));
        assertEquals("城北综合医院体检部", Home.next(activity).getData().getQueryParameter("dname"));
    }
}
