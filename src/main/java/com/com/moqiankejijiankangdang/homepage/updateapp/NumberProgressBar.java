/*
 * Draws a 0 to 100 progress line with the percentage text just past the filled part, and the grey
 * rest of the track after the text. setProgress clamps the value and invalidates. onMeasure makes
 * the height one line of text plus padding. onDraw works out the filled line, the text and the
 * rest from the current width.
 */
package com.com.moqiankejijiankangdang.homepage.updateapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(0xFF1FB5A8);
        // Sizes are multiplied by density: the lines are 2 dp thick and the text size is 12 dp.
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(0xFFDDDDDD);
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF1FB5A8);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one text line plus vertical padding; resolveSize lets an exact or at-most
        // parent spec override it.
        int height = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // The width always takes the spec's size, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The gap on each side of the text is a third of the text size.
        float offset = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        // The track leaves out the text and its two gaps, so at 100% the text still ends at the
        // right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * offset;
        float centerY = getHeight() / 2f;
        // With a track width of 300 and progress 40, reachedEnd is left + 120.
        float reachedEnd = left + width * progress / MAX;
        // At 0 no filled line is drawn, and the text starts at left plus the gap.
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down to
        // centre the text on centerY.
        canvas.drawText(text, reachedEnd + offset, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * offset;
        // The grey line is skipped when the text already reaches the right padding, as at 100.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
        }
    }
}
