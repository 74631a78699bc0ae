package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters of the personal centre and the home page: holds the context, an inflater and the list
 * that the subclass shows (the subclass keeps the same list object, so changes show after
 * notifyDataSetChanged).
 */
public abstract class MyBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    private List mList;

    public MyBaseAdapter(Context context, List list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list shows empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded. It is only asked for positions below getCount, which is 0 for a null
        // list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when rows are added or removed.
        return position;
    }
}
