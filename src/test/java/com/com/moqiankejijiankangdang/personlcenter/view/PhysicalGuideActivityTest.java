package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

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
    private MyResultActivity result;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        backend.reset();
        PersonalTests.logIn(backend, "13800000011");
        PhysicalGuideActivity guide = Robolectric.setupActivity(PhysicalGuideActivity.class);
        TextView name = guide.findViewById(R.id.tv_name_guide);
        Looper.idleUntil(() -> "138****0011".equals(name.getText().toString()));
        guide.findViewById(R.id.tv_my_result_guide).performClick();
        result = Robolectric.buildActivity(MyResultActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        Looper.idleUntil(() -> "0".equals(((TextView) result.findViewById(R.id.tv_rmb_number)).getText().toString()));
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

    /** A withdrawal is checked on the form, confirmed, then asked for at the server, whose refusal is shown. */
    @Test
    public void asksTheServerForAWithdrawal() {
        Intent intent = new Intent(result, CashActivity.class).putExtra("cashNumber", "10.00")
                .putExtra("withdrawUrl", "http://127.0.0.1/api/inviter/withdraw/");
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, intent).setup().get();
        ((EditText) cash.findViewById(R.id.et_input_cardNum)).setText("622202123456");
        ((EditText) cash.findViewById(R.id.et_input_card)).setText("杭州分行");
        ((EditText) cash.findViewById(R.id.et_input_name)).setText("王五");
        cash.findViewById(R.id.tv_cash_atOnce).performClick();
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());

        ((EditText) cash.findViewById(R.id.et_input_cardNum)).setText("6222021234567890");
        Looper.settle(0);
        cash.findViewById(R.id.tv_cash_atOnce).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_cash).performClick();
        Looper.idleUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
