/*
 * Robolectric tests cover the order list (Indent) reached from the personal-center menu and the
 * screen an order opens for its status. Each test resets the stub backend and logs in with a
 * profile, then creates an order through V1.order. For the booked cases it redeems a charge code
 * and pays with the balance. The helpers open the list, take one tab's ListView out of the pager,
 * and count its data rows without the header.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class IndentTest {
    private Backend backend;
    /**
     * Token from the login, used to create and pay orders.
     */
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.loginWithProfile(backend);
    }

    /** Opens the order list from the menu and taps the first order of the "all" tab. */
    private Intent tapFirstOrder() {
        Indent indent = orders(V1.open(PersonageCenter.class));
        ListView all = tab(indent, 0);
        // Two adapter rows for the single order; the order is tapped at position 1.
        Looper.idleUntil(() -> all.getAdapter().getCount() == 2);
        shadowOf(all).performItemClick(1);
        // Returns the intent the tap started, not the screen, so a caller can check which screen
        // it targets before opening it.
        return V1.next(indent);
    }

    /** Opens 我的订单 from the menu. */
    private static Indent orders(PersonageCenter center) {
        // Waits until indent_tv can be found before clicking it.
        Looper.idleUntil(() -> center.findViewById(R.id.indent_tv) != null);
        V1.click(center, R.id.indent_tv);
        return V1.follow(center, Indent.class);
    }

    /** The order list of one tab (0 全部, 1 待审核订单 ...), which the order-list screen must show. */
    private static ListView tab(Indent indent, int tab) {
        ViewPager pager = indent.findViewById(R.id.pager);
        // The tab's fragment view must be a child of the pager, or the test fails with a message
        // naming the tab; a fragment with no view fails too, as indexOfChild(null) is -1.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        assertTrue("tab " + tab + " is not on this screen", pager.indexOfChild(page) >= 0);
        return page.findViewById(R.id.xlistview1);
    }

    private static int rows(ListView list) {
        // Counts only the wrapped data rows, so the header is left out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void anUnpaidOrderOpensItsDetailWhichLeadsToPayment() throws Exception {
        JSONObject order = V1.order(token);
        CancelSuccessful detail = V1.open(tapFirstOrder());
        Looper.idleUntil(() -> V1.text(detail, R.id.order_status_tv).equals("等待付款"));
        V1.click(detail, R.id.pay_money_tv);
        Clearing clearing = V1.follow(detail, Clearing.class);
        // Checkout's set-meal price matches the price field of the created order.
        assertEquals(order.getString("price"), V1.text(clearing, R.id.set_male_price_tv));
    }

    @Test
    public void aBookedOrderOpensTheSuccessfulAppointmentPages() throws Exception {
        JSONObject order = V1.order(token);
        // Redeems a charge code, then pays from the balance, which makes the order a booking.
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        V1.call("POST", order.getString("update_pay_channel_url"), token, "advance_pay_channel1=BALANCE");
        Intent tapped = tapFirstOrder();
        // A booked order's tap targets SuccessfulAppointment, not CancelSuccessful.
        assertEquals(SuccessfulAppointment.class.getName(), tapped.getComponent().getClassName());
        SuccessfulAppointment booked = V1.open(tapped);
        Looper.idleUntil(() -> "预约成功".equals(text(booked, R.id.order_status_tv)));
    }

    @Test
    public void theOrderPageShownAgainAfterASwipeKeepsOneHeader() throws Exception {
        JSONObject order = V1.order(token);
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        V1.call("POST", order.getString("update_pay_channel_url"), token, "advance_pay_channel1=BALANCE");
        SuccessfulAppointment booked = V1.open(tapFirstOrder());
        Looper.idleUntil(() -> "预约成功".equals(text(booked, R.id.order_status_tv)));
        ViewPager pager = booked.findViewById(R.id.rt_successful_pager);
        // Moving to page 2 and back to page 0 shows the first page again; once it reloads, its
        // list must carry exactly one header view.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        Looper.idleUntil(() -> "预约成功".equals(text(booked, R.id.order_status_tv)));
        assertEquals(1, ((ListView) booked.findViewById(R.id.mylist)).getHeaderViewsCount());
    }

    @Test
    public void theOrderListOpenedAgainFromTheHomePageShowsTheSameOrders() {
        V1.order(token);
        Homepage home = V1.follow(V1.open(MainActivity.class), Homepage.class);
        V1.click(home, R.id.menu_iv);
        Indent first = orders(V1.follow(home, PersonageCenter.class));
        // Waits on data rows, not adapter rows, so the header is not counted; the two list
        // instances must then agree on tab 1 as well.
        Looper.idleUntil(() -> rows(tab(first, 0)) == 1);
        shadowOf(tab(first, 0)).performItemClick(1);
        CancelSuccessful detail = V1.follow(first, CancelSuccessful.class);
        V1.click(detail, R.id.homepage_iv);
        Homepage again = V1.follow(detail, Homepage.class);
        V1.click(again, R.id.menu_iv);
        Indent second = orders(V1.follow(again, PersonageCenter.class));
        Looper.idleUntil(() -> rows(tab(second, 0)) == 1);
        assertEquals(rows(tab(first, 1)), rows(tab(second, 1)));
    }

    private static String text(SuccessfulAppointment activity, int id) {
        // Returns null while the view does not exist yet, so the idleUntil checks compare through
        // the string literal's equals without a NullPointerException.
        return activity.findViewById(id) == null ? null : V1.text(activity, id);
    }
}
