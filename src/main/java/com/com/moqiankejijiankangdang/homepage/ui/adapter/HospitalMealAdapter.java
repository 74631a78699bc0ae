/*
 * Binds a hospital's set meals to reused list rows. Views are looked up by id on each call, and
 * every field is set on every bind, so a recycled row keeps nothing from its previous meal.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.MealListBean;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 医院的套餐列表: 名称、标签、价格与预约人数.
 */
public class HospitalMealAdapter extends MyBaseAdapter {

    private final List<MealListBean.ResultsBean> mData;

    public HospitalMealAdapter(Context context, List<MealListBean.ResultsBean> data) {
        super(context, data);
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_item_hospital_meal, parent, false);
        }
        MealListBean.ResultsBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.txt_tags)).setText(TextUtils.join(" | ", bean.getTags()));
        ((TextView) convertView.findViewById(R.id.txt_price)).setText(String.format("￥%s", bean.getPrice()));
        TextView txtInitPrice = (TextView) convertView.findViewById(R.id.txt_init_price);
        txtInitPrice.setText(String.format("￥%s", bean.getInit_price()));
        // setFlags replaces all of the paint's flags with strike-through rather than adding to
        // them.
        txtInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) convertView.findViewById(R.id.txt_number)).setText(String.format("%s人已预约", bean.getOrder_count()));
        return convertView;
    }
}
