package com.com.moqiankejijiankangdang.homepage.ui.beziervp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager of cards: the cards beside the current one are drawn smaller.
 */
public class BezierViewPager extends ViewPager {

    public BezierViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param scale how much smaller a card one page away is (0.2 = 80 %)
     */
    public void showTransformer(final float scale) {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                //页的位置相对当前页 (考虑 padding)
                float offset = position - (float) getPaddingLeft() / (getWidth() - getPaddingLeft() - getPaddingRight());
                // The clamp keeps pages further than one page away at 1-scale, e.g. 0.8 for scale
                // 0.2.
                float factor = 1 - scale * Math.min(1, Math.abs(offset));
                page.setScaleX(factor);
                page.setScaleY(factor);
            }
        });
    }
}
