/*
 * Robolectric tests for the inviter rewards flow, against a stub backend reset for each test.
 * setUp logs in the inviting user, opens the personal tab of the main screen, follows its guide
 * entry and opens the rewards screen. Later tests call openResult again when server data has
 * changed, since a new rewards screen is needed to show fresh figures. Friends are registered
 * directly through the API with the inviter code YQ0011. The tests then check the balance, the
 * counts, the paged records list and the withdrawal form, including a refused and a repeated
 * withdrawal.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;
import com.google.gson.JsonObject;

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
public class PhysicalGuideActivityTest {
    private Backend backend;
    /**
     * The guide screen from setUp; openResult starts every rewards screen from it.
     */
    private PhysicalGuideActivity guide;
    /**
     * The rewards screen opened in setUp, showing a zero balance.
     */
    private MyResultActivity result;

    /** The catalogue's inviter 13800000011 logs in; 我的 shows it 体检引导, which leads to 我的成果. */
    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        PersonalTests.logIn(backend, "13800000011");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.rb_personalcenter_mainAct).performClick();
        // The guide entry appears only once the personal tab has loaded the user and shown it as
        // visible, so both checks are needed before the click.
        Looper.idleUntil(() -> main.findViewById(R.id.rl_tjyd_personal) != null
                && main.findViewById(R.id.rl_tjyd_personal).getVisibility() == View.VISIBLE);
        Looper.settle(0);
        main.findViewById(R.id.rl_tjyd_personal).performClick();
        guide = Robolectric.buildActivity(PhysicalGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = guide.findViewById(R.id.tv_name_guide);
        // The guide shows the phone number masked, with the first three and last four digits kept:
        // 13800000011 becomes 138****0011.
        Looper.idleUntil(() -> "138****0011".equals(name.getText().toString()));
        result = openResult("0");
    }

    private MyResultActivity openResult(String balance) {
        guide.findViewById(R.id.tv_my_result_guide).performClick();
        MyResultActivity shown = Robolectric.buildActivity(MyResultActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // Waits until the balance text equals the expected string exactly, for example "0", or
        // "55.00" after eleven registrations.
        Looper.idleUntil(() -> balance.equals(text(shown, R.id.tv_rmb_number)));
        return shown;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** H1: the guide leads to the rewards: nothing earned yet, so no withdrawal and no records. */
    @Test
    public void showsTheRewardsAndTheirRecords() {
        assertFalse(result.findViewById(R.id.tv_cash_click).isEnabled());
        assertEquals("当前可冻结奖励为 0元", ((TextView) result.findViewById(R.id.tv_frozen_number_reward)).getText().toString());
        result.findViewById(R.id.tv_check_account_detail).performClick();
        ChectAccountDetailActivity records = Robolectric.buildActivity(ChectAccountDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        Looper.idleUntil(() -> records.findViewById(R.id.tv_no_account_detail).getVisibility() == View.VISIBLE);
    }

    /** Eleven invited friends fill a page and a half of records: a jitter at the list's bottom loads the next page once. */
    @Test
    public void loadsTheNextPageOfRecordsOnce() throws Exception {
        // Registers eleven friends, 13800000030 to 13800000040, each with a code requested just
        // before and the inviter's code.
        for (int i = 30; i < 41; i++) {
            PersonalTests.call("POST", "api/sms/get-code/", null, "mobile_phone", "138000000" + i, "purpose", "register");
            PersonalTests.call("POST", "api/account/register/", null, "mobile_phone", "138000000" + i, "code",
                    backend.smsCode("138000000" + i), "password", "secret1", "re_password", "secret1", "inviter_code", "YQ0011");
        }
        // Each registration credits 5.00, so eleven of them give a balance of 11 × 5.00 = 55.00.
        MyResultActivity rewards = openResult("55.00");
        Looper.settle(0);
        rewards.findViewById(R.id.tv_check_account_detail).performClick();
        ChectAccountDetailActivity records = Robolectric.buildActivity(ChectAccountDetailActivity.class,
                shadowOf(rewards).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.lv_account_detail);
        // The first page holds 10 of the 11 records.
        Looper.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Scrolls to the bottom and then nudges up and down by one pixel, so several scroll events
        // reach the bottom while a load may be running.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        Looper.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        // The extra wait gives any duplicate load time to append rows; the count must still be 10
        // + 1 = 11.
        Looper.settle(300);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A withdrawal is checked on the form, confirmed, then asked for at the server, whose refusal is shown. */
    @Test
    public void asksTheServerForAWithdrawal() {
        // The balance here is zero, but the screen is handed 10.00 as its amount, so the server
        // refusal is checked rather than the screen's own limit.
        Intent intent = new Intent(result, CashActivity.class).putExtra("cashNumber", "10.00")
                .putExtra("withdrawUrl", "http://127.0.0.1/api/inviter/withdraw/");
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        ((EditText) cash.findViewById(R.id.et_input_cardNum)).setText("622202123456");
        ((EditText) cash.findViewById(R.id.et_input_card)).setText("杭州分行");
        ((EditText) cash.findViewById(R.id.et_input_name)).setText("王五");
        cash.findViewById(R.id.tv_cash_atOnce).performClick();
        // A 12-digit card number is refused on the form, before any dialog or request.
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());

        ((EditText) cash.findViewById(R.id.et_input_cardNum)).setText("6222021234567890");
        Looper.settle(0);
        cash.findViewById(R.id.tv_cash_atOnce).performClick();
        // With 16 digits the form passes, the confirm dialog opens, and the server refuses the
        // withdrawal because the balance is zero.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_cash).performClick();
        Looper.idleUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * H2: a friend registers with the inviter's code (as the invitation page sends it) and is examined: each step
     * credits the inviter by the rule. A double tap on the withdrawal's confirm asks twice: the second is refused.
     */
    @Test
    public void creditsTheInvitedFriendAndPaysAWithdrawalOnce() throws Exception {
        PersonalTests.call("POST", "api/sms/get-code/", null, "mobile_phone", "13800000021", "purpose", "register");
        String friend = PersonalTests.json(PersonalTests.call("POST", "api/account/register/", null, "mobile_phone",
                "13800000021", "code", backend.smsCode("13800000021"), "password", "secret1", "re_password", "secret1",
                "inviter_code", "YQ0011")).get("token").getAsString();
        // One registration credits 5.00, and the registered-friends count reads 1.
        MyResultActivity rewards = openResult("5.00");
        assertEquals("1", text(rewards, R.id.tv_recommend_register_people_number));

        Looper.settle(0);
        rewards.findViewById(R.id.tv_cash_click).performClick();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(rewards).getNextStartedActivity()).setup().get();
        ((EditText) cash.findViewById(R.id.et_input_cardNum)).setText("6222021234567890");
        ((EditText) cash.findViewById(R.id.et_input_card)).setText("杭州分行");
        ((EditText) cash.findViewById(R.id.et_input_name)).setText("王五");
        Looper.settle(0);
        cash.findViewById(R.id.tv_cash_atOnce).performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.submit_cash);
        // Two clicks on the same confirm button: the first withdraws the whole 5.00, and the
        // second finds nothing left and is refused.
        confirm.performClick();
        confirm.performClick();
        // Waits for the refusal toast and for the dialog that offers tv_submit, which is clicked
        // below.
        Looper.idleUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast())
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit) != null);

        // The friend's paid order, marked as examined through the API, earns the inviter the exam
        // reward.
        JsonObject order = PersonalTests.order(friend, true);
        PersonalTests.call("POST", order.get("complete_physical_url").getAsString(), friend);
        // Tapping the dialog's tv_submit is followed by the rewards screen showing the new
        // balance.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // The balance went 5.00, then 0 after the withdrawal, then 50.00 after the exam reward.
        Looper.idleUntil(() -> "50.00".equals(text(rewards, R.id.tv_rmb_number)));
        assertEquals("1", text(rewards, R.id.tv_recommend_people_number));
        // Total rewards count both credits, 5 + 50 = 55.0, whatever was withdrawn.
        assertEquals("55.0", text(rewards, R.id.tv_reward_people_number));

        Looper.settle(0);
        rewards.findViewById(R.id.tv_check_account_detail).performClick();
        ChectAccountDetailActivity records = Robolectric.buildActivity(ChectAccountDetailActivity.class,
                shadowOf(rewards).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.lv_account_detail);
        // Three records: the registration credit, the withdrawal and the exam credit.
        Looper.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        Looper.settle(0);
        // Reads all text in the window, so the check does not depend on which row holds which
        // record.
        String shown = shadowOf(records.getWindow().getDecorView()).innerText();
        assertTrue(shown, shown.contains("邀请体检奖励") && shown.contains("+50.00") && shown.contains("-5.00"));
    }
}
