/*
 * Gives a RecyclerView group headers from names a subclass supplies through getHeaderName.
 * getItemOffsets leaves a gap of headerHeight above the first item of each group. onDrawOver
 * paints headers into those gaps and pins the first visible group's header at the top. Both rely
 * on isFirstInGroup, which compares an item's name with the previous one, so items of one group
 * must return equal strings.
 */
package com.com.moqiankejijiankangdang.homepage.ui.cicleimageview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Group headers for a vertical list: a header is drawn above each item whose group name
 * (getHeaderName) differs from the item before it, and the current group's header stays at the
 * top while its items scroll under it. Items without a group name (null) get no header.
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Package-visible so subclasses here can recolour the header background and text.
     */
    final Paint bgPaint = new Paint();
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; also the height of the pinned header.
     */
    private int headerHeight = 120;
    private int textPaddingLeft = 50;

    public NormalDecoration() {
        bgPaint.setColor(0xFFF2F4F8);
        textPaint.setColor(0xFF8C8C8C);
        textPaint.setTextSize(48);
    }

    public abstract String getHeaderName(int pos);

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public NormalDecoration setTextPaddingLeft(int textPaddingLeft) {
        this.textPaddingLeft = textPaddingLeft;
        return this;
    }

    private boolean isFirstInGroup(int pos) {
        String name = getHeaderName(pos);
        // Uses equals on neighbours only, so a name that returns after another group gets a second
        // header; a null name never starts a group, and a named item after a null one always does.
        return name != null && (pos == 0 || !name.equals(getHeaderName(pos - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // A view being removed has NO_POSITION and gets no gap.
        if (pos != RecyclerView.NO_POSITION && isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            int bottom;
            // Only the topmost child draws the pinned header, and only when it belongs to a group.
            if (i == 0 && getHeaderName(pos) != null) {
                //吸顶: 下一组的标题到达时被顶上去
                bottom = headerHeight;
                int next = pos + 1;
                if (next < state.getItemCount() && isFirstInGroup(next)) {
                    // When the next item starts a new group, the pinned header's bottom follows
                    // the child's bottom once that is above headerHeight, so the incoming header
                    // pushes it up: height 120 with the child's bottom at 80 draws it from -40 to
                    // 80.
                    bottom = Math.min(headerHeight, child.getBottom());
                }
            } else if (isFirstInGroup(pos)) {
                // Fills the gap getItemOffsets left above this child.
                bottom = child.getTop();
            } else {
                continue;
            }
            drawHeader(c, left, right, bottom, getHeaderName(pos));
        }
    }

    private void drawHeader(Canvas c, int left, int right, int bottom, String name) {
        c.drawRect(left, bottom - headerHeight, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent from the band's middle
        // centres the glyphs vertically.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2;
        c.drawText(name, left + textPaddingLeft, baseline, textPaint);
    }
}
