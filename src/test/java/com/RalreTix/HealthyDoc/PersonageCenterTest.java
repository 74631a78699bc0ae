/*
 * Tests the personal center: logging out from the menu, editing the profile, and changing the
 * phone number with an SMS code. Each test logs in first. Results are checked in the "test"
 * preferences, on the account screen, and by which screens get started.
 */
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
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PersonageCenterTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void logOutFromTheMenuClearsTheTokenAndReturnsToTheLandingScreen() {
        V1.login(backend);
        Homepage home = V1.open(Homepage.class);
        V1.click(home, R.id.menu_iv);
        PersonageCenter center = V1.follow(home, PersonageCenter.class);
        // The center's views may appear only after it loads, so the test waits for the view to
        // exist before tapping it.
        Looper.idleUntil(() -> center.findViewById(R.id.cancel_tv) != null);
        V1.click(center, R.id.cancel_tv);
        V1.follow(center, MainActivity.class);
        // Logging out must empty MyValue in the test preferences; the "" default also covers the
        // key being removed.
        assertEquals("", V1.context().getSharedPreferences("test", Context.MODE_PRIVATE).getString("MyValue", ""));
        // The center must also finish, so going back does not return to a logged-out menu.
        assertTrue(center.isFinishing());
    }

    @Test
    public void editingTheProfileShowsTheNewValuesOnTheAccountScreen() {
        V1.login(backend);
        PersonageCenter center = V1.open(PersonageCenter.class);
        Looper.idleUntil(() -> center.findViewById(R.id.account_tv) != null);
        V1.click(center, R.id.account_tv);
        Information info = V1.follow(center, Information.class);
        Looper.idleUntil(() -> V1.text(info, R.id.mobile_phone_tv).equals(V1.PHONE));
        V1.click(info, R.id.compile_tv);
        EditInfo edit = V1.follow(info, EditInfo.class);
        V1.type(edit, R.id.name_edit, "张三");
        V1.type(edit, R.id.age_edit, "30");
        V1.type(edit, R.id.idcard_edit, V1.ID);
        V1.click(edit, R.id.boy_raidbt);
        V1.click(edit, R.id.married_raidbt);
        V1.click(edit, R.id.confirm_bt);
        Information shown = V1.follow(edit, Information.class);
        // The account screen reloads after the save; once the name shows, sex and marriage must
        // read 男 and 有 for the boy and married choices.
        Looper.idleUntil(() -> V1.text(shown, R.id.peoplename_tv).equals("张三"));
        assertEquals("男", V1.text(shown, R.id.peoplesex_tv));
        assertEquals("有", V1.text(shown, R.id.marriage_tv));
        assertEquals(V1.ID, V1.text(shown, R.id.idcard_tv));
    }

    @Test
    public void changingThePhoneNumberNeedsTheCodeSentToTheNewNumber() {
        V1.login(backend);
        Information info = V1.open(Information.class);
        V1.click(info, R.id.replace_tv);
        ChangePhoneNum change = V1.follow(info, ChangePhoneNum.class);
        V1.type(change, R.id.phonenum_edt, "13700000003");
        V1.click(change, R.id.click_gain);
        // The code goes to the new number, so the test waits until the backend holds a code for
        // it.
        Looper.idleUntil(() -> backend.smsCode("13700000003") != null);
        V1.type(change, R.id.verification_edt, backend.smsCode("13700000003"));
        V1.click(change, R.id.myregister_bt);
        Information shown = V1.follow(change, Information.class);
        // After the change the account screen must show the new number.
        Looper.idleUntil(() -> V1.text(shown, R.id.mobile_phone_tv).equals("13700000003"));
    }
}
