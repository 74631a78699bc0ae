/*
 * Adds pull-up loading to the pull-down refresh layout by watching touches before they reach its
 * children. After layout, the first ListView child is found and kept. A down event records its Y,
 * and each move checks whether the finger has gone up by at least the touch slop while the last
 * adapter row is visible. If so, the loading flag is set and the listener is called; further moves
 * call nothing until the owner clears the flag with setLoading(false). Every touch event is passed
 * on to the refresh layout afterwards.
 */
package com.com.moqiankejijiankangdang.personlcenter.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Pull-down refresh plus pull-up "load more": when the finger moves up while the list inside
 * shows its last row, onLoadMore is called once; the caller ends it with setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * The system distance in pixels a finger must travel before a move counts as a drag; it is
     * read once per instance.
     */
    private final int mScaledTouchSlop;
    private ListView mListView;
    private OnLoadMoreListener mListener;
    private boolean isLoading;
    private float mDownY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lookup happens on layout because children inflated from XML are added after the
        // constructor runs; once a list is found, it is kept.
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    break;
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture's start point; canLoadMore measures the upward travel from here.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canLoadMore(ev.getY())) {
                    // The flag is set before the listener runs, so the following move events of
                    // the same gesture don't fire onLoadMore again.
                    setLoading(true);
                    mListener.onLoadMore();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore(float y) {
        // Example: with a touch slop of 16 px and a down at y=500, a move to y=490 (10 px up) does
        // nothing. A move to y=480 fires if the last visible position is count-1, such as 19 with
        // 20 rows.
        return mListener != null && !isLoading && mListView != null && mListView.getAdapter() != null
                && mDownY - y >= mScaledTouchSlop
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
