/*
 * Opens HealthyInformationActivity, taps the second article, and checks the title and expert name
 * passed in the intent. It then scrolls to the last row and fakes an upward drag on the swipe
 * layout. Next it idles the main looper long enough for the load-more to answer. The test expects
 * the no-more-data toast and an unchanged row count.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.Health;
import com.com.moqiankejijiankangdang.jiankang.view.HealthyInformationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HealthyInformationFragmentTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void articleOfTheListOpensAndItsEndHasNoMore() {
        HealthyInformationActivity articles = Health.open(HealthyInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthyInformationActivity.class));
        ListView list = articles.findViewById(R.id.healthy_information_list);
        Health.rows(list);
        // Position 1 with no view: the item listener reads the position, and position 1 is the
        // article expected below.
        list.performItemClick(null, 1, 1);
        Intent article = Health.next(articles);
        assertEquals("女性体检为什么要查乳腺", article.getStringExtra("articleTitle"));
        assertEquals("李秀梅", article.getStringExtra("Name"));

        // a pull up at the last row, with no next page
        list.setSelection(5);
        ShadowLooper.idleMainLooper();
        View swipe = articles.findViewById(R.id.swipe_rl_Information);
        long now = SystemClock.uptimeMillis();
        // A press at y 400 and a move to y 300, a 100 px upward drag at one timestamp, is the
        // pull-up the swipe layout turns into a load of the next page.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // Idling 1500 ms lets delayed work run so the toast exists before it is read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        // The count stays at 6 because no page was appended.
        assertEquals(6, list.getAdapter().getCount());
    }
}
