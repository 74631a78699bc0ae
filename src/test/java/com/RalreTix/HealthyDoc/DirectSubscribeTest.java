package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class DirectSubscribeTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void bookingAPackageSubmitsTheOrderAndOpensCheckout() {
        V1.loginWithProfile(backend);
        Homepage home = V1.open(Homepage.class);
        V1.click(home, R.id.inspect_tv);
        DirectSubscribe subscribe = V1.follow(home, DirectSubscribe.class);
        ListView meals = subscribe.findViewById(R.id.xListView1);
        Looper.idleUntil(() -> meals.getAdapter() != null && meals.getAdapter().getCount() > 1);
        shadowOf(meals).performItemClick(1);
        Appointment appointment = V1.follow(subscribe, Appointment.class);
        Looper.idleUntil(() -> !appointment.getSharedPreferences("day", 0).getString("days", "").isEmpty());
        V1.click(appointment, R.id.order_bt);
        FillinInformation fill = V1.follow(appointment, FillinInformation.class);
        Dialog reuse = ShadowDialog.getLatestDialog();
        reuse.findViewById(R.id.yes).performClick();
        assertEquals(V1.ID, V1.text(fill, R.id.idcard_edit));
        V1.click(fill, R.id.day_tv);
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView days = dates.getContentView().findViewById(R.id.time_list);
        Looper.idleUntil(() -> days.getAdapter() != null);
        shadowOf(days).performItemClick(0);
        V1.click(fill, R.id.online_radio);
        V1.click(fill, R.id.next_bt);
        ConfirmationMessage confirm = V1.follow(fill, ConfirmationMessage.class);
        assertEquals("男", V1.text(confirm, R.id.sex_tv));
        V1.click(confirm, R.id.submit_message_bt);
        Clearing clearing = V1.follow(confirm, Clearing.class);
        assertEquals("0.00", V1.text(clearing, R.id.balance_tv));
    }
}
