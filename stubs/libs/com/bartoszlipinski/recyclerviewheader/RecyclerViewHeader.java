/*
 * Stand-in for RecyclerViewHeader (com.bartoszlipinski.recyclerviewheader, not served): a layout shown above a
 * vertical RecyclerView's first item that scrolls away with the list. attachTo() makes room for it above the
 * first item and moves it with the list's scrolling; the header is drawn over the list, so the layout puts it
 * after the list (headerAlreadyAligned: the layout already places it at the list's top, else it is moved there).
 */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(final RecyclerView recycler, final boolean headerAlreadyAligned) {
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only adapter position 0 gets the gap, so in a grid the other cells of the first
                // row are not pushed down. The library offsets the whole first row.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow(recycler, headerAlreadyAligned);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    recycler.invalidateItemDecorations();
                }
                follow(recycler, headerAlreadyAligned);
            }
        });
    }

    private void follow(RecyclerView recycler, boolean headerAlreadyAligned) {
        int top = headerAlreadyAligned ? 0 : recycler.getTop() - getTop();
        setTranslationY(top - recycler.computeVerticalScrollOffset());
    }
}
