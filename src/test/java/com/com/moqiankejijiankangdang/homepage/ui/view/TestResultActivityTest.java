/*
 * Builds a questionnaire answer set from JSON and opens TestResultActivity with it. It checks that
 * the score reads 100 and that clicking the recommended package opens MealDetailActivity for the
 * very meal whose name the result page shows.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.bean.TestBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void answersGiveAScoreAndAPackageThatOpensItsDetail() {
        //a man of 175 cm and 70 kg answering the lowest choice everywhere
        TestBean answers = new Gson().fromJson("{\"list\":[\"男\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\",\"A\"],"
                + "\"height\":175,\"weight\":70}", TestBean.class);
        TestResultActivity activity = Home.open(TestResultActivity.class, TestResultActivity.getStartIntent(Home.context(), answers));
        TextView score = activity.findViewById(R.id.txt_value);
        // The score view stays empty until the result is computed, so a non-empty text marks it as
        // ready.
        Looper.idleUntil(() -> score.getText().length() > 0);
        assertEquals("100", score.getText().toString());
        String meal = ((TextView) activity.findViewById(R.id.txt_name)).getText().toString();

        activity.findViewById(R.id.ll_tjtc_test_result).performClick();
        Intent detail = Home.next(activity);
        assertEquals(MealDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Fetches the passed address and compares its "name" with the label, tying the shown
        // package to the one opened without fixing its name in the test.
        assertEquals(meal, Home.get(detail.getStringExtra("url"), null, com.google.gson.JsonObject.class).get("name").getAsString());
    }
}
