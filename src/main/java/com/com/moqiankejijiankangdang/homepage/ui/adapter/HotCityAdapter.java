/*
 * Passes the context, the tap listener and the hot-city item layout to RecycleCityAdapter; the
 * layout choice is all this subclass adds.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.AllCitiesBean.CitiesBean;

/**
 * 热门城市: 网格中的城市按钮.
 */
public class HotCityAdapter extends RecycleCityAdapter {

    public HotCityAdapter(Context context, MyActionListener<CitiesBean> listener) {
        super(context, listener, R.layout.homepage_item_hot_city);
    }
}
