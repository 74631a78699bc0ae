/*
 * One Robolectric test of VoucherActivity logs in and redeems two voucher codes by calling
 * api/charge/exchange/ directly. It then opens the screen and waits for its list to load. It
 * checks the amount shown in the first row, the expired label in the second, and the usage notes
 * that the first row's dialog loads.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** C3 (wallet): the user's vouchers are listed, and a usable one shows its usage notes. */
    @Test
    public void listsTheVouchersWithTheirNotes() throws Exception {
        String token = PersonalTests.logIn(backend, "13800000004");
        PersonalTests.call("POST", "api/charge/exchange/", token, "code", "DJ2001");
        PersonalTests.call("POST", "api/charge/exchange/", token, "code", "DJ2004");
        VoucherActivity activity = Robolectric.setupActivity(VoucherActivity.class);
        ListView list = activity.findViewById(R.id.lv_voucher);
        // The list fills only after the server answers, so the test waits until both vouchers are
        // in the adapter.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 2);

        // Passing null as convertView makes the adapter build a fresh row view.
        View usable = list.getAdapter().getView(0, null, list);
        assertEquals("¥ 30.00", ((TextView) usable.findViewById(R.id.tv_rmb_number)).getText().toString());
        assertEquals("已过期", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_use_need_know))
                .getText().toString());
        usable.findViewById(R.id.tv_use_need_know).performClick();
        TextView hospitals = ShadowDialog.getLatestDialog().findViewById(R.id.tv_support_hospital);
        // The dialog's hospital text is filled after a further answer, so it is awaited as well.
        Looper.idleUntil(() -> hospitals.getText().length() > 0);
        assertEquals("2.代金券支持在所有医院进行使用", hospitals.getText().toString());
    }
}
