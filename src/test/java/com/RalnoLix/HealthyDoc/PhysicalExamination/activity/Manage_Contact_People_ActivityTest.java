/*
 * Robolectric tests cover the frequent-examinee screens reached from tab 3 of the main page: the
 * manage list, the add form and the edit form. Each test resets the backend and logs in. Examinees
 * are seeded either through the add form or straight through api/contacts/, and outcomes are
 * checked against that same endpoint. The user sits at row 0 of the list, so an added examinee is
 * read and tapped at row 1, and the row count is one more than the examinees.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Frequent examinees: list, add, open for editing, delete. */
@RunWith(RobolectricTestRunner.class)
public class Manage_Contact_People_ActivityTest {
    /**
     * Login token for the api() calls that seed and check contacts.
     */
    private String token;

    @Before
    public void setUp() {
        reset();
        token = login();
    }

    private static Manage_Contact_People_Activity manage() {
        MainPage page = mainPage(3);
        // Row 2 of the personal-center menu opens the manage screen that next() returns.
        clickRow(page.findViewById(R.id.lv_my_center_class), 2);
        return next();
    }

    /** Adds the examinee LiSi and taps edit on his row: the intent the edit screen is started with. */
    private Intent editAnAddedExaminee() {
        // Created through the API instead of the add form, so the edit tests depend only on the
        // edit path.
        api("POST", "api/contacts/", token, "name=LiSi&is_married=false&mobile_phone=13600000004"
                + "&identity=33010619900101123X&region=330106000000&address=A1");
        ListView list = manage().findViewById(R.id.manage_constantpeople_lv);
        // Two rows means the user plus this examinee have both loaded.
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_edit_infotion).performClick();
        // The edit tap starts its screen asynchronously. Waiting until an intent is queued lets
        // started() take it, and the caller then opens the edit screen with that intent itself.
        waitFor(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        return started();
    }

    @Test
    public void addOpenAndDeleteAnExaminee() {
        Manage_Contact_People_Activity manage = manage();
        click(manage, R.id.tv_add_people);
        Add_Contact_PeopleActivity add = next();
        type(add, R.id.et_input_name, "李四");
        // The marital-status field opens a dialog; tapping rl_nomarry in it sets the value.
        click(add, R.id.et_input_is_marry);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_nomarry).performClick();
        type(add, R.id.et_input_phone_number, "13600000004");
        type(add, R.id.et_input_id_card, "33010619900101123X");
        click(add, R.id.et_input_current_city);
        // Picks in the city list with indices 0, 0, 1; the edit screen later shows the district
        // name this pick produced.
        choose(add, R.id.lv_city, 0, 0, 1);
        type(add, R.id.et_input_detail_city, "中关村大街1号");
        click(add, R.id.tv_save_person_info);
        waitFor(add::isFinishing);
        // Searches the JSON text of the contacts reply for the exact name field, which proves the
        // save reached the backend.
        assertTrue(api("GET", "api/contacts/", token, null).toString().contains("\"name\":\"李四\""));

        Manage_Contact_People_Activity again = manage();
        ListView list = again.findViewById(R.id.manage_constantpeople_lv); // row 0: the user himself
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("13600000004", text(list.getAdapter().getView(1, null, list), R.id.tv_contact_people_phone));
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_edit_infotion).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        Edit_Contact_People_Activity edit = next();
        assertEquals("李四", text(edit, R.id.et_input_name));
        assertEquals("海淀区", text(edit, R.id.et_input_current_city));

        // Delete is tapped on the same list after returning from edit; waiting for a count of 1
        // means only the user is left.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertFalse(api("GET", "api/contacts/", token, null).toString().contains("李四"));
    }

    @Test
    public void editAnExamineeLeavesTheUserAsHeWas() {
        // The profile name is kept as its JSON text, quotes included, and compared the same way
        // after the edit, so editing an examinee must not rename the account.
        String user = api("GET", "api/account/user/profile/", token, null).getAsJsonObject().get("name").toString();
        Edit_Contact_People_Activity edit = open(Edit_Contact_People_Activity.class, editAnAddedExaminee());
        type(edit, R.id.et_input_name, "李五");
        click(edit, R.id.tv_save_person_info);
        waitFor(edit::isFinishing);
        assertTrue(api("GET", "api/contacts/", token, null).toString().contains("\"name\":\"李五\""));
        assertEquals(user, api("GET", "api/account/user/profile/", token, null).getAsJsonObject().get("name").toString());
    }

    @Test
    public void anEditSurvivesLeavingTheScreenAndComingBack() {
        // setup() creates, starts and resumes the edit screen from the captured intent, and the
        // controller is kept so the lifecycle can be driven by hand.
        ActivityController<Edit_Contact_People_Activity> edit = Robolectric.buildActivity(Edit_Contact_People_Activity.class, editAnAddedExaminee()).setup();
        type(edit.get(), R.id.et_input_name, "李五");
        // Runs pause, stop, restart, start and resume in order; the typed name must still be in
        // the field afterwards, so nothing in that cycle may reload the examinee over it.
        edit.pause().stop().restart().start().resume();
        assertEquals("李五", text(edit.get(), R.id.et_input_name));
    }

    @Test
    public void deletingWithoutANetworkSaysSo() {
        api("POST", "api/contacts/", token, "name=LiSi&is_married=false&mobile_phone=13600000004"
                + "&identity=33010619900101123X");
        ListView list = open(Manage_Contact_People_Activity.class, new Intent(app(), Manage_Contact_People_Activity.class))
                .findViewById(R.id.manage_constantpeople_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Stopping the backend after the list has loaded makes the delete request fail; the screen
        // must then toast 此数据不允许删除.
        backend.stop();
        list.getAdapter().getView(1, null, list).findViewById(R.id.rl_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "此数据不允许删除".equals(toast()));
    }
}
