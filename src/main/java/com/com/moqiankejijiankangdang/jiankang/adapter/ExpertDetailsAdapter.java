/*
 * Lists an expert's articles from ExpertDetailsBean.expert_articles as rows showing a title, a
 * view count, a shortened date and a cover thumbnail. Rows are recycled through a ViewHolder whose
 * fields are filled by ButterKnife. Each cover is loaded with Glide using a resize query, or the
 * default image when there is no cover.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertDetailsBean;

public class ExpertDetailsAdapter extends BaseAdapter {
    Context context;
    ExpertDetailsBean lists;

    public ExpertDetailsAdapter(Context context, ExpertDetailsBean lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null bean yields an empty list rather than a row count.
        if (null == lists) {
            return 0;
        } else {
            return lists.expert_articles.size();
        }
    }



    @Override
    public Object getItem(int position) {
        return lists.expert_articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitleTv.setText(lists.expert_articles.get(position).resource.getTitle());
        viewHolder.mCountTv.setText(lists.expert_articles.get(position).resource.getView_count() + "");
        // The first five characters are dropped, so a date in the form yyyy-MM-dd shows as MM-dd.
        // The string must therefore have at least five characters.
        viewHolder.mDayTv.setText(lists.expert_articles.get(position).resource.getDate().substring(5));
        // Null and empty covers both fall back to the default image, loaded through Glide so it
        // replaces any earlier request and image on a recycled row.
        if (lists.expert_articles.get(position).resource.getCover() != null && !lists.expert_articles.get(position).resource.getCover().equals("")) {
            // The query string asks the image host for a centre-cropped 200x130 JPEG thumbnail.
            Glide.with(context).load(lists.expert_articles.get(position).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim").into(viewHolder.mArticeImg);
        } else {
            Glide.with(context).load(R.mipmap.img).into(viewHolder.mArticeImg);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title_tv)
        TextView mTitleTv;
        @Bind(R.id.count_tv)
        TextView mCountTv;
        @Bind(R.id.day_tv)
        TextView mDayTv;
        @Bind(R.id.artice_img)
        ImageView mArticeImg;

        ViewHolder(View view) {
            // Fills the four annotated fields from the inflated row in a single call.
            ButterKnife.bind(this, view);
        }
    }
}
