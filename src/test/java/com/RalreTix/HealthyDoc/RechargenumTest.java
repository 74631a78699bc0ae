/*
 * Drives the recharge-code screen under Robolectric against the backend from Backend.start(), with
 * V1's helpers to open screens, type, click and follow started intents. Before each test, setUp
 * resets that backend and stores a login token. Accepted codes move the ViewPager to page 1, which
 * the tests wait for on the main looper before checking toasts, amounts and the balance
 * Information shows.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class RechargenumTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        // Reset has to run before V1.login, because login asks this backend for a token and a
        // later reset drops it, which the third test relies on.
        backend.reset();
        V1.login(backend);
    }

    @Test
    public void aRechargeCodeAddsItsAmountToTheBalance() {
        PersonageCenter center = V1.open(PersonageCenter.class);
        // The entry is waited for because V1.click on a view that findViewById cannot find yet
        // would throw.
        Looper.idleUntil(() -> center.findViewById(R.id.rechargenum_tv) != null);
        V1.click(center, R.id.rechargenum_tv);
        Rechargenum recharge = V1.follow(center, Rechargenum.class);
        V1.type(recharge, R.id.rechargenum_et, "CZ100001");
        V1.click(recharge, R.id.confirm_bt);
        Looper.idleUntil(() -> ((ViewPager) recharge.findViewById(R.id.rechargenum_page)).getCurrentItem() == 1);
        assertEquals("成功充值￥100.00", V1.text(recharge, R.id.topupmoney_tv));
        V1.click(recharge, R.id.notarize_bt);
        Information info = V1.follow(recharge, Information.class);
        Looper.idleUntil(() -> V1.text(info, R.id.balance_tv).equals("￥100.00"));
    }

    @Test
    public void shortAndUsedCodesAreTurnedDown() {
        Rechargenum recharge = V1.open(Rechargenum.class);
        V1.type(recharge, R.id.rechargenum_et, "CZ1");
        V1.click(recharge, R.id.confirm_bt);
        assertEquals("充值码最少8位数", ShadowToast.getTextOfLatestToast());
        V1.type(recharge, R.id.rechargenum_et, "CZ100002");
        V1.click(recharge, R.id.confirm_bt);
        Looper.idleUntil(() -> ((ViewPager) recharge.findViewById(R.id.rechargenum_page)).getCurrentItem() == 1);
        V1.click(recharge, R.id.confirm_bt);
        Looper.idleUntil(() -> "该充值码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCodeSentAfterTheLoginExpiredLeavesTheScreenUp() {
        Rechargenum recharge = V1.open(Rechargenum.class);
        // Resetting after the screen is open leaves the token in SharedPreferences but unknown to
        // the backend, so confirming runs as an expired login.
        backend.reset();
        V1.type(recharge, R.id.rechargenum_et, "CZ100001");
        V1.click(recharge, R.id.confirm_bt);
        // With no page change to wait for, a fixed 1000 ms settle gives the request time to
        // answer; staying on page 0 shows the code was refused.
        Looper.settle(1000);
        assertEquals(0, ((ViewPager) recharge.findViewById(R.id.rechargenum_page)).getCurrentItem());
    }
}
