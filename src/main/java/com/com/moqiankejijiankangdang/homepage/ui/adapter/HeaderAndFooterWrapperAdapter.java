/*
 * Wraps another RecyclerView adapter and puts header rows in front of its rows. Each setHeaderView
 * call appends a layout id and its data. Positions below the header count are headers; all later
 * positions are shifted down by that count and passed to the inner adapter. Subclasses bind
 * headers in onBindHeaderHolder, which receives the header index, the layout and the data.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header rows above the rows of another adapter. Each header is a layout and its data; the
 * screen fills it in onBindHeaderHolder.
 */
public abstract class HeaderAndFooterWrapperAdapter extends RecyclerView.Adapter<MyHolder> {

    private final RecyclerView.Adapter<MyHolder> mInnerAdapter;
    private final List<Integer> mHeaderLayouts = new ArrayList<>();
    private final List<Object> mHeaderDatas = new ArrayList<>();

    public HeaderAndFooterWrapperAdapter(RecyclerView.Adapter<MyHolder> innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    protected abstract void onBindHeaderHolder(MyHolder holder, int headerPos, int layoutId, Object o);

    public void setHeaderView(int layoutId, Object data) {
        // Headers are only ever appended. The same layout may be added twice, each time with its
        // own data.
        mHeaderLayouts.add(layoutId);
        mHeaderDatas.add(data);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        //头部以布局id为类型
        return position < getHeaderViewCount() ? mHeaderLayouts.get(position)
                : mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderLayouts.contains(viewType)) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder(holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
        } else {
            // With 2 headers, wrapper position 5 binds inner position 3.
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        // Headers plus inner rows: 2 headers and 10 inner items give 12.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
