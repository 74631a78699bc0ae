/*
 * Follows one long flow from the home tab's group-exam entry. Logged out, the entry leads to
 * LoginFormalActivity. After login, the first hospital's sign-up dialog is checked for an empty
 * name and then submitted. The second hospital leads to redeeming a physical card, picking the
 * city card, its hospital and set meal, and submitting an order whose detail reads 待体检. Each
 * screen is built with Home.open from the intent the one before it started, so every step depends
 * on the previous one. The date and member pickers are reused from SubmitOrderActivityTest.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.personlcenter.view.LoginFormalActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class GroupPhysicalTestActivityTest {

    /** 团体体检 from the home tab: login first, then the sign-up, and the card chain its dialog opens. */
    @Test
    public void groupExamSignsUpAndLeadsToABookedCityCardOrder() {
        Backend.start().reset();
        // The token only goes into BookingData so addMember can create the contact; nothing is
        // stored in SharedPreferences, so the app starts logged out.
        BookingData.token = Backend.start().userToken("13800000001", "abc12345");
        BookingData.addMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Home.click(main.findViewById(R.id.group_physical_tv));
        GroupPhysicalTestActivity loggedOut = Home.open(GroupPhysicalTestActivity.class, Home.next(main));
        // The logged-out screen's started login intent is read with getNextStartedActivity,
        // without waiting.
        LoginFormalActivity login = Home.open(LoginFormalActivity.class, shadowOf(loggedOut).getNextStartedActivity());
        // Switches the login screen to password login before the phone and password fields are
        // filled.
        Home.click(login.findViewById(R.id.tv_password_login));
        ((EditText) login.findViewById(R.id.et_input_phone2)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_input_password)).setText("abc12345");
        Home.click(login.findViewById(R.id.tv_login));
        main = Home.open(MainActivity.class, Home.next(login));

        Home.click(main.findViewById(R.id.group_physical_tv));
        GroupPhysicalTestActivity group = Home.open(GroupPhysicalTestActivity.class, Home.next(main));
        ListView hospitals = group.findViewById(R.id.lv_group_hospital);
        Looper.idleUntil(() -> hospitals.getCount() == 2);
        assertEquals("钱塘体检医院", hospitals.getAdapter().getItem(0));
        // A null view is enough for performItemClick here; position 0 is the first hospital, whose
        // click opens the sign-up dialog.
        hospitals.performItemClick(null, 0, 0);
        Dialog signUp = ShadowDialog.getLatestDialog();
        // Confirming with both fields empty shows the name prompt and leaves the dialog open for
        // the second try.
        signUp.findViewById(R.id.txt_positive).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) signUp.findViewById(R.id.edit_number)).setText("13900000001");
        signUp.findViewById(R.id.txt_positive).performClick();
        Looper.idleUntil(() -> !signUp.isShowing());
        assertEquals("提交成功，客服将与您电话联系", ShadowToast.getTextOfLatestToast());

        hospitals.performItemClick(null, 1, 1);
        // The second hospital's dialog confirms straight into the card redemption screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        PhysicalCardActivity redeem = Home.open(PhysicalCardActivity.class, Home.next(group));
        ((EditText) redeem.findViewById(R.id.et_input_card_number)).setText("HZ0000002");
        ((EditText) redeem.findViewById(R.id.et_input_card_password)).setText("654321");
        Home.click(redeem.findViewById(R.id.tv_exchange_at_once));
        // Redeeming answers with a dialog, and its tv_know_click button is what starts
        // CityCardActivity.
        Looper.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_know_click) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know_click).performClick();
        CityCardActivity cards = Home.open(CityCardActivity.class, Home.next(redeem));
        RecyclerView cardList = cards.findViewById(R.id.rlv_city_card);
        Looper.idleUntil(() -> cardList.getChildCount() == 1);
        cardList.getChildAt(0).performClick();
        HospitalCardListActivity cardHospitals = Home.open(HospitalCardListActivity.class, Home.next(cards));
        ListView cardHospitalList = cardHospitals.findViewById(R.id.lv_hospital_card);
        Looper.idleUntil(() -> cardHospitalList.getCount() == 2);
        cardHospitalList.performItemClick(null, 0, 0);
        HospitalDetailActivity hospital = Home.open(HospitalDetailActivity.class, Home.next(cardHospitals));
        ListView meals = hospital.findViewById(R.id.meal_list);
        Looper.idleUntil(() -> meals.getAdapter() != null && meals.getCount() == 1);
        meals.performItemClick(null, 0, 0);
        MealDetailActivity meal = Home.open(MealDetailActivity.class, Home.next(hospital));
        Looper.idleUntil(() -> ((TextView) meal.findViewById(R.id.tv_meal_detail_name)).length() > 0);
        meal.findViewById(R.id.tv_book_meal).performClick();
        SubmitOrderActivity submit = Home.open(SubmitOrderActivity.class, Home.next(meal));
        // Clears the recorded dialogs so the latest dialog after submitting is the order's own,
        // not one left over from earlier steps.
        ShadowDialog.reset();
        SubmitOrderActivityTest.pickDate(submit);
        SubmitOrderActivityTest.pickMember(submit);
        submit.findViewById(R.id.tv_submit_order).performClick();
        // tv_complete_click in the confirmation dialog starts OrderDetailActivity for the new
        // order, whose status is read below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complete_click).performClick();
        TextView status = Home.open(OrderDetailActivity.class, Home.next(submit)).findViewById(R.id.tv_order_status);
        assertEquals("待体检", status.getText().toString());
    }
}
