/*
 * Lets an image be zoomed by pinching and, once zoomed, dragged with one finger. Every touch goes
 * first to a ScaleGestureDetector, whose onScale keeps the total zoom in mScale and post-scales
 * the shared mMatrix; onTouchEvent then pans that same matrix by the offset since the previous
 * event. applyMatrix must come before any matrix edit, because it switches the view to MATRIX
 * scale type.
 */
package com.RalreTix.HealthyDoc.viewpage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可以双指缩放、单指拖动查看的图片（1 到 4 倍）。单击仍是普通点击。
 */
public class PinchImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f, mLastX, mLastY;
    private ScaleGestureDetector mDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total to 1..4 and turns it back into a step. For example, at
                // mScale 3.5 with a gesture factor of 1.5, the target 5.25 becomes 4, so factor is
                // about 1.14 and mScale lands exactly on 4.
                float factor = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                applyMatrix().postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private Matrix applyMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        return mMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && mScale > 1f) {
            applyMatrix().postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return super.onTouchEvent(event);
    }
}
