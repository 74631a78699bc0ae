/*
 * Logs a user in, then uses ForgetPasswordActivity to request an SMS code, enter it with a new
 * password typed twice, and submit. It checks that the saved token is cleared and that a direct
 * login with the new password returns status 200.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** A4: an SMS code sets a new password, and the stored login is dropped. */
    @Test
    public void resetsThePasswordWithAnSmsCode() throws Exception {
        // The login stores a token, so the test can check that the reset removes it.
        PersonalTests.logIn(backend, "13800000001");
        ForgetPasswordActivity activity = Robolectric.setupActivity(ForgetPasswordActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_get_account_code).performClick();
        // The success toast shows the code was issued, and smsCode reads it only after that.
        Looper.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_input_account_code)).setText(backend.smsCode("13800000001"));
        ((EditText) activity.findViewById(R.id.et_input_password)).setText("newpass1");
        ((EditText) activity.findViewById(R.id.et_input_password_again)).setText("newpass1");
        activity.findViewById(R.id.tv_login_at_once).performClick();
        // The screen closes once the new password has been accepted.
        Looper.idleUntil(activity::isFinishing);

        // The empty string is the default getString returns, so the stored token is gone or blank.
        assertEquals("", PersonalTests.token());
        // The login is sent without a token, and the leading 200 is the status that
        // PersonalTests.call puts before the body.
        assertTrue(PersonalTests.call("POST", "api/account/login/", null,
                "mobile_phone", "13800000001", "password", "newpass1").startsWith("200"));
    }
}
