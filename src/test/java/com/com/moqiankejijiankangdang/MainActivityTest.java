/*
 * Checks MainActivity as the launcher screen: the manifest's launcher intent must resolve to it,
 * its three radio buttons swap the visible fragment by tag, and back must be pressed twice to
 * finish it. setUp resets the backend, starts the activity from the resolved launcher intent and
 * settles the looper for 200 ms so the first fragment is attached before the tests look it up.
 */
package com.com.moqiankejijiankangdang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.com.moqiankejijiankangdang.homepage.ui.fragment.HomePageFragment;
import com.com.moqiankejijiankangdang.jiankang.fragment.HealthyFragment;
import com.com.moqiankejijiankangdang.personlcenter.fragment.PersonalCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        Backend.start().reset();
        // started as the manifest declares it: the launcher of this package
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first resolved activity, and the assertion below fails setup unless it
        // is MainActivity, so every test also guards the manifest entry.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        activity = Robolectric.buildActivity(MainActivity.class, launch.setClassName(RuntimeEnvironment.getApplication(), name))
                .setup().get();
        Looper.settle(200);
    }

    private Fragment shown(String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Returns null both for a fragment that is missing and for one that is hidden, so
        // assertFalse(shown(...) != null) accepts either way of leaving a tab.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void eachTabShowsItsFragment() {
        assertTrue(shown(MainActivity.homePageFragmentTag) instanceof HomePageFragment);

        activity.findViewById(R.id.rb_health_mainAct).performClick();
        // Each click is followed by a 200 ms settle so the fragment transaction is committed
        // before the tag lookup.
        Looper.settle(200);
        assertTrue(shown(MainActivity.healthyFragmentTag) instanceof HealthyFragment);
        assertFalse(shown(MainActivity.homePageFragmentTag) != null);

        activity.findViewById(R.id.rb_personalcenter_mainAct).performClick();
        Looper.settle(200);
        assertTrue(shown(MainActivity.personalCenterFragmentTag) instanceof PersonalCenterFragment);
        assertFalse(shown(MainActivity.healthyFragmentTag) != null);

        activity.findViewById(R.id.rb_home_mainAct).performClick();
        Looper.settle(200);
        assertTrue(shown(MainActivity.homePageFragmentTag) instanceof HomePageFragment);
        assertFalse(shown(MainActivity.personalCenterFragmentTag) != null);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        // The first back press only shows the toast and keeps the activity; a second press right
        // after it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
