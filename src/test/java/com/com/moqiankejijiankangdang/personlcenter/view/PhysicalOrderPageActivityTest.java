package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.view.View;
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
public class PhysicalOrderPageActivityTest {
    private String token;
    private PhysicalOrderPageActivity page;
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
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** D1: every order under "all", each other tab only the orders of its statuses. */
    @Test
    public void listsTheOrdersByTab() throws Exception {
        PersonalTests.order(token, false);
        PersonalTests.order(token, true);
        JsonObject examined = PersonalTests.order(token, true);
        PersonalTests.call("POST", examined.get("complete_physical_url").getAsString(), token);
        open();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("体检完成", text(0, R.id.tv_wait_pay_allOrder));
        assertEquals("待付款", text(2, R.id.tv_wait_pay_allOrder));

        TabLayout tabs = page.findViewById(R.id.tablayout_order_page);
        tabs.getTabAt(1).select();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("待体检", text(0, R.id.tv_wait_pay_allOrder));
        tabs.getTabAt(2).select();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1 && "体检完成".equals(text(0, R.id.tv_wait_pay_allOrder)));
        tabs.getTabAt(3).select();
        Looper.idleUntil(() -> page.findViewById(R.id.tv_no_order_page).getVisibility() == View.VISIBLE);
    }

    /** D4: a closed order's row deletes it after a confirmation, and the list reloads without it. */
    @Test
    public void deletesAClosedOrder() throws Exception {
        JsonObject closed = PersonalTests.order(token, false);
        PersonalTests.call("POST", closed.get("cancel_url").getAsString(), token);
        open();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除订单", text(0, R.id.tv_go_pay_order));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_go_pay_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.homepage_dialog_positive).performClick();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, PersonalTests.json(PersonalTests.call("GET", "api/physical/orders/", token)).get("count").getAsInt());
    }
}
