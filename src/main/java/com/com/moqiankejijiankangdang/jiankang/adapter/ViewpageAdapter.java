/*
 * Pages a fixed list of prebuilt views. Each page adds the view at its position to the container
 * and removes it when destroyed, so the same view objects are reused rather than created again.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器: one page per given view.
 */
public class ViewpageAdapter extends PagerAdapter {
    private List<View> list_view;

    public ViewpageAdapter(List<View> list_view) {
        this.list_view = list_view;
    }

    @Override
    public int getCount() {
        return list_view.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list_view.get(position));
        return list_view.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but stays in the list, so instantiateItem can add
        // it again.
        container.removeView((View) object);
    }
}
