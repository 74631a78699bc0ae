/*
 * Robolectric tests of the hospital detail screen, opened for hospital 1 with its hospital and
 * set-meal URLs in the intent. They cover the hospital tab's name, grade, expert and gallery, the
 * map route from the address, copying the share link, the customer-service chat, the gender filter
 * on the meal list, and two error cases. setUp resets the backend and opens a fresh activity
 * before each test, and text reads a TextView of that activity by id. The two error tests open
 * their own instance with a different hospital URL.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.utils.SpUtils;
import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class HospitalDetailActivityTest {

    /**
     * The activity opened in setUp; the error tests use their own instances instead.
     */
    private HospitalDetailActivity activity;

    /** What the web page bridge and the hospital list send for hospital 1. */
    @Before
    public void setUp() {
        Backend.start().reset();
        Intent intent = new Intent(Home.context(), HospitalDetailActivity.class)
                .putExtra("hospitalURL", HeadURL.getUrlHead() + "api/hospitals/1/")
                .putExtra("mealURL", HeadURL.getUrlHead() + "api/hospitals/1/set-meals/");
        activity = Home.open(HospitalDetailActivity.class, intent);
    }

    private String text(int id) {
        // Throws if the view is missing or is not a TextView, which is why the waits below check
        // findViewById for null before calling this.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hospitalTabShowsTheHospitalAndOpensItsExpert() {
        // The name arrives asynchronously, so the test waits for non-empty text before asserting.
        Looper.idleUntil(() -> text(R.id.hospital_name_tv).length() > 0);
        assertEquals("西湖健康体检中心", text(R.id.hospital_name_tv));
        // hospital_detail_tv switches to the hospital tab, whose views such as hospital_grade_tv
        // may not exist until it loads, hence the null check in the wait.
        Home.click(activity.findViewById(R.id.hospital_detail_tv));
        Looper.idleUntil(() -> activity.findViewById(R.id.hospital_grade_tv) != null && text(R.id.hospital_grade_tv).length() > 0);
        assertEquals("三级甲等", text(R.id.hospital_grade_tv));
        assertEquals("王建国", text(R.id.doctor_name_tv));
        //one expert only: no "more experts" row
        assertEquals(View.GONE, activity.findViewById(R.id.more_doctor_lay).getVisibility());
        //three pictures: the first heads the screen, the other two open the gallery
        ViewGroup pictures = activity.findViewById(R.id.hospital_environment_line);
        assertEquals(2, pictures.getChildCount());
        // Tapping child 1 must pass select 1 to the gallery; the default of 0 given to getIntExtra
        // makes a missing extra fail.
        pictures.getChildAt(1).findViewById(R.id.environment_img).performClick();
        Intent gallery = Home.next(activity);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("select", 0));

        Home.click(activity.findViewById(R.id.doctor_details_ray));
        Intent expert = Home.next(activity);
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        // The expert screen gets the expert's API URL, built from the URL head and api/experts/1/.
        assertEquals(HeadURL.getUrlHead() + "api/experts/1/", expert.getStringExtra("url"));
    }

    @Test
    public void addressOffersTheWayThereInAMapApp() {
        //the position the home tab's localization stored
        SpUtils.setLat(Home.context(), "30.2741");
        SpUtils.setLon(Home.context(), "120.1551");
        Home.click(activity.findViewById(R.id.hospital_detail_tv));
        Looper.idleUntil(() -> activity.findViewById(R.id.hospital_grade_tv) != null && text(R.id.hospital_grade_tv).length() > 0);
        Home.click(activity.findViewById(R.id.hospital_address_ral));
        // The address tap opens a popup of map choices. gaodeMap_lay must lead to a route intent
        // with the androidamap scheme, whose dname is the hospital name.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gaodeMap_lay).performClick();
        Uri route = Home.next(activity).getData();
        assertEquals("androidamap", route.getScheme());
        assertEquals("西湖健康体检中心", route.getQueryParameter("dname"));
    }

    @Test
    public void shareCopiesTheHospitalsPage() {
        Looper.idleUntil(() -> text(R.id.hospital_name_tv).length() > 0);
        Home.click(activity.findViewById(R.id.share_img));
        // Share shows a dialog rather than a popup window, so it is found through ShadowDialog.
        // Copying must put the public pages/ URL on the clipboard, not the api/ URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copyurl_sharepopup).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HeadURL.getUrlHead() + "pages/hospitals/1/", clipboard.getText().toString());
    }

    @Test
    public void customerServiceOpensTheChat() {
        Home.click(activity.findViewById(R.id.kefu_img));
        assertEquals(ChatActivity.class.getName(), Home.next(activity).getComponent().getClassName());
    }

    @Test
    public void genderChosenInTheFilterNarrowsTheMeals() {
        ListView meals = activity.findViewById(R.id.meal_list);
        // The wait needs an adapter and exactly three meals before the filter is used.
        Looper.idleUntil(() -> meals.getAdapter() != null && meals.getCount() == 3);
        Home.click(activity.findViewById(R.id.select_tv));
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup genders = filter.getContentView().findViewById(R.id.tag_flow_layout_one);
        //one choice only: the second tap replaces the first
        genders.getChildAt(0).performClick();
        genders.getChildAt(1).performClick();
        filter.getContentView().findViewById(R.id.complete_tv).performClick();

        // Choosing the second gender leaves two of the three meals.
        Looper.idleUntil(() -> meals.getCount() == 2);
        assertFalse(((Checkable) genders.getChildAt(0)).isChecked());
    }

    /** A hospital whose page can't be had: the hospital tab stops loading and says so. */
    @Test
    public void unreachableHospitalTabStopsLoadingAndSaysSo() {
        Intent intent = new Intent(Home.context(), HospitalDetailActivity.class)
                .putExtra("hospitalURL", "http://127.0.0.1:9/api/hospitals/1/")
                .putExtra("mealURL", HeadURL.getUrlHead() + "api/hospitals/1/set-meals/");
        HospitalDetailActivity down = Home.open(HospitalDetailActivity.class, intent);
        Home.click(down.findViewById(R.id.hospital_detail_tv));
        Looper.idleUntil(() -> "加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The loading animation gif_view lives in the first fragment; after the failure it must be
        // GONE rather than left running.
        assertEquals(View.GONE, down.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gif_view).getVisibility());
    }

    /** A hospital that is no longer listed is fetched once, so the app says so once. */
    @Test
    public void aHospitalNoLongerListedIsReportedOnce() {
        // Toasts are cleared so the count below starts from zero for this instance.
        ShadowToast.reset();
        Intent intent = new Intent(Home.context(), HospitalDetailActivity.class)
                .putExtra("hospitalURL", HeadURL.getUrlHead() + "api/hospitals/999/")
                .putExtra("mealURL", HeadURL.getUrlHead() + "api/hospitals/1/set-meals/");
        Home.open(HospitalDetailActivity.class, intent);
        Looper.idleUntil(() -> "接口没找到".equals(ShadowToast.getTextOfLatestToast()));
        // After the first toast, more settling gives any repeated fetch time to show a second
        // toast; the count must still be exactly one.
        Looper.settle(1000);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
