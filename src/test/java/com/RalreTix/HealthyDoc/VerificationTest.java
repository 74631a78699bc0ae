/*
 * Walks the forgot-password path from Register: request an SMS code for V1.PHONE, enter it with a
 * new password, then log in with that password and reach Homepage.
 */
package com.RalreTix.HealthyDoc;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void aResetPasswordIsTheOneThatLogsInAfterwards() {
        // Creates the account with its old password but stores no token, so Register opens logged
        // out.
        backend.userToken(V1.PHONE, "secret1");
        Register register = V1.open(Register.class);
        V1.click(register, R.id.myforgetpwd_text);
        Verification verification = V1.follow(register, Verification.class);
        V1.type(verification, R.id.phonenums_edt, V1.PHONE);
        V1.click(verification, R.id.click_gain);
        // The code is read from the backend only once the click's request has reached it; typing
        // it earlier would enter null.
        Looper.idleUntil(() -> backend.smsCode(V1.PHONE) != null);
        V1.type(verification, R.id.testing_edt, backend.smsCode(V1.PHONE));
        V1.type(verification, R.id.pwd_edt1, "newpass9");
        V1.type(verification, R.id.pwd_edt2, "newpass9");
        V1.click(verification, R.id.changepwd_bt);
        Register again = V1.follow(verification, Register.class);
        V1.type(again, R.id.phonenum_edt, V1.PHONE);
        V1.type(again, R.id.pwd_edt, "newpass9");
        V1.click(again, R.id.myregister_bt);
        V1.follow(again, Homepage.class);
    }
}
