/*
 * Robolectric tests for the order list with status tabs, against a reset stub backend with one
 * logged-in user. Each test creates orders through PersonalTests.order and moves them through the
 * API, then opens the page and waits for the adapter count it expects. Row buttons are clicked on
 * views freshly built by the adapter, and the result is checked both in the reloaded list and on
 * the server.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PhysicalOrderPageActivityTest {
    private String token;
    /**
     * Set by open; every test calls open (directly or through openTab) before using it.
     */
    private PhysicalOrderPageActivity page;
    /**
     * The order list found on the page by open.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        token = PersonalTests.logIn(backend, "13800000012");
    }

    private void open() {
        page = Robolectric.setupActivity(PhysicalOrderPageActivity.class);
        list = page.findViewById(R.id.lv_order_page);
    }

    private String text(int position, int id) {
        // Builds a fresh row view at the given position and reads one of its text fields.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** D1: every order under "all", each other tab only the orders of its statuses. */
    @Test
    public void listsTheOrdersByTab() throws Exception {
        // Three orders in creation order: unpaid, paid, and paid then marked as examined.
        PersonalTests.order(token, false);
        PersonalTests.order(token, true);
        JsonObject examined = PersonalTests.order(token, true);
        PersonalTests.call("POST", examined.get("complete_physical_url").getAsString(), token);
        open();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 3);
        // The newest order comes first: the examined one is at position 0 and the unpaid one at
        // position 2.
        assertEquals("体检完成", text(0, R.id.tv_wait_pay_allOrder));
        assertEquals("待付款", text(2, R.id.tv_wait_pay_allOrder));

        TabLayout tabs = page.findViewById(R.id.tablayout_order_page);
        // Tab 1 keeps only the paid order that is awaiting its exam.
        tabs.getTabAt(1).select();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("待体检", text(0, R.id.tv_wait_pay_allOrder));
        tabs.getTabAt(2).select();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1 && "体检完成".equals(text(0, R.id.tv_wait_pay_allOrder)));
        // No created order falls under tab 3, so the empty view is shown instead.
        tabs.getTabAt(3).select();
        Looper.idleUntil(() -> page.findViewById(R.id.tv_no_order_page).getVisibility() == View.VISIBLE);
    }

    /** D4: a closed order's row deletes it after a confirmation, and the list reloads without it. */
    @Test
    public void deletesAClosedOrder() throws Exception {
        JsonObject closed = PersonalTests.order(token, false);
        // Cancelling the unpaid order closes it, and its row then offers deletion.
        PersonalTests.call("POST", closed.get("cancel_url").getAsString(), token);
        open();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除订单", text(0, R.id.tv_go_pay_order));

        // The click goes to a row built by the adapter, not to an on-screen child, so the row's
        // listener must be set up in getView.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_go_pay_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.homepage_dialog_positive).performClick();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 0);
        // The deletion reaches the server: the user's order count drops to 0.
        assertEquals(0, PersonalTests.json(PersonalTests.call("GET", "api/physical/orders/", token)).get("count").getAsInt());
    }

    /** Opens the tab and waits for its one row to offer the action. */
    private void openTab(int position, String action) {
        open();
        ((TabLayout) page.findViewById(R.id.tablayout_order_page)).getTabAt(position).select();
        // Both checks are needed, because the list can show one row before its action label is the
        // expected one.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1 && action.equals(text(0, R.id.tv_go_pay_order)));
    }

    private JsonObject server(JsonObject order) throws Exception {
        // Reads the order again from the server by its own url.
        return PersonalTests.json(PersonalTests.call("GET", order.get("url").getAsString(), token));
    }

    /** 待体检 row: 已完成体检, once confirmed, marks the order examined. */
    @Test
    public void confirmsTheExamFromItsRow() throws Exception {
        JsonObject order = PersonalTests.order(token, true);
        openTab(1, "已完成体检");
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_go_pay_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals("已确认完成体检", ShadowToast.getTextOfLatestToast());
        // The order leaves the tab and its server status becomes "200".
        assertEquals("200", server(order).get("status").getAsString());
    }

    /** 待评价 row: 去评价 posts the stars, the words and the chosen tags. */
    @Test
    public void ratesFromItsRowWithTags() throws Exception {
        JsonObject order = PersonalTests.order(token, true);
        PersonalTests.call("POST", order.get("complete_physical_url").getAsString(), token);
        openTab(2, "去评价");
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_go_pay_order).performClick();
        EvaluateActivity rating = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) rating.findViewById(R.id.et_inputText)).setText("很好");
        // Four environment stars, five service stars, and the first and third tags, then submit,
        // with a settle before each click.
        for (int id : new int[]{R.id.iv_star4, R.id.iv_service5, R.id.tv_evaluate1, R.id.tv_evaluate3, R.id.tv_submit_evaluate}) {
            Looper.settle(0);
            rating.findViewById(id).performClick();
        }
        Looper.idleUntil(() -> shadowOf(rating).peekNextStartedActivity() != null);
        // The stored evaluation must match exactly: environment 4, service 5, the typed words, and
        // the two chosen tags in click order.
        assertEquals("{\"environment\":4,\"service\":5,\"content\":\"很好\",\"tags\":[\"服务热情\",\"医生专业\"]}",
                server(order).get("evaluation").toString());
        // The rating's broadcast reloads the list, which no longer offers 去评价.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 0);
    }
}
