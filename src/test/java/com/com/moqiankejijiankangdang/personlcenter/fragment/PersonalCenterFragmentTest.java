/*
 * Drives the personal tab of MainActivity against the reset Backend. The first test logs in with a
 * password through LoginFormalActivity, then checks the stored token and the masked phone number
 * the tab shows. The second, logged out, checks that the order and coupon rows start nothing and
 * toast a request to log in first. It also checks that help, settings and contact start their
 * screens, and that contact's phone row starts a dial intent. The click helper returns whatever
 * intent a tap started, or null when it started none.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;
import com.com.moqiankejijiankangdang.personlcenter.view.CommonQuestionsActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.ContactUsActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    private Backend backend;
    /**
     * Set by openPersonalTab, which has to run before click reads started activities from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    private TextView openPersonalTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_personalcenter_mainAct).performClick();
        // The tab's views exist only after the tab click has been processed, so wait until the
        // label view is found.
        Looper.idleUntil(() -> main.findViewById(R.id.tv_login_or_register) != null);
        return main.findViewById(R.id.tv_login_or_register);
    }

    private Intent click(int id) {
        // Settling first lets pending work finish, so a toast or intent from earlier work isn't
        // mistaken for this click's.
        Looper.settle(0);
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click sees only what it
        // started itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A1: from the personal tab to the login screen; a password login fills the tab with the user. */
    @Test
    public void logsInWithAPasswordFromThePersonalTab() {
        // Registers the phone with its password on the Backend before the app tries to log in with
        // it.
        backend.userToken("13800000005", "secret1");
        TextView name = openPersonalTab();
        // The logged-out label must show before the login row is tapped.
        Looper.idleUntil(() -> "登录/注册".equals(name.getText().toString()));

        Intent login = click(R.id.rl_personal_bg);
        assertEquals(LoginFormalActivity.class.getName(), login.getComponent().getClassName());
        LoginFormalActivity activity = Robolectric.buildActivity(LoginFormalActivity.class, login).setup().get();
        // The password mode is chosen first, since the phone and password fields read below belong
        // to it.
        activity.findViewById(R.id.tv_password_login).performClick();
        ((EditText) activity.findViewById(R.id.et_input_phone2)).setText("13800000005");
        ((EditText) activity.findViewById(R.id.et_input_password)).setText("secret1");
        Looper.settle(0);
        activity.findViewById(R.id.tv_login).performClick();
        // The login screen closes once the login has been handled.
        Looper.idleUntil(activity::isFinishing);

        // The token saved in preferences must equal the one the Backend gives for the same phone
        // and password.
        assertEquals(backend.userToken("13800000005", "secret1"), PersonalTests.token());
        // The tab shows the phone with its middle four digits masked: 13800000005 becomes
        // 138****0005.
        Looper.idleUntil(() -> "138****0005".equals(name.getText().toString()));
    }

    /** I2, I3 and the login gate: logged out, help and contact open, the user's own lists ask to log in first. */
    @Test
    public void opensHelpAndContactAndAsksToLogInForTheRest() {
        openPersonalTab();
        Looper.idleUntil(() -> "登录/注册".equals(((TextView) main.findViewById(R.id.tv_login_or_register)).getText().toString()));

        // A gated row starts nothing, so click returns null and the toast asks the user to log in.
        assertNull(click(R.id.rl_wddd_personal));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(click(R.id.rl_djq_personal));
        CommonQuestionsActivity questions = Robolectric.buildActivity(CommonQuestionsActivity.class,
                click(R.id.rl_cjwt_personal)).setup().get();
        assertTrue(shadowOf(questions.getWindow().getDecorView()).innerText().contains("如何预约体检"));
        Intent settings = click(R.id.rl_sz_personal);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The default passed is true, so reading false proves the extra was set to false.
        assertEquals(false, settings.getBooleanExtra("isLogin", true));

        Intent contact = click(R.id.rl_lxwm_personal);
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        // The contact screen fills its views after setup, so wait for the phone row.
        Looper.idleUntil(() -> contactUs.findViewById(R.id.tv_phone_contact) != null);
        contactUs.findViewById(R.id.tv_phone_contact).performClick();
        Intent dial = shadowOf(contactUs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only opens the dialer with the number and doesn't place a call.
        assertEquals("tel:000-00000000", dial.getDataString());
    }
}
