/*
 * Lists set meals from one bean list, with one fixed type for the whole adapter. Every row shows
 * the name, the price, the original price struck through and a cover image loaded with Glide. The
 * hospital name appears only when type is 2.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 套餐列表: 首页的特惠套餐 (type 1) 与快速预约的结果 (type 2, 同时显示医院).
 */
public class HighCustomAdapter extends MyBaseAdapter {

    private final List<DataBean.SpecialSetMealBean.ResultsBeanXXXX> mData;
    private final int type;

    public HighCustomAdapter(Context context, List<DataBean.SpecialSetMealBean.ResultsBeanXXXX> data, int type) {
        super(context, data);
        mData = data;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when the list passes one back. No holder is kept, so views are
            // looked up by id on every bind.
            convertView = inflater.inflate(R.layout.homepage_item_meal, parent, false);
        }
        DataBean.SpecialSetMealBean.ResultsBeanXXXX bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.txt_price)).setText(String.format("￥%s", bean.getPrice()));
        TextView txtInitPrice = (TextView) convertView.findViewById(R.id.txt_init_price);
        txtInitPrice.setText(String.format("￥%s", bean.getInit_price()));
        // setFlags replaces all of the paint's flags with strike-through, so any flags the text
        // view had before, such as anti-alias, are cleared.
        txtInitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView txtHospital = (TextView) convertView.findViewById(R.id.txt_hospital);
        txtHospital.setText(bean.getHospital_name());
        // Visibility is set on every bind. Because type never changes for an instance, all rows of
        // one adapter show or hide the hospital alike.
        txtHospital.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // icon_noimage shows while the cover loads. Loading into a recycled row's ImageView starts
        // a new request for that view.
        Glide.with(mContext).load(bean.getCover()).placeholder(R.mipmap.icon_noimage)
                .into((ImageView) convertView.findViewById(R.id.img_meal));
        return convertView;
    }
}
