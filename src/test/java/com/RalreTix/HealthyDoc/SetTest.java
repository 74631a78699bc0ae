/*
 * Covers two exits from the settings screen: the password change through ModificationPwd1 and
 * ModificationPwd2 back to Register, and the contact entry that starts a dial intent. Each test
 * starts from a reset backend, and only the password test logs in.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void changingThePasswordChecksTheOldOneThenLogsOut() {
        V1.login(backend);
        Set set = V1.open(Set.class);
        V1.click(set, R.id.rt_set_pwd_tv);
        ModificationPwd1 first = V1.follow(set, ModificationPwd1.class);
        // secret1 is the password V1.login registered, so the old-password check on the first step
        // passes.
        V1.type(first, R.id.setpwd_edt, "secret1");
        V1.click(first, R.id.setnext_bt);
        ModificationPwd2 second = V1.follow(first, ModificationPwd2.class);
        V1.type(second, R.id.setpwd_edt, "changed7");
        V1.type(second, R.id.setpwds_edt, "changed7");
        V1.click(second, R.id.setfinish_bt);
        Register register = V1.follow(second, Register.class);
        // The token under MyValue, the key V1.login writes, must be empty here, showing the app
        // logged out before the new password is tried.
        assertEquals("", V1.context().getSharedPreferences("test", Context.MODE_PRIVATE).getString("MyValue", ""));
        V1.type(register, R.id.phonenum_edt, V1.PHONE);
        V1.type(register, R.id.pwd_edt, "changed7");
        V1.click(register, R.id.myregister_bt);
        V1.follow(register, Homepage.class);
    }

    @Test
    public void contactUsDialsTheServiceNumber() {
        Set set = V1.open(Set.class);
        V1.click(set, R.id.rt_set_relation_tv);
        RelationMe relation = V1.follow(set, RelationMe.class);
        V1.click(relation, R.id.phone_tv);
        Intent call = V1.next(relation);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://000-00000000", call.getDataString());
    }
}
