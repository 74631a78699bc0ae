/*
 * Reaches AboutActivity the way users do, from SettingActivity's about row, with the reset Backend
 * behind it. One test checks the version label and that asking for an update ends in the no-update
 * toast. The other holds a press on a blank view for five seconds to open the server-address
 * dialog. It checks that an address without a trailing slash is refused, and that one with it is
 * saved to preferences and HeadURL before the screen closes.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;

import java.time.Duration;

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
public class AboutActivityTest {
    private AboutActivity about;

    @Before
    public void setUp() {
        Backend.start().reset();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_about_setting).performClick();
        // The about screen is built from the intent the settings row started, so any extras it
        // carries are used.
        about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Looper.idleUntil(() -> about.findViewById(R.id.update_lay) != null);
    }

    /** I5: the version is shown, and the server's newest version is no newer than this one. */
    @Test
    public void checksForAnUpdate() {
        assertEquals("版本号：v1.0", ((TextView) about.findViewById(R.id.tv_version_text)).getText().toString());
        about.findViewById(R.id.update_lay).performClick();
        Looper.idleUntil(() -> "暂无更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** I6: holding the blank area 5 s opens the server switch, which keeps only a well-formed address. */
    @Test
    public void switchesTheServerAddress() {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent and no up follows, so the press stays held while time advances.
        about.findViewById(R.id.view_touch_about).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving the main looper's clock 5 s forward fires the long-press timer that shows the
        // dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the address currently in use, as reported by HeadURL.
        assertEquals(HeadURL.getUrlHead(), ((TextView) dialog.findViewById(R.id.tv_now_url)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_input_url)).setText("http://127.0.0.1:80");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The same address without its trailing slash is refused with a toast, and nothing is
        // saved.
        assertEquals("输入网址不对，请核对后再输", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_url)).setText("http://127.0.0.1:80/");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The address is kept under the same preferences name and key that HealthyFragmentTest
        // writes.
        assertEquals("http://127.0.0.1:80/", about.getSharedPreferences("hide", Context.MODE_PRIVATE).getString("urlHead", ""));
        assertEquals("http://127.0.0.1:80/", HeadURL.getUrlHead());
        // After a valid address is saved, the screen closes itself.
        Looper.idleUntil(about::isFinishing);
    }
}
