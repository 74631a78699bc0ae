/*
 * Tests the voucher screen opened for an order: exchanging a code adds a voucher to the list, and
 * picking it broadcasts the choice and finishes the screen. Before each test, BookingData.login
 * resets the backend and stores a token.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.DiscountBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    @Before
    public void setUp() {
        BookingData.login();
    }

    /** What SubmitOrderActivity sends for set meal 2 of hospital 1 while no voucher is chosen. */
    private DiscountActivity open() {
        Bundle bundle = new Bundle();
        bundle.putInt("set_meal_id", 2);
        bundle.putInt("hospital_id", 1);
        bundle.putString("mountPrice", "暂无代金券");
        bundle.putString("cutPrice", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(DiscountActivity.class, intent).setup().get();
    }

    @Test
    public void exchangedVoucherIsListedAndChosenForTheOrder() {
        DiscountActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_voucher_act);
        EditText code = activity.findViewById(R.id.et_input_exchange_code);
        code.setText("DJ2001");
        activity.findViewById(R.id.tv_exchange_at_once).performClick();
        // Waiting for two entries relies on one voucher already being listed, so the exchanged
        // voucher is at index 1.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 2);

        DiscountBean.ResultsBean voucher = (DiscountBean.ResultsBean) list.getAdapter().getItem(1);
        assertEquals("DJ2001", voucher.getCode());
        // Position 1 with id 1 picks the exchanged voucher through the list's item click listener.
        list.performItemClick(list.getChildAt(1), 1, 1);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The choice is the last broadcast sent through the application: action changeSuccess with
        // the code and a cutPrice of 30.00.
        Intent chosen = sent.get(sent.size() - 1);
        assertEquals("changeSuccess", chosen.getAction());
        assertEquals("DJ2001", chosen.getStringExtra("code"));
        assertEquals("30.00", chosen.getStringExtra("cutPrice"));
        // Choosing a voucher also finishes the screen, so no back step is needed.
        assertTrue(activity.isFinishing());
    }
}
