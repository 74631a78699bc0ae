/*
 * Covers sign-up from the registration landing screen. The enroll screen requests an SMS code, the
 * test reads it from the backend, and submitting opens Homepage. The token the app stores in the
 * "test" preferences under MyValue must then equal the backend's token for the new phone and
 * password. A second test checks that the terms link loads the terms page in the web view.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.RalnoLix.HealthyDoc.View.WebViewWithProgress;
import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class EnrollTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void signUpWithTheSmsCodeLogsTheNewUserIn() {
        Register register = V1.open(Register.class);
        V1.click(register, R.id.mylogin_text);
        Enroll enroll = V1.follow(register, Enroll.class);
        V1.type(enroll, R.id.phonenums_edt, "13900000002");
        V1.click(enroll, R.id.click_gain);
        // The code request is asynchronous, so the test waits until the backend has recorded a
        // code for the number before typing it.
        Looper.idleUntil(() -> backend.smsCode("13900000002") != null);
        V1.type(enroll, R.id.verification_edt, backend.smsCode("13900000002"));
        V1.type(enroll, R.id.pwd_edt1, "secret2");
        V1.type(enroll, R.id.pwd_edt2, "secret2");
        V1.click(enroll, R.id.enroll_bt);
        V1.follow(enroll, Homepage.class);
        String token = V1.context().getSharedPreferences("test", Context.MODE_PRIVATE).getString("MyValue", null);
        assertNotNull(token);
        // Asking the backend for this user's token after the app registered it must give back the
        // same value the app stored.
        assertEquals(token, backend.userToken("13900000002", "secret2"));
    }

    @Test
    public void theTermsLinkOpensTheRegistrationTerms() {
        Enroll enroll = V1.open(Enroll.class);
        V1.click(enroll, R.id.terms_tv);
        WebView terms = V1.follow(enroll, WebView.class);
        WebViewWithProgress page = terms.findViewById(R.id.myweb);
        // The page's inner web view must have loaded the registration terms address.
        assertEquals("http://api.records.example/register/protocol/", shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}
