/*
 * Builds its tags from a TagAdapter and tracks which are checked. setAdapter wraps each adapter
 * view in a TagView, adds it as a child and sends its clicks to doSelect. doSelect checks or
 * unchecks the TagView and keeps the set of selected indices in step. Child index equals adapter
 * position because setAdapter clears all views and then adds one per item in order.
 */
package com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * A FlowLayout of selectable tags. A tap checks or unchecks a tag; with a maximum of 1 a new
 * choice replaces the old one, with a larger maximum further taps are ignored once it is reached,
 * and 0 or less means no limit.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Starts at -1, so by default there is no limit.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // The selection is cleared along with the views, since old indices would point at the new
        // tags.
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagViewContainer = new TagView(getContext());
            // The adapter's view takes its drawable state from the TagView around it, so
            // state-based backgrounds can follow the container.
            tagView.setDuplicateParentStateEnabled(true);
            // The container takes the tag view's own layout params, so margins set on the tag
            // apply in the flow layout, and the tag then fills the container.
            tagViewContainer.setLayoutParams(tagView.getLayoutParams() != null
                    ? tagView.getLayoutParams() : generateDefaultLayoutParams());
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tagViewContainer, position);
                }
            });
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers can change it without touching the selection; the TreeSet keeps it in
        // ascending order.
        return new TreeSet<>(mSelectedView);
    }

    public void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // With a limit of 1, a new choice unchecks the old one, found as the child at the
            // stored index.
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer preIndex = mSelectedView.iterator().next();
                ((TagView) getChildAt(preIndex)).setChecked(false);
                mSelectedView.remove(preIndex);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            // The int is boxed to Integer, so this removes that value; Set has no remove by index.
            mSelectedView.remove(position);
        }
    }

    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, cast
        // to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
