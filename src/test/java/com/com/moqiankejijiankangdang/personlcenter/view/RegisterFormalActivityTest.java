/*
 * Robolectric tests for the registration screen, each reached from the login screen's register
 * link against a reset stub backend. One test registers a new number with its SMS code and checks
 * the vouchers dialog and the stored token. The other test registers the number in the stub
 * beforehand and expects a dialog that leads back to the login screen with the number filled in.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class RegisterFormalActivityTest {
    private Backend backend;
    /**
     * Opened in setUp from the intent that the login screen starts, the same way a user reaches
     * it.
     */
    private RegisterFormalActivity register;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        LoginFormalActivity login = Robolectric.setupActivity(LoginFormalActivity.class);
        login.findViewById(R.id.rl_go_register).performClick();
        // Built from the login screen's started intent, so the registration screen receives
        // whatever extras the login screen passes.
        register = Robolectric.buildActivity(RegisterFormalActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    /** A3: an SMS code registers the number, logs it in and shows the new user's vouchers. */
    @Test
    public void registersWithAnSmsCode() {
        ((EditText) register.findViewById(R.id.et_input_phone)).setText("13800000008");
        register.findViewById(R.id.tv_get_account_code).performClick();
        // The code request must succeed before the stub's issued code can be read.
        Looper.idleUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.et_input_account_code)).setText(backend.smsCode("13800000008"));
        register.findViewById(R.id.tv_register).performClick();
        // A successful registration ends with the vouchers dialog, so the test waits for any
        // dialog to appear.
        Looper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog vouchers = ShadowDialog.getLatestDialog();
        // Checks the new user's voucher: 120, with a threshold of 满200元.
        assertEquals("120", ((TextView) vouchers.findViewById(R.id.tv_voucher_number)).getText().toString());
        assertEquals("满200元", ((TextView) vouchers.findViewById(R.id.tv1_mount_price)).getText().toString());
        // The stored token must be the one the stub holds for the newly registered number.
        assertEquals(backend.userToken("13800000008", null), PersonalTests.token());
    }

    /** A number already registered is offered the login screen, with the number filled in. */
    @Test
    public void sendsAKnownNumberToTheLogin() {
        // Sets the number up in the stub with a password first, so that requesting a code treats
        // it as already registered.
        backend.userToken("13800000009", "secret1");
        ((EditText) register.findViewById(R.id.et_input_phone)).setText("13800000009");
        register.findViewById(R.id.tv_get_account_code).performClick();
        // For a known number, the code request shows a dialog instead of sending a code.
        Looper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Intent login = shadowOf(register).getNextStartedActivity();
        assertEquals(LoginFormalActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the typed number in its phone extra.
        assertEquals("13800000009", login.getStringExtra("phone"));
    }
}
