/*
 * Shows the results of a MoreAricleBean as article rows, each with a title, view count, short date
 * and cover image. getView takes the ViewHolder from a recycled row's tag, or inflates a row and
 * binds a new holder. It then fills every field from the item at that position.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.bean.MoreAricleBean;

public class  MoreListAdapter extends BaseAdapter{
             Context context;
             MoreAricleBean moreAricleBean;

    public MoreListAdapter(Context context , MoreAricleBean moreAricleBean) {
        this.context = context;
        this.moreAricleBean=moreAricleBean;

    }

    @Override
    public int getCount() {
        // A null results list yields zero rows, so getView is never called for it.
        return moreAricleBean.results == null ? 0 : moreAricleBean.results.size();
    }

    @Override
    public Object getItem(int i) {
        return moreAricleBean.results.get(i);
    }

    @Override
    public long getItemId(int i) {
       // The position doubles as the id.
       return  i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_more_aricle,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) view.getTag();
        }
        viewHolder.mArticeTitleOneTv.setText(moreAricleBean.results.get(i).resource.getTitle());
        // Counts over 9999 show as 9999+; others show as the plain number.
        viewHolder.mArticeCountOneTv.setText(moreAricleBean.results.get(i).resource.getView_count()>9999?"9999+":""+moreAricleBean.results.get(i).resource.getView_count());
        // substring(5) drops the first five characters of the date string, so the date must have
        // at least five characters or the call throws.
        viewHolder.mArticeDayOneTv.setText(moreAricleBean.results.get(i).resource.getDate().substring(5));
        // The img_wz picture shows while the cover loads and if the load fails; a fixed processing
        // query is appended to the cover URL.
        Glide.with(context)
                .load(moreAricleBean.results.get(i).resource.getCover()+"?imageMogr2/auto-orient/thumbnail/!200x130r/gravity/Center/crop/200x130/format/jpg/blur/1x0/quality/75|imageslim")
                .placeholder(R.mipmap.img_wz)
                .error(R.mipmap.img_wz)
                .into(viewHolder.mArticeOneImg);
        return view;
    }

    /**
     * An inner class, unlike LectureListAdapter's static holder; ButterKnife fills its annotated
     * fields when the constructor runs.
     */
    class ViewHolder {
        @Bind(R.id.artice_title_one_tv)
        TextView mArticeTitleOneTv;
        @Bind(R.id.artice_count_one_tv)
        TextView mArticeCountOneTv;
        @Bind(R.id.artice_day_one_tv)
        TextView mArticeDayOneTv;
        @Bind(R.id.artice_one_img)
        ImageView mArticeOneImg;
        @Bind(R.id.artice_one_lay)
        LinearLayout mArticeOneLay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }




}
