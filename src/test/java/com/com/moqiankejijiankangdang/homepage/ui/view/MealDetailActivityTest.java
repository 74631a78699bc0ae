/*
 * Opens the set-meal detail page for meal 2 after BookingData.login, waits for the meal to load,
 * and checks its name, price and hospital text. It then checks that the booking button starts
 * SubmitOrderActivity with the meal bean and a false city-card flag.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.bean.MealDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class MealDetailActivityTest {

    @Before
    public void setUp() {
        BookingData.login();
    }

    @Test
    public void packageIsShownAndBookingStartsWithIt() {
        // getStartIntent is given the meal's API address; the activity is expected to fetch and
        // bind it itself.
        Intent intent = MealDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                HeadURL.getUrlHead() + "api/set-meals/2/");
        MealDetailActivity activity = Robolectric.buildActivity(MealDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_meal_detail_name);
        // The name view stays empty until the detail reply is bound, so a non-zero length marks
        // the page as loaded.
        Looper.idleUntil(() -> name.length() > 0);
        assertEquals("青年白领体检套餐", name.getText().toString());
        assertEquals("¥499.00", ((TextView) activity.findViewById(R.id.tv_meal_detail_price)).getText().toString());
        assertEquals("西湖健康体检中心", ((TextView) activity.findViewById(R.id.tv_meal_detail_hospital)).getText().toString());

        activity.findViewById(R.id.tv_book_meal).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        // The "result" extra carries the whole MealDetailBean; its id 2 matches the set-meals/2
        // address the page was opened with.
        assertEquals(2, ((MealDetailBean) next.getSerializableExtra("result")).getId());
        // The default passed is true, so this only passes when the extra is present and explicitly
        // false.
        assertFalse(next.getBooleanExtra("isCityCard", true));
    }
}
