/*
 * Robolectric tests of SettingActivity run against the Backend. setUp resets the Backend, logs in
 * a fixed number through PersonalTests and starts the screen as logged in. Each test clicks a
 * settings row, fills the form that appears and submits it. It then runs the main looper through
 * testsupport.Looper until the screen finishes. Results are checked on the screen (a toast, a
 * view's visibility), in the stored login token, or by calling the server directly.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Backend backend;
    private SettingActivity settings;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        PersonalTests.logIn(backend, "13800000010");
        // With isLogin set to true the screen shows its logged-in rows; logsOut starts one without
        // this extra and finds the password and logout rows GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("isLogin", true);
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Clicks a settings row, then waits until the view field can be found, which shows that the
     * row's form is on screen; idleUntil throws after 15 seconds if it never appears.
     */
    private void open(int row, int field) {
        settings.findViewById(row).performClick();
        Looper.idleUntil(() -> settings.findViewById(field) != null);
    }

    private void type(int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    /** A5: the old password and a new one twice change it; the user is logged out. */
    @Test
    public void changesThePassword() throws Exception {
        open(R.id.rl_change_password_setting, R.id.et_input_password_again);
        // On this form the first field, whose id is et_input_phone, receives the old password.
        type(R.id.et_input_phone, "secret1");
        type(R.id.et_input_password, "secret2");
        type(R.id.et_input_password_again, "secret2");
        // The submit button has the same id on the password form and the feedback form.
        settings.findViewById(R.id.tv_submit_suggestion).performClick();
        Looper.idleUntil(settings::isFinishing);

        // After a password change the stored token is expected to be an empty string, not null.
        assertEquals("", PersonalTests.token());
        // A direct login with the new password must answer with a 200 status, which shows that the
        // server stored the new password.
        assertTrue(PersonalTests.call("POST", "api/account/login/", null,
                "mobile_phone", "13800000010", "password", "secret2").startsWith("200"));
    }

    /** I4: the feedback goes to the server and the screen closes. */
    @Test
    public void sendsFeedback() {
        open(R.id.rl_suggestion_setting, R.id.et_inputText);
        type(R.id.et_inputText, "希望增加夜间体检时段");
        settings.findViewById(R.id.tv_submit_suggestion).performClick();
        Looper.idleUntil(settings::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** Leaving before the feedback is answered: the late answer finds the screen gone and is dropped. */
    @Test
    public void leavesBeforeTheFeedbackIsAnswered() {
        // A second activity is built and its controller is kept, so the test can take it through
        // pause, stop and destroy itself.
        ActivityController<SettingActivity> leaving = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup();
        settings = leaving.get();
        open(R.id.rl_suggestion_setting, R.id.et_inputText);
        type(R.id.et_inputText, "希望增加夜间体检时段");
        settings.findViewById(R.id.tv_submit_suggestion).performClick();
        // The activity is destroyed right after the click and before the looper runs, so the
        // answer can only arrive after the screen is gone.
        leaving.pause().stop().destroy();
        // The test passes if handling the late answer within this second throws nothing.
        Looper.settle(1000);
    }

    /** A7: logging out drops the stored login; logged out, the settings offer only the About screen. */
    @Test
    public void logsOut() {
        settings.findViewById(R.id.tv_logout_setting).performClick();
        // Logging out finishes the screen without any idling of the looper.
        assertTrue(settings.isFinishing());
        assertEquals("", PersonalTests.token());

        // Started without the isLogin extra, the screen takes its logged-out form.
        SettingActivity loggedOut = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.rl_change_password_setting).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_logout_setting).getVisibility());
    }
}
