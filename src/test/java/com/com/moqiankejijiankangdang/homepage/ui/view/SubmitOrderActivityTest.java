/*
 * Exercises the order form for meal 2 at full price 499: picking a date in the calendar dialog,
 * picking the family member added in setUp, and submitting. It checks that payment gets the full
 * price, that a voucher takes off 30, and that a missing date blocks sending with a toast and
 * stores no order. It also checks that a city-card order goes to the order detail with origin 7
 * and nothing to pay, and that destroying the form before its vouchers arrive throws nothing.
 * Stored orders are read back through BookingData.orders().
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.MealDetailBean;
import com.com.moqiankejijiankangdang.homepage.bean.OrderSuccessBean;
import com.com.moqiankejijiankangdang.homepage.datepicker.picker.MonthView;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

    @Before
    public void setUp() {
        BookingData.login();
        BookingData.addMember();
    }

    /** As MealDetailActivity opens it for set meal 2 (499.00 at a hospital without fees). */
    private SubmitOrderActivity open(boolean isCityCard, int cityCardId) {
        // The meal is fetched as JSON and parsed into the same MealDetailBean type the detail page
        // passes in "result".
        MealDetailBean meal = new Gson().fromJson(BookingData.request("GET", "api/set-meals/2/"), MealDetailBean.class);
        // Both card extras are always set; regular orders use open(false, 0).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("result", meal).putExtra("isCityCard", isCityCard).putExtra("city_card_id", cityCardId);
        return Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
    }

    /** Taps the first bookable day in the calendar dialog and confirms it; returns the date as the order sends it. */
    static String pickDate(SubmitOrderActivity activity) {
        // The date comes as year-month-day text; parseInt drops any leading zeros, so the string
        // returned at the end has unpadded month and day.
        String[] ymd = BookingData.firstBookableDate(2).split("-");
        int year = Integer.parseInt(ymd[0]), month = Integer.parseInt(ymd[1]), day = Integer.parseInt(ymd[2]);
        activity.findViewById(R.id.rl_select_physical_date).performClick();
        Looper.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup calendar = dialog.findViewById(R.id.calendarView);
        // The test takes the calendar's last child as the month grid holding the target date.
        MonthView monthView = (MonthView) calendar.getChildAt(calendar.getChildCount() - 1);
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // Cell index counts from the grid's top-left: the weekday offset of the 1st (Sunday gives
        // 0) plus day - 1. For a month starting on a Wednesday (DAY_OF_WEEK 4, offset 3), day 10
        // is cell 12, which is row 1, column 5.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // Row count is the ceiling of (offset + days in month) / 7; with offset 3 and 31 days that
        // is (3 + 31 + 6) / 7 = 5.
        int rows = (first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        // Taps the centre of the cell, taking the grid to fill the view in 7 equal columns and
        // `rows` equal rows: x = width × (column + 0.5) / 7 and y = height × (row + 0.5) / rows.
        float x = monthView.getWidth() * (cell % 7 + 0.5f) / 7;
        float y = monthView.getHeight() * (cell / 7 + 0.5f) / rows;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap on that day.
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        monthView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The day is only taken once the dialog's confirm button is clicked.
        dialog.findViewById(R.id.iv_select_date).performClick();
        return year + "-" + month + "-" + day;
    }

    /**
     * Opens the member dialog, waits for its two entries, clicks the one named BookingData.MEMBER
     * and confirms; the loop checks both positions, so the member's order in the list does not
     * matter.
     */
    static void pickMember(SubmitOrderActivity activity) {
        activity.findViewById(R.id.rl_select_physical_info).performClick();
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.list_view_popup_setting);
        Looper.idleUntil(() -> members.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (BookingData.MEMBER.equals(((MyFamilyBean.ResultsBean) members.getAdapter().getItem(i)).getName())) {
                members.performItemClick(null, i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_show).performClick();
    }

    @Test
    public void orderForAFamilyMemberOnABookableDateGoesToPayment() {
        SubmitOrderActivity activity = open(false, 0);
        String date = pickDate(activity);
        assertEquals(date, ((TextView) activity.findViewById(R.id.tv_select_physical_date)).getText().toString());
        pickMember(activity);
        activity.findViewById(R.id.rl_submit_order).performClick();
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // With no voucher and no fees the amount due is the full 499; a delta of 0 demands an
        // exact match.
        assertEquals(499.0, ((OrderSuccessBean) pay.getSerializableExtra("result")).getNeed_pay_fee(), 0);
        JsonObject order = BookingData.orders().get(0).getAsJsonObject();
        assertEquals(BookingData.MEMBER, order.get("user_name").getAsString());
        // Status 0 is the unpaid state, the same one PayActivityTest checks after a failed
        // payment.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void theLargestUsableVoucherIsTakenOffThePrice() {
        // The voucher is exchanged before the form opens so its voucher request finds it; 499
        // clears the 300 threshold, leaving 499 − 30 = 469.
        BookingData.request("POST", "api/charge/exchange/", "code", "DJ2001");
        SubmitOrderActivity activity = open(false, 0);
        TextView pay = activity.findViewById(R.id.tv_total_pay);
        // The amount label only gets this prefix once the voucher reply is applied, so the test
        // waits for it.
        Looper.idleUntil(() -> pay.getText().toString().startsWith("实付"));
        assertEquals("实付：¥469.00", pay.getText().toString());
        assertEquals("满300.00元减30.00元", ((TextView) activity.findViewById(R.id.tv_select_voucher)).getText().toString());
    }

    @Test
    public void withoutADateNoOrderIsSent() {
        SubmitOrderActivity activity = open(false, 0);
        pickMember(activity);
        activity.findViewById(R.id.rl_submit_order).performClick();
        // The toast is read straight after the click, with no looper time in between.
        assertEquals("请选择体检日期", ShadowToast.getTextOfLatestToast());
        // Gives queued work 300 ms to run before checking that nothing was started and no order
        // reached the backend.
        Looper.settle(300);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, BookingData.orders().size());
    }

    @Test
    public void aCityCardOrderIsBookedWithTheCardAndShown() {
        // Card 2 is bound first so opening the form in card mode with id 2 refers to a card the
        // account holds.
        BookingData.request("POST", "api/city-cards/bind/", "card_num", "HZ0000002", "card_pwd", "654321");
        SubmitOrderActivity activity = open(true, 2);
        pickDate(activity);
        pickMember(activity);
        // Card orders submit through tv_submit_order, not rl_submit_order, and then need the
        // dialog's confirm button.
        activity.findViewById(R.id.tv_submit_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete_click).performClick();
        Looper.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isCityCard", false));
        JsonObject order = BookingData.orders().get(0).getAsJsonObject();
        // The stored card order has origin 7 and 0 to pay, unlike the 499 of a regular order.
        assertEquals(7, order.get("origin").getAsInt());
        assertEquals(0.0, order.get("need_pay_fee").getAsDouble(), 0);
    }

    /** Leaving the order screen before its vouchers come back. */
    @Test
    public void leavingBeforeTheVouchersArriveIsQuiet() {
        BookingData.request("POST", "api/charge/exchange/", "code", "DJ2001");
        MealDetailBean meal = new Gson().fromJson(BookingData.request("GET", "api/set-meals/2/"), MealDetailBean.class);
        // Only create runs before destroy, and no card extras are set; the voucher was exchanged
        // above so a voucher request has something to return.
        Robolectric.buildActivity(SubmitOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("result", meal)).create().destroy();
        // Lets the late reply arrive after destroy; the test asserts nothing and passes if nothing
        // throws.
        Looper.settle(1000);
    }
}
