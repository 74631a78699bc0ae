/*
 * Enlarges a header image while the page is dragged down from its very top. The first move at
 * scroll position 0 stores the image's current height and the finger's Y. Later moves set the
 * height to that base plus 60% of the downward travel, and they consume the event so the content
 * does not scroll. Lifting or cancelling restores the stored height. Nothing changes until
 * setZoomView supplies the image.
 */
package com.com.moqiankejijiankangdang.personlcenter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A ScrollView whose header picture grows while the page is pulled down at its top, and goes
 * back to its height when the finger lifts.
 */
public class MyScrollView extends ScrollView {

    private ImageView mZoomView;
    /**
     * The height before the pull began; it is restored on ACTION_UP or ACTION_CANCEL.
     */
    private int mZoomViewHeight;
    private float mFirstY;
    private boolean isPulling;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomView(ImageView zoomView) {
        mZoomView = zoomView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView != null) {
            ViewGroup.LayoutParams params = mZoomView.getLayoutParams();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isPulling) {
                        // A pull starts only when the content is scrolled to its top; otherwise
                        // the move scrolls normally.
                        if (getScrollY() != 0) {
                            break;
                        }
                        mZoomViewHeight = mZoomView.getHeight();
                        mFirstY = ev.getY();
                        isPulling = true;
                    }
                    // The travel is damped: dragging 200 px down grows the image by 120 px. Upward
                    // or zero travel falls through to normal scrolling.
                    int distance = (int) ((ev.getY() - mFirstY) * 0.6);
                    if (distance > 0) {
                        params.height = mZoomViewHeight + distance;
                        mZoomView.setLayoutParams(params);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isPulling) {
                        isPulling = false;
                        params.height = mZoomViewHeight;
                        mZoomView.setLayoutParams(params);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
