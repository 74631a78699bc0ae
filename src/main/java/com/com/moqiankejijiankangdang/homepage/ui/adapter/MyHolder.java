/*
 * Caches a RecyclerView row's child views by id in a SparseArray. After the first getView call for
 * an id, the lookup comes from the cache instead of another findViewById.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder that finds its row's views by id once and keeps them.
 */
public class MyHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public MyHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return (T) view;
    }
}
