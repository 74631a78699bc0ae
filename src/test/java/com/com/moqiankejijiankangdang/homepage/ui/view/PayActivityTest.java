/*
 * Creates an order for meal 2 through BookingData in setUp and opens PayActivity with it, as the
 * order screen would. It checks where the pay button leads: without a successful payment, to the
 * order detail with status "0" and the stored order still unpaid; once BCPay is told the next
 * result is SUCCESS, to PayResultActivity.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.OrderSuccessBean;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.beecloud.BCPay;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Rebuilt before each test; holds the OrderSuccessBean parsed from the order reply plus type
     * 1.
     */
    private Intent payIntent;

    @Before
    public void setUp() {
        BookingData.login();
        BookingData.addMember();
        JsonElement order = BookingData.request("POST", "api/physical/orders/", "user_name", BookingData.MEMBER,
                "mobile_phone", "13900000000", "order_gender", "male", "identity", "330102199001011234",
                "hospital_id", "1", "set_meal_id", "2", "book_physical_at", BookingData.firstBookableDate(2));
        // as SubmitOrderActivity opens it after the order was made
        payIntent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("result", new Gson().fromJson(order, OrderSuccessBean.class)).putExtra("type", 1);
        // Registers a package under this name with Robolectric's package manager, which otherwise
        // lists no such app.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * Each call builds a fresh activity and clicks the pay row. It waits until something has been
     * started, then takes that intent off the queue, so a second call sees only its own result.
     */
    private Intent pay() {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        activity.findViewById(R.id.rl_pay_rmb).performClick();
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderStaysUnpaidUnlessThePaymentSucceeds() {
        Intent failed = pay();
        assertEquals(OrderDetailActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("0", failed.getStringExtra("status"));
        // The backend's copy of the order still has status 0, so a failed payment leaves it
        // unpaid.
        assertEquals(0, BookingData.orders().get(0).getAsJsonObject().get("status").getAsInt());

        // Set just before the second pay() so only that attempt reports success.
        BCPay.setNextResultForTest("SUCCESS");
        assertEquals(PayResultActivity.class.getName(), pay().getComponent().getClassName());
    }
}
