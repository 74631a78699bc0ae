/*
 * Draws a row of page dots centred in the view and a rounded bar over the current page that
 * follows a ViewPager's scroll. attach2ViewPage reads the page count and current page once, then
 * updates position from each scroll callback. onDraw turns that position, a page index plus a
 * scroll fraction, into the ends of the bar.
 */
package com.com.moqiankejijiankangdang.homepage.ui.beziervp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator under a BezierViewPager: one dot per page, the current page's dot follows the
 * scroll and stretches between two dots.
 */
public class BezierRoundView extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private float position;

    public BezierRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFDDDDDD);
        currentPaint.setColor(0xFF1FB5A8);
    }

    public void attach2ViewPage(BezierViewPager viewPager) {
        // Read only here, so pages added later get no dot until this is called again; each call
        // also adds one more scroll listener.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
                position = pos + positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count == 0) {
            return;
        }
        // Dots have a quarter of the view height as radius and sit four radii apart, centre to
        // centre: height 40 gives radius 10 and gap 40, and 3 dots in width 200 start at (200 -
        // 80) / 2 = 60.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        float start = (getWidth() - gap * (count - 1)) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + gap * i, cy, radius, dotPaint);
        }
        float fraction = position - (int) position;
        float left = start + gap * (int) position;
        // In the first half of a scroll the bar's right end reaches out to the next dot, and in
        // the second half its left end catches up: at 0.25 stretch is half a gap and shrink 0; at
        // 0.75 stretch is a full gap and shrink half a gap.
        float stretch = gap * (fraction < 0.5f ? fraction * 2 : 1);
        float shrink = gap * (fraction < 0.5f ? 0 : fraction * 2 - 1);
        canvas.drawRoundRect(left - radius + shrink, cy - radius, left + radius + stretch, cy + radius,
                radius, radius, currentPaint);
    }
}
