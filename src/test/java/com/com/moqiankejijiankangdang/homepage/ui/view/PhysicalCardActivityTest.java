/*
 * Follows a redeemed city card to its hospitals: it enters a card number and password, confirms
 * the success dialog, and walks CityCardActivity and HospitalCardListActivity by starting each
 * from the previous screen's next started intent. Card id 2 has to be passed along at each step,
 * and the chosen hospital opens HospitalDetailActivity in city-card mode with a card-specific
 * set-meal address.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PhysicalCardActivityTest {

    @Before
    public void setUp() {
        BookingData.login();
    }

    /**
     * Runs the activity through create, start and resume and returns it; no controller is kept, so
     * these activities are never destroyed within the test.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void redeemedCardLeadsToItsHospitalsInCityCardMode() {
        // CityCardActivity's "继续兑换" opens the redeem screen
        PhysicalCardActivity redeem = start(PhysicalCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhysicalCardActivity.class));
        ((EditText) redeem.findViewById(R.id.et_input_card_number)).setText("HZ0000002");
        ((EditText) redeem.findViewById(R.id.et_input_card_password)).setText("654321");
        redeem.findViewById(R.id.tv_exchange_at_once).performClick();
        // The success dialog only appears once the redeem request answers, so the test waits for
        // it.
        Looper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) success.findViewById(R.id.tv_success_text)).getText().toString().contains("杭州市卡"));
        // Acknowledging the dialog is what starts CityCardActivity, read from the redeem screen
        // next.
        success.findViewById(R.id.tv_know_click).performClick();

        CityCardActivity cards = start(CityCardActivity.class, shadowOf(redeem).getNextStartedActivity());
        TextView count = cards.findViewById(R.id.tv_city_card_num);
        Looper.idleUntil(() -> count.getText().toString().equals("城市卡数量：1张"));
        RecyclerView list = cards.findViewById(R.id.rlv_city_card);
        // RecyclerView children exist only after layout, so the test waits for the single card's
        // view before clicking it.
        Looper.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        Intent hospitalsIntent = shadowOf(cards).getNextStartedActivity();
        // Default 0 makes a missing extra fail the check.
        assertEquals(2, hospitalsIntent.getIntExtra("city_card_id", 0));
        HospitalCardListActivity hospitals = start(HospitalCardListActivity.class, hospitalsIntent);
        ListView hospitalList = hospitals.findViewById(R.id.lv_hospital_card);
        Looper.idleUntil(() -> hospitalList.getAdapter().getCount() == 2);
        // The adapter's items are plain hospital name strings, compared directly.
        assertEquals("西湖健康体检中心", hospitalList.getAdapter().getItem(0));
        hospitalList.performItemClick(null, 0, 0);

        Intent hospital = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertTrue(hospital.getBooleanExtra("isCityCard", false));
        assertEquals(2, hospital.getIntExtra("city_card_id", 0));
        // Only the path is checked, so the assertion holds whatever address head is configured.
        assertTrue(hospital.getStringExtra("mealURL").endsWith("api/city-cards/2/hospitals/1/set-meals/"));
    }
}
