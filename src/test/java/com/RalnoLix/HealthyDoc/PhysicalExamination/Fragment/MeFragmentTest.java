/*
 * Drives the logged-in "me" tab and checks each result against the backend's own API. Before every
 * test, setUp calls reset() and logs in, keeping the token so profile() can read the account as
 * the server now sees it. The helper me() opens tab 3 and waits for the phone number; row() clicks
 * an entry of the centre list. Each test then follows the started activities with next() and
 * started().
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.*;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Looper;

/** The "me" tab: log out, phone, password, profile, recharge code, contact us. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private String token;

    @Before
    public void setUp() {
        reset();
        token = login();
    }

    private static MainPage me() {
        MainPage page = mainPage(3);
        // Waiting until the phone field shows PHONE keeps tests from clicking before the tab has
        // its data.
        waitFor(() -> text(page, R.id.tv_phone).equals(PHONE));
        return page;
    }

    private static void row(MainPage page, int row) {
        clickRow(page.findViewById(R.id.lv_my_center_class), row);
    }

    private JsonObject profile() {
        return api("GET", "api/account/user/profile/", token, null).getAsJsonObject();
    }

    @Test
    public void logOutAfterConfirming() {
        MainPage page = me();
        click(page, R.id.rl_logout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> page.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE);
        // The assertion expects the fallback "F", meaning no stoken value is stored after logout.
        assertEquals("F", PreferencesUtils.getString(app(), "stoken", "F"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_logout).getVisibility());
    }

    @Test
    public void changeTheBoundPhone() {
        click(me(), R.id.tv_change_phone);
        Chang_Phone_Activity change = next();
        type(change, R.id.et_input_user_new_phone, "13700000003");
        click(change, R.id.btn_get_auth_code);
        waitFor(() -> "验证码发送成功".equals(toast()));
        // The code typed is the one the backend issued for this number after the send button was
        // clicked, so this step has to follow the success toast.
        type(change, R.id.et_input_auth, backend.smsCode("13700000003"));
        click(change, R.id.btn_chang);
        waitFor(() -> "手机号码修改成功".equals(toast()));
        Intent back = started();
        assertEquals(MainPage.class.getName(), back.getComponent().getClassName());
        // The returning intent reopens MainPage with value 3, the same tab index that me() opens.
        assertEquals(3, back.getIntExtra("value", 0));
        assertEquals("13700000003", profile().get("mobile_phone").getAsString());
    }

    @Test
    public void changeThePasswordInSettings() {
        row(me(), 4);
        SettingActivity settings = next();
        click(settings, R.id.rl_change_password_tv);
        Change_Password_Activity change = next();
        type(change, R.id.et_input_old_password, "123456");
        type(change, R.id.et_input_new_password, "abcdef");
        type(change, R.id.et_input_again_new_password, "abcdef");
        click(change, R.id.btn_ensure);
        waitFor(() -> "密码修改成功,请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Logging in through the token endpoint with the new password proves the change reached
        // the server, not just the screen.
        assertTrue(api("POST", "api/api-token-auth/", null, "username=" + PHONE + "&password=abcdef")
                .getAsJsonObject().has("token"));
    }

    @Test
    public void contactUsFromSettings() {
        row(mainPage(3), 4);
        SettingActivity settings = next();
        click(settings, R.id.rl_connect_us_tv);
        Connet_Us_Activity us = next();
        click(us, R.id.phone_num_tv);
        assertEquals(Intent.ACTION_DIAL, started().getAction());
    }

    @Test
    public void editTheProfile() {
        row(me(), 0);
        PersonalInformationActivity info = next();
        assertEquals(PHONE, text(info, R.id.et_input_phone_number));
        type(info, R.id.et_input_name, "张三");
        click(info, R.id.et_input_islove);
        // The marital choice is a view inside the latest dialog, clicked directly rather than
        // through a dialog button.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.rl_ismarry).performClick();
        type(info, R.id.et_input_id_card, "330106199202022349");
        click(info, R.id.et_input_current_city);
        // choose picks one list position per level (here 2, then 0, then 2), and the assertion
        // gives the resulting province-city-district label.
        choose(info, R.id.lv_city, 2, 0, 2);
        assertEquals("浙江省-杭州市-西湖区", text(info, R.id.et_input_current_city));
        type(info, R.id.et_input_detail_city, "文三路1号");
        click(info, R.id.tv_save_person_info);
        // Saving is asynchronous, so the test waits until an activity has been started before
        // reading its extras.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(3, started().getIntExtra("value", 0));
        JsonObject p = profile();
        assertEquals("张三", p.get("name").getAsString());
        assertTrue(p.get("is_married").getAsBoolean());
        assertEquals("西湖区", p.getAsJsonObject("region").get("name").getAsString());
    }

    @Test
    public void redeemARechargeCode() {
        row(me(), 3);
        AddMoneyActivity add = next();
        type(add, R.id.et_input_add_money_number, "CZ999999");
        click(add, R.id.btn_ensure);
        // The code CZ999999 only produces a toast; the screen stays, so the second code can be
        // typed into the same field.
        waitFor(() -> toast() != null);
        type(add, R.id.et_input_add_money_number, "CZ100001");
        click(add, R.id.btn_ensure);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Add_money_SuccesActivity done = next();
        assertEquals("100.00", text(done, R.id.tv_add_money));
        // After CZ100001 is redeemed, the success screen and the server balance both show 100.00.
        assertEquals("100.00", profile().get("balance").getAsString());
    }

    @Test
    public void aRechargeCodeAfterTheLoginExpiredKeepsTheScreen() {
        AddMoneyActivity add = open(AddMoneyActivity.class, new Intent(app(), AddMoneyActivity.class));
        backend.reset(); // the server no longer knows the token
        type(add, R.id.et_input_add_money_number, "CZ100001");
        click(add, R.id.btn_ensure);
        Looper.settle(500);
        // After the looper settles, the screen must still be open even though the server no longer
        // accepts the token.
        assertFalse(add.isFinishing());
    }
}
