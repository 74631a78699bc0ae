/*
 * Drives the hospital expert list under Robolectric against a backend reset before each test. It
 * checks that a row opens the expert's details page, and that from the hospital page the
 * more-doctors row leads to a list that pages in an eleventh expert on a pull up, whose article
 * and video rows then open full lists. It also checks that leaving right after a pull up throws
 * nothing. Rows arrive asynchronously, so each test idles the main looper until the list reaches
 * the count it expects before touching it.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleListActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.VideoListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class HospitalExpertListActivityTest {

    @Before
    public void setUp() {
        // Reset before each test so the fixed counts asserted below (1, 10, 11, 4) do not depend
        // on what an earlier test changed.
        Backend.start().reset();
    }

    /** What the hospital tab's "more experts" row sends. */
    @Test
    public void expertsOfTheHospitalOpenTheirPage() {
        Intent intent = new Intent(Home.context(), HospitalExpertListActivity.class)
                .putExtra("listUrl", HeadURL.getUrlHead() + "api/hospitals/2/experts/")
                .putExtra("hospitalName", "钱塘体检医院");
        HospitalExpertListActivity activity = Home.open(HospitalExpertListActivity.class, intent);
        ListView list = activity.findViewById(R.id.hospitsal_expret_listview);
        // Hospital 2 has a single expert, so the wait ends as soon as its one row is bound.
        Looper.idleUntil(() -> list.getCount() == 1);
        Looper.settle(0);
        // Clicking position 0 should start ExpertDetailsActivity with that expert's address in the
        // "url" extra, which the assertions read from the started intent.
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent expert = Home.next(activity);
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(HeadURL.getUrlHead() + "api/experts/2/", expert.getStringExtra("url"));
    }

    /** Hospital 3's eleven experts: 更多医生 lists them by pages; 张明's 查看全部 rows list his articles and videos. */
    @Test
    public void moreDoctorsPagesTheExpertsAndAnExpertsRowsListAllHisWork() {
        // Starts from the hospital page rather than the list, so the list is opened with whatever
        // intent HospitalDetailActivity itself builds.
        Intent intent = new Intent(Home.context(), HospitalDetailActivity.class)
                .putExtra("hospitalURL", HeadURL.getUrlHead() + "api/hospitals/3/")
                .putExtra("mealURL", HeadURL.getUrlHead() + "api/hospitals/3/set-meals/");
        HospitalDetailActivity hospital = Home.open(HospitalDetailActivity.class, intent);
        // This click switches the hospital page to the tab holding the doctor row.
        Home.click(hospital.findViewById(R.id.hospital_detail_tv));
        // The null check is needed because the doctor row may not be inflated yet, and the text
        // check waits until the expected expert is bound into it.
        Looper.idleUntil(() -> hospital.findViewById(R.id.doctor_name_tv) != null
                && "张明".equals(((TextView) hospital.findViewById(R.id.doctor_name_tv)).getText().toString()));
        // The more-doctors row must be visible before the click below can reach it.
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.more_doctor_lay).getVisibility());
        Home.click(hospital.findViewById(R.id.more_doctor_lay));
        HospitalExpertListActivity experts = Home.open(HospitalExpertListActivity.class, Home.next(hospital));
        ListView list = experts.findViewById(R.id.hospitsal_expret_listview);
        // The first page holds 10 of hospital 3's 11 experts; the eleventh only appears after the
        // pull up below.
        Looper.idleUntil(() -> list.getCount() == 10);
        // scrolled to the last row, a pull up loads the next page
        list.setSelection(9);
        Looper.settle(0);
        View swipe = experts.findViewById(R.id.swipe_rl_Information);
        long now = SystemClock.uptimeMillis();
        // A down at y 400 followed by a move to y 300 is a 100-pixel upward drag on the swipe
        // layout; no up event is sent.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // Advances the main looper's clock by 1.5 s so work posted with that delay runs before
        // waiting for the eleventh row.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Looper.idleUntil(() -> list.getCount() == 11);

        // A null view is enough here; position 0 selects the first expert, whose counts below are
        // 4 articles and 4 videos.
        list.performItemClick(null, 0, 0);
        ExpertDetailsActivity expert = Home.open(ExpertDetailsActivity.class, Home.next(experts));
        TextView allArticles = expert.findViewById(R.id.artice_countNum_tv);
        // The article label is waited on; the video label is read straight afterwards, so it must
        // be filled by the same time.
        Looper.idleUntil(() -> "查看全部4篇文章".equals(allArticles.getText().toString()));
        assertEquals("查看全部4个视频", ((TextView) expert.findViewById(R.id.video_countNum_tv)).getText().toString());
        // Each "more" row starts a list activity; the lists' adapters are filled asynchronously,
        // hence the null check before counting entries.
        Home.click(expert.findViewById(R.id.more_article_lay));
        ListView articles = Home.open(ArticleListActivity.class, Home.next(expert)).findViewById(R.id.more_list);
        Looper.idleUntil(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 4);
        Home.click(expert.findViewById(R.id.more_video_lay));
        ListView videos = Home.open(VideoListActivity.class, Home.next(expert)).findViewById(R.id.more_list);
        Looper.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getCount() == 4);
    }

    /** Leaving the list within 1.5 s of a pull up for more. */
    @Test
    public void leavingRightAfterAPullForMoreIsQuiet() {
        Intent intent = new Intent(Home.context(), HospitalExpertListActivity.class)
                .putExtra("listUrl", HeadURL.getUrlHead() + "api/hospitals/3/experts/")
                .putExtra("hospitalName", "城北综合医院体检部");
        // Built directly with Robolectric instead of Home.open so the test keeps the controller
        // and can drive pause, stop and destroy itself.
        ActivityController<HospitalExpertListActivity> screen = Robolectric.buildActivity(HospitalExpertListActivity.class, intent).setup();
        ListView list = screen.get().findViewById(R.id.hospitsal_expret_listview);
        Looper.idleUntil(() -> list.getCount() == 10);
        list.setSelection(9);
        Looper.settle(0);
        View swipe = screen.get().findViewById(R.id.swipe_rl_Information);
        long now = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // The screen is torn down before the 1.5 s delay elapses; idling afterwards runs the
        // pending load against a destroyed activity, and the test passes as long as nothing
        // throws, since it asserts nothing.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }
}
