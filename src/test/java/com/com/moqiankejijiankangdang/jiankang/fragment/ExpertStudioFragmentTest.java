/*
 * Exercises the expert studio screen against the test Backend. The first test opens
 * ExpertStudioActivity, waits through Health.rows for the expert list, then follows one expert to
 * ExpertDetailsActivity and on to ArticleListActivity, checking the URL handed to the article
 * screen. The second reuses a row view built for an expert whose lines are hidden as the
 * convertView for another expert, and checks that the lines come back. The third parses a bean
 * with Gson and feeds it straight to ExpertListAdapter, with no screen involved.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.Health;
import com.com.moqiankejijiankangdang.jiankang.adapter.ExpertListAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertStudioBean;
import com.com.moqiankejijiankangdang.jiankang.view.ArticleListActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertStudioActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class ExpertStudioFragmentTest {

    @Before
    public void setUp() {
        // The reset gives every test the same starting data, and the fixed counts, names and URLs
        // asserted below depend on it.
        Backend.start().reset();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void expertOfTheStudioLeadsToAllItsArticles() {
        ExpertStudioActivity studio = Health.open(ExpertStudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpertStudioActivity.class));
        ListView list = studio.findViewById(R.id.expert_list);
        // Health.rows only waits until there are more rows than headers, so the extra settle lets
        // later loading finish before the count is taken.
        Health.rows(list);
        Looper.settle(500);
        // This count goes through list.getAdapter(), so any header views are included in the 10,
        // unlike the rows Health.rows returns.
        assertEquals(10, list.getAdapter().getCount());
        // The index is into the wrapped adapter, so 1 is the second expert regardless of headers.
        View row = Health.row(list, 1);
        assertEquals("李秀梅", text(row, R.id.expert_name_tv));

        // The row is a fresh view from getView and is not attached to the list, so the click goes
        // to the layout that carries the adapter's own listener.
        row.findViewById(R.id.doctor_details_lay).performClick();
        ExpertDetailsActivity expert = Health.open(ExpertDetailsActivity.class, Health.next(studio));
        View page = expert.getWindow().getDecorView();
        // The details page fills in after loading, so wait for the expert's name before reading
        // the article and video lines.
        Looper.idleUntil(() -> text(page, R.id.doctor_name_tv).equals("李秀梅"));
        assertEquals("女性体检为什么要查乳腺", text(page, R.id.artice_title_one_tv));
        assertEquals("00:05:40", text(page, R.id.video_time_one_tv));

        expert.findViewById(R.id.more_article_lay).performClick();
        ArticleListActivity articles = Health.open(ArticleListActivity.class, Health.next(expert));
        ListView more = articles.findViewById(R.id.more_list);
        Health.rows(more);
        // No view is passed, so the list's item listener has to work from the position alone.
        more.performItemClick(null, 0, 0);
        Intent article = Health.next(articles);
        // The article is opened with the simple variant of resource 3's page.
        assertEquals(Backend.start().baseUrl() + "pages/resources/3/?simple=1", article.getStringExtra("Simple_web_url"));
    }

    /** A row recycled from an expert with no resources shows its own expert's article and video lines. */
    @Test
    public void recycledRowShowsItsOwnExpertsLines() {
        ExpertStudioActivity studio = Health.open(ExpertStudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpertStudioActivity.class));
        ListView list = studio.findViewById(R.id.expert_list);
        Adapter rows = Health.rows(list);
        View bare = null;
        // Walks down from the last row and stops at the first row whose article line is GONE. The
        // bound i > 0 keeps row 0 out, so row 0 can then be rebound into that view.
        for (int i = rows.getCount() - 1; bare == null && i > 0; i--) {
            View row = rows.getView(i, null, list);
            bare = row.findViewById(R.id.article_title_ray).getVisibility() == View.GONE ? row : null;
        }
        assertNotNull(bare);
        // Passing bare as convertView makes the adapter reuse the hidden-line view for the first
        // expert.
        View first = rows.getView(0, bare, list);
        assertEquals("王建国", text(first, R.id.expert_name_tv));
        // If the adapter only hid these lines and never showed them again, they would stay GONE
        // here.
        for (int id : new int[]{R.id.bar_View, R.id.article_title_ray, R.id.video_title_ray}) {
            assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
        }
    }

    /** An expert the server sends without a title is listed as one without a title. */
    @Test
    public void expertWithoutATitleIsListed() {
        // The JSON has no title field and an empty resource list.
        ExpertStudioBean experts = new Gson().fromJson("{\"results\":[{\"name\":\"王建国\",\"expert_resources\":[]}]}", ExpertStudioBean.class);
        View row = new ExpertListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(experts.results)).getView(0, null, null);
        // A missing title becomes a slash followed by the placeholder text.
        assertEquals("/暂无称谓", text(row, R.id.expert_gradle_tv));
    }
}
