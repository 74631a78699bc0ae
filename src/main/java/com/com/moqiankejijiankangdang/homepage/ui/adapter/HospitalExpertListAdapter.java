/*
 * Binds each expert's name, title, description and avatar into reused list rows. Views are looked
 * up by id on each call, and the avatar is loaded with Glide.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalExpertListBean;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.List;

/**
 * 医院的专家列表: 头像、姓名、职称与简介.
 */
public class HospitalExpertListAdapter extends MyBaseAdapter {

    private final List<HospitalExpertListBean.Results> mData;

    public HospitalExpertListAdapter(Context context, List<HospitalExpertListBean.Results> data) {
        super(context, data);
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when the list has none to reuse, and no holder is kept.
            convertView = inflater.inflate(R.layout.homepage_item_expert, parent, false);
        }
        HospitalExpertListBean.Results bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_expert_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.txt_expert_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.txt_description)).setText(bean.getDescription());
        // The same logo is used as the placeholder while loading and as the image shown when the
        // load fails.
        Glide.with(mContext).load(bean.getAvatar()).placeholder(R.mipmap.logo_bbh_gy).error(R.mipmap.logo_bbh_gy)
                .into((ImageView) convertView.findViewById(R.id.img_head));
        return convertView;
    }
}
