package com.com.moqiankejijiankangdang.homepage.ui.flowlayout.taglayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * The tags of a TagFlowLayout: the data and the view made for each item.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // Arrays.asList is a fixed-size view backed by the array, so later writes to the array
        // show in the tags.
        this(Arrays.asList(datas));
    }

    public int getCount() {
        // A null list counts as no tags, but getItem on it throws NullPointerException.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
