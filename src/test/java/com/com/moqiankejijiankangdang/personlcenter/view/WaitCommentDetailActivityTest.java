/*
 * Robolectric tests of WaitCommentDetailActivity, reached as a user would reach it from
 * PhysicalOrderPageActivity. setUp logs in and creates one order with PersonalTests.order.
 * openDetail selects an order tab, opens the detail of that tab's single row and waits until the
 * order is shown. Each test then clicks an action and confirms its dialog or fills the rating.
 * Finally it reads the order's status back from the server by the order's url.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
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

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class WaitCommentDetailActivityTest {
    private String token;
    private JsonObject order;
    private WaitCommentDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        token = PersonalTests.logIn(backend, "13800000014");
        order = PersonalTests.order(token, true);
    }

    /** 我的订单, the tab's one row, 查看详情: the detail screen, once it shows the order. */
    private void openDetail(int tab) {
        PhysicalOrderPageActivity page = Robolectric.setupActivity(PhysicalOrderPageActivity.class);
        ListView list = page.findViewById(R.id.lv_order_page);
        ((TabLayout) page.findViewById(R.id.tablayout_order_page)).getTabAt(tab).select();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_check_detail_allOrder).performClick();
        // Robolectric records started activities instead of starting them, so the detail screen is
        // built from the recorded intent.
        detail = Robolectric.buildActivity(WaitCommentDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Looper.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_meal_name)).getText().length() > 0);
        // Lets answers still in flight for the detail screen be handled before the test clicks
        // anything.
        Looper.settle(200);
    }

    private String status() throws Exception {
        // Fetches the order by the url given when it was created and returns its status field as a
        // string, such as "200".
        return PersonalTests.json(PersonalTests.call("GET", order.get("url").getAsString(), token)).get("status").getAsString();
    }

    /**
     * Clicks the positive button of the latest dialog and waits until the detail screen finishes.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looper.idleUntil(detail::isFinishing);
    }

    /** 待体检 detail: 已完成体检, once confirmed, marks the order examined. */
    @Test
    public void confirmsTheExam() throws Exception {
        openDetail(1);
        detail.findViewById(R.id.tv_pay_at_once).performClick();
        confirm();
        assertEquals("200", status());
    }

    /** 待评价 detail: 去评价 opens the rating for this order, and it is posted. */
    @Test
    public void ratesTheOrder() throws Exception {
        // Posting to complete_physical_url first is what puts the order under tab 2.
        PersonalTests.call("POST", order.get("complete_physical_url").getAsString(), token);
        openDetail(2);
        detail.findViewById(R.id.tv_pay_at_once).performClick();
        EvaluateActivity rating = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.iv_star3, R.id.iv_service4, R.id.tv_submit_evaluate}) {
            // settle(0) skips its timed loop and idles the looper once, so each click comes after
            // the work of the one before it.
            Looper.settle(0);
            rating.findViewById(id).performClick();
        }
        // An activity started after submitting is taken as the sign that the rating was posted.
        Looper.idleUntil(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals("204", status());
    }

    /** 待评价 detail of an examined order: 未去体检, once confirmed, marks it not attended. */
    @Test
    public void marksTheExamMissed() throws Exception {
        PersonalTests.call("POST", order.get("complete_physical_url").getAsString(), token);
        openDetail(2);
        detail.findViewById(R.id.tv_delete_order).performClick();
        confirm();
        assertEquals("500", status());
    }
}
