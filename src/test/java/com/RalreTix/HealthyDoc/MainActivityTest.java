package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void logInFromTheLandingScreenStoresTheTokenAndOpensHomepage() {
        String token = backend.userToken(V1.PHONE, "secret1");
        MainActivity main = V1.open(MainActivity.class);
        V1.click(main, R.id.record_tv);
        Register register = V1.follow(main, Register.class);
        V1.type(register, R.id.phonenum_edt, V1.PHONE);
        V1.type(register, R.id.pwd_edt, "secret1");
        V1.click(register, R.id.myregister_bt);
        V1.follow(register, Homepage.class);
        assertEquals(token, V1.context().getSharedPreferences("test", Context.MODE_PRIVATE).getString("MyValue", ""));
        assertTrue(register.isFinishing());
    }
}
