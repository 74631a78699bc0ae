/*
 * Tests the profile-completion prompt. fillIn taps through to the account form, fills it with the
 * given identity number and confirms. A valid number leads to FillinInformation, whose dialog's
 * yes button is tapped; the carried name and the identity saved on the backend are then checked. A
 * number the server rejects must show its message as a toast.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest {
    private Backend backend;
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.login(backend);
    }

    /**
     * Fills every field and both radio choices, so only the identity differs between tests, and
     * returns the account screen for the caller to follow.
     */
    private AccountInformation fillIn(String identity) {
        PerfectInformation prompt = V1.open(PerfectInformation.class);
        V1.click(prompt, R.id.fillin_bt);
        AccountInformation account = V1.follow(prompt, AccountInformation.class);
        V1.type(account, R.id.name_edit, "王五");
        V1.type(account, R.id.age_edit, "38");
        V1.type(account, R.id.idcard_edit, identity);
        V1.type(account, R.id.phonenum_edit, V1.PHONE);
        V1.click(account, R.id.boy_raidbt);
        V1.click(account, R.id.married_raidbt);
        V1.click(account, R.id.confirm_bt);
        return account;
    }

    @Test
    public void theCompletedProfileIsSavedAndCarriedIntoTheBookingForm() throws Exception {
        FillinInformation fill = V1.follow(fillIn(V1.ID), FillinInformation.class);
        // The confirmation dialog is accepted before the form's fields are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals("王五", V1.text(fill, R.id.name_edit));
        assertEquals(V1.ID, new JSONObject(V1.call("GET", "api/account/user/profile/", token, null)).getString("identity"));
    }

    @Test
    public void anIdNumberTheServerRejectsShowsItsMessage() {
        fillIn("330106198701011234");
        // The message comes back from the server, so the toast is waited for rather than asserted
        // at once.
        Looper.idleUntil(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
