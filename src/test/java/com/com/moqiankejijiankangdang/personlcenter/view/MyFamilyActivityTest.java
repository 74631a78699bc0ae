/*
 * Robolectric tests for the family-members screen, run against a stub backend that each test
 * starts and resets before logging in. One test goes from the member grid through the add and edit
 * screens and back, and checks each result both in the grid and on the server. The other test
 * plants an unknown token in the app's preferences and expects the screen to drop the login.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class MyFamilyActivityTest {
    /**
     * Started and reset in setUp so that every test begins with the same server data.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /**
     * Asks the adapter for a fresh row with no view to recycle, so the name comes from the
     * adapter's data rather than from whatever is on screen.
     */
    private static String name(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv1_name_family_item))
                .getText().toString();
    }

    /** E1: the "add member" tile adds a member, the list reloads with it, and editing it saves the change. */
    @Test
    public void addsAMemberAndEditsIt() throws Exception {
        // The returned token is kept so that the last check can query the contacts endpoint as
        // this user.
        String token = PersonalTests.logIn(backend, "13800000003");
        MyFamilyActivity family = Robolectric.setupActivity(MyFamilyActivity.class);
        GridView grid = family.findViewById(R.id.list_view_myFamily);
        // The grid fills asynchronously. Two tiles means one existing entry at position 0 and the
        // add tile at position 1.
        Looper.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("添加成员", name(grid, 1));

        // Position 1 is the add tile at this point, so the next started activity is the add-member
        // screen.
        grid.performItemClick(null, 1, 1);
        Intent add = shadowOf(family).getNextStartedActivity();
        AddMemberActivity adding = Robolectric.buildActivity(AddMemberActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_input_nickname)).setText("张三");
        ((EditText) adding.findViewById(R.id.et_input_id_number)).setText("330106199003071236");
        ((EditText) adding.findViewById(R.id.et_input_phone)).setText("13700000003");
        // The address field opens a city picker dialog, and confirming it fills the location
        // before the detail address is typed.
        adding.findViewById(R.id.tv_input_location_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.stubs_city_picker_confirm).performClick();
        ((EditText) adding.findViewById(R.id.et_input_detail_address)).setText("文三路1号");
        // Lets posted work run before the save is tapped, so the form holds every value.
        Looper.settle(0);
        adding.findViewById(R.id.tv_sure_change).performClick();
        Looper.idleUntil(adding::isFinishing);
        // After the add, the grid grows from 2 to 3 tiles and the new member takes position 1,
        // which pushes the add tile to position 2.
        Looper.idleUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("张三", name(grid, 1));

        // Position 1 is now the new member, so tapping it opens the edit screen with that member's
        // data.
        grid.performItemClick(null, 1, 1);
        ChangeInfoActivity editing = Robolectric.buildActivity(ChangeInfoActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        assertEquals("13700000003", ((EditText) editing.findViewById(R.id.et_phone_change_info)).getText().toString());
        ((EditText) editing.findViewById(R.id.et_name_change_info)).setText("张小三");
        editing.findViewById(R.id.tv_save_change_info).performClick();
        Looper.idleUntil(editing::isFinishing);
        // Both conditions are needed, because the reload may first show the old name with the same
        // count of 3.
        Looper.idleUntil(() -> grid.getAdapter().getCount() == 3 && "张小三".equals(name(grid, 1)));
        // Checks that the edit reached the server, not only the grid.
        assertTrue(PersonalTests.call("GET", "api/contacts/", token).contains("张小三"));
    }

    /** A token the server no longer knows ("认证令牌无效") ends the stored login and closes the screen. */
    @Test
    public void dropsALoginTheServerNoLongerKnows() {
        // Writes a token that the freshly reset backend does not hold, under the same preference
        // file and key that the app reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE)
                .edit().putString("USERTOKEN", "0123456789abcdef").commit();
        MyFamilyActivity family = Robolectric.setupActivity(MyFamilyActivity.class);
        Looper.idleUntil(family::isFinishing);
        // The stored token must have been cleared to an empty string once the server rejected it.
        assertEquals("", PersonalTests.token());
        assertEquals("用户身份验证有误，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
