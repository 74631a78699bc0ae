/*
 * Robolectric tests of the quick-order package list. A price range picked from the price popup
 * narrows the list, and a tapped package opens its detail with its own URL. A gender filter
 * narrows the list until the filter's reset restores every package. Both tests wait for the first
 * load and then read counts from the ListView inside the PullToRefreshListView.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class QuickOrderActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void priceRangeNarrowsThePackagesAndOneOpensItsDetail() {
        QuickOrderActivity activity = Home.open(QuickOrderActivity.class, new Intent(Home.context(), QuickOrderActivity.class));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.selected_list)).getRefreshableView();
        // With the pull header alone the count is 1, so a count above 1 means the first packages
        // have loaded.
        Looper.idleUntil(() -> list.getCount() > 1);
        activity.findViewById(R.id.all_price_lay).performClick();
        ListView prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.money_lv);
        // Row 2 of the money list is chosen, with position and id both passed as 2.
        prices.performItemClick(prices.getChildAt(2), 2, 2);

        //300-499 in the default city: three packages, plus the list's pull header
        Looper.idleUntil(() -> list.getCount() == 4);
        // Position 1 is the first package after the header. Its bean is read before the click, so
        // the detail intent's url can be compared with it.
        DataBean.SpecialSetMealBean.ResultsBeanXXXX first = (DataBean.SpecialSetMealBean.ResultsBeanXXXX) list.getItemAtPosition(1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = Home.next(activity);
        assertEquals(MealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getUrl(), detail.getStringExtra("url"));
    }

    @Test
    public void clearedGenderFilterShowsAllPackagesAgain() {
        QuickOrderActivity activity = Home.open(QuickOrderActivity.class, new Intent(Home.context(), QuickOrderActivity.class));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.selected_list)).getRefreshableView();
        Looper.idleUntil(() -> list.getCount() > 1);
        // The unfiltered count, header included, is the target after the reset.
        int all = list.getCount();
        activity.findViewById(R.id.select_tv).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) filter.findViewById(R.id.tag_flow_layout_one)).getChildAt(0).performClick();
        filter.findViewById(R.id.complete_tv).performClick();
        // The count must fall below all but stay above 1, so the filter has to narrow the list
        // without emptying it.
        Looper.idleUntil(() -> list.getCount() > 1 && list.getCount() < all);

        //reset clears the gender: every package comes back
        activity.findViewById(R.id.select_tv).performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // reset_tv alone does not reload the list; complete_tv must still be pressed to apply the
        // cleared filter.
        again.findViewById(R.id.reset_tv).performClick();
        again.findViewById(R.id.complete_tv).performClick();
        Looper.idleUntil(() -> list.getCount() == all);
    }
}
