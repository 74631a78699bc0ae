/*
 * Logs a user into the test Backend, then fills AddMemberActivity's form twice with one bad field
 * each time: first the ID number, then the phone. It checks the toast that names the fault. Asking
 * the Backend directly for the user's contacts then confirms that neither refused form reached the
 * server.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class AddMemberActivityTest {

    /** A member's ID number and phone are checked before anything is sent. */
    @Test
    public void refusesAWrongIdNumberOrPhone() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // logIn stores the token where the app reads it, and returns it so the contacts request at
        // the end can send it too.
        String token = PersonalTests.logIn(backend, "13800000007");
        AddMemberActivity activity = Robolectric.setupActivity(AddMemberActivity.class);
        ((EditText) activity.findViewById(R.id.et_input_nickname)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_input_id_number)).setText("330106199013071236");
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("13700000007");
        activity.findViewById(R.id.tv_sure_change).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_input_id_number)).setText("330106199003071236");
        ((EditText) activity.findViewById(R.id.et_input_phone)).setText("2370000000");
        // Settling between the two taps keeps the first toast from being read as the second.
        Looper.settle(0);
        activity.findViewById(R.id.tv_sure_change).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The wait gives any request the tap might have sent time to reach the Backend before the
        // count is read.
        Looper.settle(300);
        // A count of 1 shows that neither refused form added a contact.
        assertEquals(1, PersonalTests.json(PersonalTests.call("GET", "api/contacts/", token)).get("count").getAsInt());
    }
}
