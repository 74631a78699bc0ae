/*
 * Fills a horizontal LinearLayout with one TextView per adapter page and wires both directions. A
 * tab tap sets the pager's current item, and the pager's page-change listener calls select, which
 * recolours every tab and scrolls the strip. setViewPager needs a pager that already has its
 * adapter, and it rebuilds the tabs on each call.
 */
package com.RalreTix.HealthyDoc.witget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
 * ViewPager 上方可横向滑动的标签栏：每页一个标签（页标题），点标签翻到那一页，当前页的标签高亮。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private LinearLayout mTabs;
    private ViewPager mPager;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        mTabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the page already showing, since onPageSelected only reports later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources()
                    .getColor(i == position ? R.color.textcolor : R.color.bb));
        }
        View tab = mTabs.getChildAt(position);
        // Centres the tab: with a 1080 px strip and a 180 px tab at left 900, it scrolls to 900 -
        // 450 = 450. Values past either end are held at the edge by the scroll view.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
