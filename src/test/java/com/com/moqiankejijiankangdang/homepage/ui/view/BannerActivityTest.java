/*
 * Opens BannerActivity and checks that clicking the current chapter card starts OpenBookDetail
 * with that card's position.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    /** The health book of the home tab: six chapter cards, a card opens its chapter. */
    @Test
    public void chapterCardOpensItsChapter() {
        BannerActivity activity = Home.open(BannerActivity.class, new Intent(Home.context(), BannerActivity.class));
        ViewPager cards = activity.findViewById(R.id.view_page);
        assertEquals(6, cards.getAdapter().getCount());
        // Switching without smooth scroll and then settling lets the pager lay out page 2 before
        // child positions are read.
        cards.setCurrentItem(2, false);
        Looper.settle(0);
        // The current page is the only child whose left edge, less the pager's scroll, sits at the
        // left padding, so only that card is clicked; with item 2 selected it is the third card.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getLeft() - cards.getScrollX() == cards.getPaddingLeft()) {
                cards.getChildAt(i).performClick();
            }
        }
        Intent chapter = Home.next(activity);
        assertEquals(OpenBookDetail.class.getName(), chapter.getComponent().getClassName());
        assertEquals(2, chapter.getIntExtra("position", -1));
    }
}
