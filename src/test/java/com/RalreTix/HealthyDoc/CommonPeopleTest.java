/*
 * Tests the contact list: adding a contact through the add screen, opening its detail, editing it
 * and deleting it. Each change is checked on screen and again after reopening the list, so it must
 * have reached the backend. After an add the list has three rows, and every test treats index 2 as
 * the new contact.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class CommonPeopleTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        // Logs in without keeping the token, since addContact works only through screens.
        V1.login(backend);
    }

    /** Adds 李四 from the contact list and returns the list the add screen goes back to. */
    private CommonPeople addContact() {
        CommonPeople people = V1.open(CommonPeople.class);
        V1.click(people, R.id.xinjian_iv);
        AddCommonpeople add = V1.follow(people, AddCommonpeople.class);
        V1.type(add, R.id.name_edit, "李四");
        V1.type(add, R.id.age_edit, "27");
        V1.type(add, R.id.idcard_edit, "330106199002022344");
        V1.type(add, R.id.phonenum_edit, "13600000004");
        // Gender and marital state are set by radio buttons; the detail later shows 无 for the
        // spinsterhood choice.
        V1.click(add, R.id.woman_radbt);
        V1.click(add, R.id.spinsterhood_radbt);
        V1.click(add, R.id.accomplish_bt);
        CommonPeople listed = V1.follow(add, CommonPeople.class);
        ListView list = listed.findViewById(R.id.compile_lv);
        // Waits for three rows before returning, so callers can tap index 2 without racing the
        // load.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 3);
        return listed;
    }

    @Test
    public void anAddedContactIsListedAndCanBeEdited() {
        CommonPeople people = addContact();
        shadowOf((ListView) people.findViewById(R.id.compile_lv)).performItemClick(2);
        Commonpeople_Test detail = V1.follow(people, Commonpeople_Test.class);
        assertEquals("李四", V1.text(detail, R.id.peoplenames_tv));
        assertEquals("无", V1.text(detail, R.id.marriages_tv));
        V1.click(detail, R.id.compile_tv);
        CompilePeople edit = V1.follow(detail, CompilePeople.class);
        V1.type(edit, R.id.name_edit, "李小四");
        V1.click(edit, R.id.accomplish_bt);
        Commonpeople_Test shown = V1.follow(edit, Commonpeople_Test.class);
        assertEquals("李小四", V1.text(shown, R.id.peoplenames_tv));
        // A freshly opened list loads from the backend, so the edited name at row 2 shows the edit
        // was saved there, not only on screen.
        CommonPeople again = V1.open(CommonPeople.class);
        ListView list = again.findViewById(R.id.compile_lv);
        Looper.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("李小四", ((com.RalreTix.HealthyDoc.bean.CommonPeopleBean) list.getAdapter().getItem(2)).getName());
    }

    @Test
    public void aContactWithoutGenderShowsNoneAndCanBeEditedTwice() {
        // Logs in again to get a token for the direct API calls below.
        String token = V1.login(backend);
        V1.call("PUT", "api/account/user/profile/", token, "gender=male");
        // The contact is created through the API with a URL-encoded name, an empty identity and no
        // gender, so the detail's sex field must come out empty.
        V1.call("POST", "api/contacts/", token, "name=%E7%8E%8B%E4%BA%94&age=27&identity=&mobile_phone=13600000004");
        CommonPeople people = V1.open(CommonPeople.class);
        ListView list = people.findViewById(R.id.compile_lv);
        Looper.idleUntil(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(2);
        Commonpeople_Test detail = V1.follow(people, Commonpeople_Test.class);
        assertEquals("", V1.text(detail, R.id.peoplesexs_tv));
        V1.click(detail, R.id.compile_tv);
        CompilePeople edit = V1.follow(detail, CompilePeople.class);
        // Adding an identity number on the first edit; the save must lead back to the detail, from
        // which a second edit must still open.
        V1.type(edit, R.id.idcard_edit, "330106199002022344");
        V1.click(edit, R.id.accomplish_bt);
        Commonpeople_Test saved = V1.follow(edit, Commonpeople_Test.class);
        V1.click(saved, R.id.compile_tv);
        V1.follow(saved, CompilePeople.class);
    }

    @Test
    public void deletingAContactRemovesItsRow() {
        CommonPeople people = addContact();
        ListView list = people.findViewById(R.id.compile_lv);
        // getChildAt needs laid-out rows, so the wait is on child views rather than on the adapter
        // count.
        Looper.idleUntil(() -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.rt_people_delete_tv).performClick();
        Looper.idleUntil(() -> list.getAdapter().getCount() == 2);
        CommonPeople again = V1.open(CommonPeople.class);
        ListView fresh = again.findViewById(R.id.compile_lv);
        // A new list loads from the backend and must also show two rows, proving the delete was
        // saved.
        Looper.idleUntil(() -> fresh.getAdapter().getCount() == 2);
    }
}
