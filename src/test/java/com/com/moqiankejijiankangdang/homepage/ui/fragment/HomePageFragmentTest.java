/*
 * Tests the home tab that MainActivity shows first, against a reset backend: banners, expert and
 * article entries, special meals, the city label and the report entries. Each test waits with
 * Looper.idleUntil for the data the fragment loads, then clicks and checks the intent it starts
 * through Home.next, often with the extras that intent carries. View clicks go through Home.click
 * so the looper runs between them.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean;
import com.com.moqiankejijiankangdang.homepage.ui.view.CitiesActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.MealDetailActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.PersonalReportActivity;
import com.com.moqiankejijiankangdang.homepage.ui.view.ReadTypeActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    private FragmentActivity activity;

    /** The start screen, which shows the home tab first. */
    @Before
    public void setUp() {
        Backend.start().reset();
        // Built without an intent, MainActivity opens on the home tab, whose views every test
        // reads through activity.findViewById.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsTheBannersExpertsAndArticlesOfTheBackend() {
        ViewPager banners = activity.findViewById(R.id.viewPager);
        // The wait covers the banner adapter, the second expert name and the third article title,
        // so the assertions below do not read views that are still empty.
        Looper.idleUntil(() -> banners.getAdapter() != null && text(R.id.txt_expert_name2).length() > 0
                && text(R.id.artice_three_tv).length() > 0);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("王建国", text(R.id.txt_expert_name1));
        assertEquals("李秀梅", text(R.id.txt_expert_name2));
        assertEquals("杭州", text(R.id.txt_address));
        //the stand-in has six articles: the fourth place shows too
        assertEquals(View.VISIBLE, activity.findViewById(R.id.article_detailstfour_ray).getVisibility());

        Home.click(activity.findViewById(R.id.expert_detailsone_lay));
        assertEquals(ExpertDetailsActivity.class.getName(), Home.next(activity).getComponent().getClassName());
        Home.click(activity.findViewById(R.id.article_detailsone_ray));
        Intent article = Home.next(activity);
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(text(R.id.artice_one_tv), article.getStringExtra("articleTitle"));
    }

    @Test
    public void specialMealAndCityOpenTheirScreens() {
        ListView specials = activity.findViewById(R.id.page_list);
        Looper.idleUntil(() -> specials.getCount() > 0 && text(R.id.txt_address).length() > 0);
        // performItemClick goes through the list's item click listener without a touch, using the
        // first child view at position 0.
        specials.performItemClick(specials.getChildAt(0), 0, 0);
        assertEquals(MealDetailActivity.class.getName(), Home.next(activity).getComponent().getClassName());

        Home.click(activity.findViewById(R.id.txt_address));
        Intent cities = Home.next(activity);
        assertEquals(CitiesActivity.class.getName(), cities.getComponent().getClassName());
        // The city screen gets the current city as a serialized CitiesItem under res, the same 杭州
        // the address label shows.
        assertEquals("杭州", ((CitiesItem) cities.getSerializableExtra("res")).getCurrent());
    }

    @Test
    public void reportEntriesOpenTheLatestReportAndTheManual() {
        // The report entry needs a completed exam: bookedOrder books a paid city-card order and
        // the POST to its url plus complete-physical/ completes it, so the latest report carries
        // the booked user's name.
        String token = Home.login(Backend.start());
        Home.call("POST", Home.bookedOrder(token).get("url").getAsString() + "complete-physical/", token);
        Home.click(activity.findViewById(R.id.layout_check_report));
        Intent report = Home.next(activity);
        assertEquals(PersonalReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("张三", report.getStringExtra("name"));

        // The manual entry passes a serialized ReadManualBean under res, and the test checks its
        // category name.
        Home.click(activity.findViewById(R.id.layout_report_read));
        Intent manual = Home.next(activity);
        assertEquals(ReadTypeActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("血常规", ((ReadManualBean) manual.getSerializableExtra("res")).getCategory_name());
    }
}
