package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a pinch that ends inside a PhotoView leaves the pager with a
 * pointer index it no longer has, which ViewPager reports as IllegalArgumentException; such a
 * touch is simply not intercepted.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Only IllegalArgumentException is caught. Returning false leaves the touch to the
            // child, so the photo keeps the gesture.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
