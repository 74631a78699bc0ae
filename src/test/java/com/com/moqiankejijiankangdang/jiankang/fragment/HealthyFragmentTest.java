/*
 * Reaches the health tab through MainActivity's radio button and the fragment tag. It checks the
 * selected-article list, the two expert cards and the page counter filled from the Backend, and
 * the article screen that a row opens. Two tests first point the saved server address at a port
 * where nothing answers. They check that the list gets no adapter, the first card stays empty, and
 * a tap on it starts nothing. openTab sets host, and every check of started activities reads from
 * it.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.Health;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class HealthyFragmentTest {
    /**
     * Set by openTab. Health.next and shadowOf read started activities from it, so openTab has to
     * run before them.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    private View openTab() {
        // the start screen, then its health tab
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.rb_health_mainAct).performClick();
        // The fragment only appears after the tab click, and settling first lets that change run
        // before findFragmentByTag looks for it.
        Looper.settle(50);
        return host.getSupportFragmentManager().findFragmentByTag(MainActivity.healthyFragmentTag).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedArticleOpensWithItsExpert() {
        View tab = openTab();
        // PullToRefreshListView wraps the real ListView, and Health.row needs the inner one from
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.selected_list)).getRefreshableView();
        View row = Health.row(list, 0);
        assertEquals("血压偏高该注意什么", text(row, R.id.title_tv));
        assertEquals("王建国", text(tab, R.id.doctor_nameOne_tv));
        assertEquals("李秀梅", text(tab, R.id.doctor_nameTow_tv));
        // The counter fills in later than the list, so it is waited for rather than read at once.
        Looper.idleUntil(() -> text(tab, R.id.page_number_tv).equals("1/4"));

        row.findViewById(R.id.select_article_or_video_lay).performClick();
        // The row sits inside the fragment, so the started activity is recorded on the host
        // activity.
        Intent intent = Health.next(host);
        assertEquals("王建国", intent.getStringExtra("Name"));
        assertEquals(Backend.start().baseUrl() + "api/experts/1/", intent.getStringExtra("url"));
        ArticleDetailsActivity details = Health.open(ArticleDetailsActivity.class, intent);
        WebView page = details.findViewById(R.id.article_details_webview);
        // The details screen loads the simple variant of the page, while the url extra carries the
        // expert's API address.
        assertEquals(Backend.start().baseUrl() + "pages/resources/1/?simple=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutTheExpertsTheSelectedListIsNotLoaded() {
        // the server switch's setting, pointed at a port where nothing answers
        RuntimeEnvironment.getApplication().getSharedPreferences("hide", Context.MODE_PRIVATE).edit().putString("urlHead", "http://127.0.0.1:9/").commit();
        View tab = openTab();
        // The hidden loading view marks the failed load as finished, and only then does a null
        // adapter prove nothing was loaded.
        Looper.idleUntil(() -> tab.findViewById(R.id.gif_view).getVisibility() == View.GONE);
        assertNull(((PullToRefreshListView) tab.findViewById(R.id.selected_list)).getRefreshableView().getAdapter());
        assertEquals("", text(tab, R.id.doctor_nameOne_tv));
    }

    /** The first expert's card tapped while the experts have not come (the server can't be reached). */
    @Test
    public void expertTappedWithoutTheExpertsIsIgnored() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hide", Context.MODE_PRIVATE).edit().putString("urlHead", "http://127.0.0.1:9/").commit();
        openTab().findViewById(R.id.expert_detailsone_lay).performClick();
        // A null intent here means the tap started no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
