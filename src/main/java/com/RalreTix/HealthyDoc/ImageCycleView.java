/*
 * A vertical layout holding a pager that fills all spare height and a row of round dots below it.
 * loadData installs an adapter that asks the caller's callback for each page's ImageView and
 * rebuilds one dot per item. When auto cycling is on and there are at least two items, it posts a
 * runnable that advances one page and reposts itself. A page-change listener recolours the dots on
 * every selection, whether from a swipe or the timer. The timer is removed on reload and on
 * detach.
 */
package com.RalreTix.HealthyDoc;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 轮播图：一组图片（本地图片 id 或网络地址）左右翻页，可定时自动翻到下一张，下方圆点指示当前页。
 */
public class ImageCycleView extends LinearLayout {
    private ViewPager mPager;
    private LinearLayout mIndicators;
    private boolean mAutoCycle;
    private int mDelayed = 3000;
    private int mUnFocusColor = 0x88ffffff, mFocusColor = 0xffffffff;
    private float mRatio = 1f;

    /**
     * Wraps around: with three images, page 2 goes to (2+1)%3 = 0. It reposts itself with the
     * current mDelayed, so a new delay applies from the next step.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter().getCount();
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            postDelayed(this, mDelayed);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager take whatever height the dot row leaves.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mIndicators = new LinearLayout(context);
        mIndicators.setGravity(Gravity.CENTER);
        addView(mIndicators, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Read only when loadData runs, so set it before loading.
     */
    public void setAutoCycle(boolean autoCycle) {
        mAutoCycle = autoCycle;
    }

    public void setCycleDelayed(int delayed) {
        mDelayed = delayed;
    }

    /** 指示点的颜色（未选中、选中）和大小比例。 */
    public void setIndicationStyle(IndicationStyle style, int unFocusColor, int focusColor, float ratio) {
        mUnFocusColor = unFocusColor;
        mFocusColor = focusColor;
        mRatio = ratio;
    }

    public void loadData(final List<ImageInfo> list, final LoadImageCallBack callBack) {
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The callback must return a view with no parent, since it is added to the
                // container here. That same view is the page key compared in isViewFromObject.
                ImageView imageView = callBack.loadAndDisplay(list.get(position));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dots are 8 dp scaled by the ratio. Ratio 1 at density 2 gives 16 px dots with 8 px side
        // margins and 16 px top and bottom margins.
        int size = (int) (8 * mRatio * getResources().getDisplayMetrics().density);
        mIndicators.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mIndicators.addView(dot, params);
        }
        showIndicator(0);
        // Cleared first so a reload never leaves two timers running at once.
        removeCallbacks(mCycle);
        if (mAutoCycle && list.size() > 1) {
            postDelayed(mCycle, mDelayed);
        }
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? mFocusColor : mUnFocusColor);
            mIndicators.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    /** 一张图：本地图片 id（int）或网络地址（String）。 */
    public static class ImageInfo {
        public Object image;

        public ImageInfo(Object image) {
            this.image = image;
        }
    }

    public enum IndicationStyle {
        COLOR
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }
}
