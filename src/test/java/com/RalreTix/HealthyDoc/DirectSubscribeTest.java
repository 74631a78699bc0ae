/*
 * Robolectric tests drive the booking flow and its listing screens against a stub Backend that is
 * started and reset before each test. The screens covered are package and hospital lists, the
 * gender filter, sorting, keyword search, paging, and the path from a package through appointment,
 * information, confirmation and checkout. V1 helpers open screens, follow the intent a screen
 * started, click, type and read text. Looper.idleUntil and settle run the main looper until
 * asynchronous loads land. The lists are wrapped in HeaderViewListAdapter, so texts() unwraps them
 * to read only data rows.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class DirectSubscribeTest {
    /**
     * Stub backend; started and reset in setUp so each test sees the same seeded data.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void bookingAPackageSubmitsTheOrderAndOpensCheckout() {
        // Logs in a user with a stored profile; the information form below later offers to reuse
        // it.
        V1.loginWithProfile(backend);
        Homepage home = V1.open(Homepage.class);
        V1.click(home, R.id.inspect_tv);
        DirectSubscribe subscribe = V1.follow(home, DirectSubscribe.class);
        ListView meals = subscribe.findViewById(R.id.xListView1);
        Looper.idleUntil(() -> meals.getAdapter() != null && meals.getAdapter().getCount() > 1);
        // Opens the package at position 1 of the list.
        shadowOf(meals).performItemClick(1);
        Appointment appointment = V1.follow(subscribe, Appointment.class);
        // Waits until bookable days are saved under days in the day preferences before ordering.
        Looper.idleUntil(() -> !appointment.getSharedPreferences("day", 0).getString("days", "").isEmpty());
        V1.click(appointment, R.id.order_bt);
        FillinInformation fill = V1.follow(appointment, FillinInformation.class);
        // The information form opens a dialog offering the stored profile; tapping yes copies its
        // ID number into the ID field.
        Dialog reuse = ShadowDialog.getLatestDialog();
        reuse.findViewById(R.id.yes).performClick();
        assertEquals(V1.ID, V1.text(fill, R.id.idcard_edit));
        V1.click(fill, R.id.day_tv);
        // The date picker is a PopupWindow, so it is found through the application's shadow, not
        // the activity's.
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView days = dates.getContentView().findViewById(R.id.time_list);
        Looper.idleUntil(() -> days.getAdapter() != null);
        // The first date is chosen once the popup's list has an adapter.
        shadowOf(days).performItemClick(0);
        V1.click(fill, R.id.online_radio);
        V1.click(fill, R.id.next_bt);
        ConfirmationMessage confirm = V1.follow(fill, ConfirmationMessage.class);
        assertEquals("男", V1.text(confirm, R.id.sex_tv));
        V1.click(confirm, R.id.submit_message_bt);
        Clearing clearing = V1.follow(confirm, Clearing.class);
        // This user has redeemed no charge code, and checkout shows a balance of 0.00.
        assertEquals("0.00", V1.text(clearing, R.id.balance_tv));
    }

    @Test
    public void theGenderFilterListsOnlyPackagesForMen() {
        // Opened straight with the extra sum=1 instead of through the home page.
        DirectSubscribe subscribe = V1.open(new Intent(V1.context(), DirectSubscribe.class).putExtra("sum", "1"));
        ListView meals = subscribe.findViewById(R.id.xListView1);
        Looper.idleUntil(() -> meals.getAdapter() != null && meals.getAdapter().getCount() > 1);
        // Before filtering, the list includes packages for women.
        assertTrue(crowds(meals).contains("女"));
        V1.click(subscribe, R.id.screen_line);
        V1.click(subscribe, R.id.man_radbt);
        // The filtered list arrives asynchronously, so the test polls until every crowd shown is
        // men only.
        Looper.idleUntil(() -> crowds(meals).contains("男") && !crowds(meals).contains("女"));
    }

    /** The crowd ("适用人群") of every package the list holds. */
    private static List<String> crowds(ListView meals) {
        return texts(meals, R.id.applycrowd_tv);
    }

    /** One text (the view with that id) of every row the list holds. */
    private static List<String> texts(ListView list, int id) {
        // Unwraps the header/footer adapter so only data rows are read. Each getView call gets a
        // null convertView, so every row view is inflated fresh; a list whose adapter is not a
        // HeaderViewListAdapter throws ClassCastException here.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            texts.add(((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theHospitalTabListsReordersSearchesAndOpensHospitals() {
        MainActivity main = V1.open(MainActivity.class);
        V1.click(main, R.id.examine_tv);
        DirectSubscribe subscribe = V1.follow(main, DirectSubscribe.class);
        // tv1 switches the screen to its hospital tab, whose list is xlistview1.
        V1.click(subscribe, R.id.tv1);
        ListView hospitals = subscribe.findViewById(R.id.xlistview1);
        Looper.idleUntil(() -> texts(hospitals, R.id.name_tv).size() > 1);
        // In the default order this hospital is third.
        assertEquals("城北综合医院体检部", texts(hospitals, R.id.name_tv).get(2));
        // Choosing ordermore_tv in the sort menu reorders the list, and the first three names are
        // checked in order.
        V1.click(subscribe, R.id.sort_line);
        V1.click(subscribe, R.id.ordermore_tv);
        Looper.idleUntil(() -> texts(hospitals, R.id.name_tv).size() > 2);
        assertEquals(Arrays.asList("西湖健康体检中心", "钱塘体检医院", "京华健康体检中心"),
                texts(hospitals, R.id.name_tv).subList(0, 3));
        V1.click(subscribe, R.id.seek_iv);
        V1.type(subscribe, R.id.Keyword_edit, "不存在的医院");
        V1.click(subscribe, R.id.seek_bt);
        // A keyword that matches nothing leaves no row to wait for, so the looper runs for a fixed
        // second before the list is expected to be empty.
        Looper.settle(1000);
        assertTrue(texts(hospitals, R.id.name_tv).isEmpty());
        V1.type(subscribe, R.id.Keyword_edit, "滨江");
        V1.click(subscribe, R.id.seek_bt);
        Looper.idleUntil(() -> texts(hospitals, R.id.name_tv).equals(Arrays.asList("滨江健康管理中心")));
        // Only one hospital remains in the wrapped list, yet it is tapped at position 1, after one
        // header row.
        shadowOf(hospitals).performItemClick(1);
        HospitalDetails details = V1.follow(subscribe, HospitalDetails.class);
        assertEquals("滨江健康管理中心", V1.text(details, R.id.name_tv));
    }

    @Test
    public void aPackagesHospitalShowsItsDetailsAndItsOtherPackages() {
        // Opened directly with hospital and set-meal addresses as extras, bypassing the package
        // list.
        Appointment appointment = V1.open(new Intent(V1.context(), Appointment.class)
                .putExtra("hospital", "http://127.0.0.1/api/hospitals/1/").putExtra("name", "入职基础体检套餐")
                .putExtra("projecturl", "http://127.0.0.1/api/set-meals/1/"));
        // Waits until check_tv can be found before tapping it.
        Looper.idleUntil(() -> appointment.findViewById(R.id.check_tv) != null);
        V1.click(appointment, R.id.check_tv);
        HospitalDetails hospital = V1.follow(appointment, HospitalDetails.class);
        assertEquals("西湖健康体检中心", V1.text(hospital, R.id.name_tv));
        V1.click(hospital, R.id.medicaltestcombo_bt);
        CheckupCombo combos = V1.follow(hospital, CheckupCombo.class);
        ListView list = combos.findViewById(R.id.medicaltestcombo_list);
        Looper.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    }

    @Test
    public void leavingBeforeTheHospitalDetailsArriveOpensNothing() {
        // Keeps the controller so the screen can be destroyed by hand.
        ActivityController<Appointment> screen = Robolectric.buildActivity(Appointment.class, new Intent(V1.context(), Appointment.class)
                .putExtra("hospital", "http://127.0.0.1/api/hospitals/1/").putExtra("name", "入职基础体检套餐")
                .putExtra("projecturl", "http://127.0.0.1/api/set-meals/1/")).setup();
        Appointment appointment = screen.get();
        Looper.idleUntil(() -> appointment.findViewById(R.id.check_tv) != null);
        // The hospital tap starts a load. Leaving and destroying the screen before it returns must
        // start nothing, even after a further second of looper time.
        V1.click(appointment, R.id.check_tv);
        V1.click(appointment, R.id.return_iv);
        screen.pause().stop().destroy();
        Looper.settle(1000);
        assertEquals(null, shadowOf(appointment).getNextStartedActivity());
    }

    @Test
    public void theThirdTabTappedFirstShowsTheThirdPage() {
        Appointment appointment = V1.open(new Intent(V1.context(), Appointment.class)
                .putExtra("projecturl", "http://127.0.0.1/api/set-meals/1/"));
        // Tapping the third tab first moves the pager to index 2, since pages count from 0.
        V1.click(appointment, R.id.tv3);
        assertEquals(2, ((ViewPager) appointment.findViewById(R.id.viewpage2)).getCurrentItem());
    }

    @Test
    public void loadMoreAppendsTheNextPageOfPackages() {
        DirectSubscribe subscribe = V1.open(new Intent(V1.context(), DirectSubscribe.class).putExtra("sum", "1"));
        ListView meals = subscribe.findViewById(R.id.xListView1);
        // The first page holds ten packages.
        Looper.idleUntil(() -> meals.getAdapter() != null && crowds(meals).size() == 10);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) meals.getAdapter();
        assertEquals(1, rows.getFootersCount());
        // The last adapter position is the single footer; clicking it must load more, so the data
        // rows exceed ten.
        rows.getView(rows.getCount() - 1, null, meals).performClick();
        Looper.idleUntil(() -> crowds(meals).size() > 10);
    }
}
