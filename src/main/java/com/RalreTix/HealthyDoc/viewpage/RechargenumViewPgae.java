/*
 * ViewPager whose swipe paging is off until setDisableScroll(false), and whose one-argument page
 * change always jumps without animation.
 */
package com.RalreTix.HealthyDoc.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RechargenumViewPgae extends ViewPager{

    public RechargenumViewPgae(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargenumViewPgae(Context context) {
        super(context);
    }

    private boolean mDisableSroll = true; // 默认禁止滑动

    public void setDisableScroll(boolean bDisable){
        mDisableSroll = bDisable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, neither intercepting nor handling touches lets the pager react, so swipes
        // reach the child views instead.
        return mDisableSroll ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDisableSroll ? false : super.onTouchEvent(ev);
    }

    // 切换页面时不使用滑动动画
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is changed. Calling setCurrentItem(item, true) still
        // animates.
        super.setCurrentItem(item, false);
    }
}
