/*
 * Checks the detail screen of an order whose examination is complete. Each test first creates an
 * order, pays it from the balance through API calls and marks it complete. It then follows the
 * detail's invoice line to the request form. After the form is filled and sent, the filled-invoice
 * screen shows the chosen type, and the backend order carries invoice_info. Reopening the detail
 * then sends the invoice line to the filled view instead of the form.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class CancelSuccessfulTest {
    private Backend backend;
    /**
     * Token of the logged-in user with a profile, used for every API call the test makes.
     */
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.loginWithProfile(backend);
    }

    /** Opens an examined order's detail as the order list does. */
    private static CancelSuccessful detail(JSONObject order) throws Exception {
        CancelSuccessful detail = V1.open(new Intent(V1.context(), CancelSuccessful.class).putExtra("url", order.getString("url")));
        // Waits until the status text reads 体检完成, so callers get a screen whose order data has
        // arrived.
        Looper.idleUntil(() -> V1.text(detail, R.id.order_status_tv).equals("体检完成"));
        return detail;
    }

    private static void pick(int list) {
        // The type and content choosers appear as popup windows; the list is looked up in the
        // latest one, waited on until it has rows, and then its first row is tapped.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(list);
        Looper.idleUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() > 0);
        shadowOf(choices).performItemClick(0);
    }

    @Test
    public void anExaminedOrderTakesAnInvoiceRequestAndThenShowsIt() throws Exception {
        JSONObject order = V1.order(token);
        // The charge code is redeemed first so the balance can pay; then the pay channel is
        // switched to BALANCE and the examination completed, in that order.
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        V1.call("POST", order.getString("update_pay_channel_url"), token, "advance_pay_channel1=BALANCE");
        V1.call("POST", order.getString("url") + "complete-physical/", token, "");
        CancelSuccessful detail = detail(order);
        V1.click(detail, R.id.invoice_line);
        InviceMassage apply = V1.follow(detail, InviceMassage.class);
        V1.click(apply, R.id.type_tv);
        pick(R.id.type_list);
        V1.click(apply, R.id.content_tv);
        pick(R.id.content_list);
        V1.type(apply, R.id.rise_edit, "杭州示例科技有限公司");
        V1.type(apply, R.id.name_edit, "张三");
        V1.type(apply, R.id.phonenum_edit, V1.PHONE);
        V1.type(apply, R.id.address_edit, "浙江杭州");
        V1.type(apply, R.id.detailaddrss_edit, "文三路100号");
        V1.click(apply, R.id.comit_bt);
        InviceFill filled = V1.follow(apply, InviceFill.class);
        assertEquals("增值税普通发票", V1.text(filled, R.id.type_tv));
        // Sending the form must leave invoice_info filled on the backend order.
        assertFalse(new JSONObject(V1.call("GET", order.getString("url"), token, null)).isNull("invoice_info"));
        CancelSuccessful again = detail(order);
        V1.click(again, R.id.invoice_line);
        InviceFill shown = V1.follow(again, InviceFill.class);
        Looper.idleUntil(() -> V1.text(shown, R.id.rise_tv).equals("杭州示例科技有限公司"));
    }
}
