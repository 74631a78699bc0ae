/*
 * Robolectric test for the profile screen against a reset stub backend: the screen shows the
 * extras it is given, and then its phone row is used to rebind the account to a new number.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {
    /**
     * Kept so that the test can read the SMS code the stub issued for the new number.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** A8 and A6: the profile shows what the personal tab hands over; its phone row changes the bound phone. */
    @Test
    public void showsTheProfileAndChangesThePhone() throws Exception {
        // The token is not needed here; the login only gives the screen an account whose phone can
        // be changed.
        PersonalTests.logIn(backend, "13800000002");
        // The name and phone are passed as extras, so the first two checks test display alone,
        // with no server read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)
                .putExtra("username", "小王").putExtra("mobile_phone", "13800000002");
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class, intent).setup().get();
        assertEquals("小王", ((TextView) activity.findViewById(R.id.tv_nickname_data)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.tv_phone_data)).getText().toString());

        activity.findViewById(R.id.rl_phone_data).performClick();
        // The phone row swaps in the change-phone layout inside the same activity, which is why
        // the fields below are found on it.
        Looper.idleUntil(() -> activity.findViewById(R.id.activity_change_phone) != null);
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13900000002");
        activity.findViewById(R.id.tv_get_account_code).performClick();
        // The code request must succeed before the stub's issued code can be typed in.
        Looper.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_input_account_code)).setText(backend.smsCode("13900000002"));
        activity.findViewById(R.id.tv_submit_suggestion).performClick();
        Looper.idleUntil(activity::isFinishing);

        // After the phone changes, the stored token is cleared, so the user has to log in again.
        assertEquals("", PersonalTests.token());
        // Logging in with the new number and the password secret1 must get a response that begins
        // with 200.
        assertTrue(PersonalTests.call("POST", "api/account/login/", null,
                "mobile_phone", "13900000002", "password", "secret1").startsWith("200"));
    }
}
