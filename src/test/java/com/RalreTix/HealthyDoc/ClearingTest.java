/*
 * Exercises the checkout screen, opened with the extras it reads: the balance, the price, the
 * pay-channel URL and the order URL. Paying from the balance leads through the finish screen to
 * the pending booking, and the backend order must then report status 103. A payment without the
 * balance box shows a toast starting with 支付失败, keeps checkout open and leaves the status at 0.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class ClearingTest {
    private Backend backend;
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.loginWithProfile(backend);
    }

    /** Opens checkout for a new order as the confirmation screen does. */
    private Clearing checkout(JSONObject order, String balance) throws Exception {
        Intent intent = new Intent(V1.context(), Clearing.class);
        // This balance is the value checkout is given; 1000.00 is only backed by real funds once a
        // charge code is used, as the first test does.
        intent.putExtra("balance", balance);
        intent.putExtra("prices", order.getString("price"));
        intent.putExtra("update_pay_channel_url", order.getString("update_pay_channel_url"));
        intent.putExtra("urlhttp", order.getString("url"));
        return V1.open(intent);
    }

    @Test
    public void payingFromTheBalanceBooksTheOrder() throws Exception {
        // Uses the charge code before creating the order, so the backend balance can pay for it.
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        JSONObject order = V1.order(token);
        Clearing clearing = checkout(order, "1000.00");
        V1.click(clearing, R.id.balance_box);
        V1.click(clearing, R.id.payment_bt);
        ClearingFinish finish = V1.follow(clearing, ClearingFinish.class);
        V1.click(finish, R.id.checkorder_bt);
        SubscribeCheckPending pending = V1.follow(finish, SubscribeCheckPending.class);
        Looper.idleUntil(() -> !V1.text(pending, R.id.hostpital_tv).isEmpty());
        // Once the pending screen shows a hospital, the backend must report status 103 for the
        // order.
        assertEquals(103, new JSONObject(V1.call("GET", order.getString("url"), token, null)).getInt("status"));
    }

    @Test
    public void aWeChatPaymentThatFailsLeavesTheOrderUnpaid() throws Exception {
        JSONObject order = V1.order(token);
        Clearing clearing = checkout(order, "0.00");
        // Without ticking balance_box and with a balance of 0.00, the payment takes the
        // non-balance path, which must fail here and show a toast.
        V1.click(clearing, R.id.payment_bt);
        Looper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(clearing.isFinishing());
        assertEquals(0, new JSONObject(V1.call("GET", order.getString("url"), token, null)).getInt("status"));
    }
}
