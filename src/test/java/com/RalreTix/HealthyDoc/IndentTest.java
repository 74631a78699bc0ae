package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.loginWithProfile(backend);
        // the tabs are kept for the process; a new test starts as a new process would
        AFrag.mFrag = null;
        BFrag.mFrag = null;
    }

    /** Opens the order list from the menu and taps the first order of the "all" tab. */
    private Intent tapFirstOrder() {
        PersonageCenter center = V1.open(PersonageCenter.class);
        Looper.idleUntil(() -> center.findViewById(R.id.indent_tv) != null);
        V1.click(center, R.id.indent_tv);
        Indent indent = V1.follow(center, Indent.class);
        ListView all = AFrag.newInstance().getView().findViewById(R.id.xlistview1);
        Looper.idleUntil(() -> all.getAdapter().getCount() == 2);
        shadowOf(all).performItemClick(1);
        return V1.next(indent);
    }

    @Test
    public void anUnpaidOrderOpensItsDetailWhichLeadsToPayment() throws Exception {
        JSONObject order = V1.order(token);
        CancelSuccessful detail = V1.open(tapFirstOrder());
        Looper.idleUntil(() -> V1.text(detail, R.id.order_status_tv).equals("等待付款"));
        V1.click(detail, R.id.pay_money_tv);
        Clearing clearing = V1.follow(detail, Clearing.class);
        assertEquals(order.getString("price"), V1.text(clearing, R.id.set_male_price_tv));
    }

    @Test
    public void aBookedOrderOpensTheSuccessfulAppointmentPages() throws Exception {
        JSONObject order = V1.order(token);
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        V1.call("POST", order.getString("update_pay_channel_url"), token, "advance_pay_channel1=BALANCE");
        Intent tapped = tapFirstOrder();
        assertEquals(SuccessfulAppointment.class.getName(), tapped.getComponent().getClassName());
        SuccessfulAppointment booked = V1.open(tapped);
        Looper.idleUntil(() -> "预约成功".equals(text(booked, R.id.order_status_tv)));
    }

    private static String text(SuccessfulAppointment activity, int id) {
        return activity.findViewById(id) == null ? null : V1.text(activity, id);
    }
}
