/*
 * Supplies NormalDecoration's group names from a list of cities: the adapter position minus the
 * header view count indexes the list, and that city's initial is the group name. The setters
 * return this so they can be chained, and each one forwards to a size or paint in
 * NormalDecoration.
 */
package com.com.moqiankejijiankangdang.homepage.ui.cicleimageview;

import android.content.Context;

import com.com.moqiankejijiankangdang.homepage.bean.AllCitiesBean;

import java.util.List;

/**
 * Letter titles over the city list: the list's rows follow the adapter's header views, and each
 * city is grouped under its initial.
 */
public class SuspensionDecoration extends NormalDecoration {

    /**
     * The caller's list itself, so cities added to it later get titles without a new decoration.
     */
    private final List<AllCitiesBean.CitiesBean> mDatas;
    /**
     * Number of rows above the cities; it is 0 until set, and it must match the adapter or every
     * initial is shifted.
     */
    private int mHeaderViewCount;

    public SuspensionDecoration(Context context, List<AllCitiesBean.CitiesBean> datas) {
        mDatas = datas;
    }

    @Override
    public String getHeaderName(int pos) {
        int index = pos - mHeaderViewCount;
        // Header rows and positions past the list get null, so no title is drawn for them; with 2
        // header views, position 2 reads city 0.
        return index >= 0 && index < mDatas.size() ? mDatas.get(index).getInitial() : null;
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        setHeaderHeight(titleHeight);
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        bgPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        setTextSize(size);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        textPaint.setColor(color);
        return this;
    }

    @Override
    public SuspensionDecoration setTextPaddingLeft(int padding) {
        super.setTextPaddingLeft(padding);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }
}
