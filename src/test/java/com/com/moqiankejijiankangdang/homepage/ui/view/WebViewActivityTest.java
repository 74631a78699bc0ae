/*
 * Opens WebViewActivity on activity page 3 and calls its AppWebAction bridge directly with JSON
 * messages, as the page would. A "hospital" message should open HospitalDetailActivity with
 * hospital 2's detail and set-meal addresses built from its id, and a "need_login" message should
 * start LoginFormalActivity for a result with request code 100.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Opened fresh in setUp before each test.
     */
    private WebViewActivity activity;

    /** What the home tab's banner sends for the stand-in's web activity. */
    @Before
    public void setUp() {
        Backend.start().reset();
        activity = Home.open(WebViewActivity.class, WebViewActivity.getStartIntent(Home.context(),
                HeadURL.getUrlHead() + "pages/activities/3/", "", "关爱父母健康", true));
    }

    @Test
    public void pageMessagesOpenTheHospitalAndTheLogin() {
        // The id 2 in the message becomes both api/hospitals/2/ and api/hospitals/2/set-meals/ in
        // the started intent.
        activity.AppWebAction("{\"type\":\"hospital\",\"id\":2}");
        Intent hospital = Home.next(activity);
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals(HeadURL.getUrlHead() + "api/hospitals/2/", hospital.getStringExtra("hospitalURL"));
        assertEquals(HeadURL.getUrlHead() + "api/hospitals/2/set-meals/", hospital.getStringExtra("mealURL"));

        // plate_id is sent as a string, "7".
        activity.AppWebAction("{\"type\":\"need_login\",\"plate_id\":\"7\"}");
        // Login is started for a result, so it is read from the for-result queue, where the
        // request code is also checked.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginFormalActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
    }
}
