/*
 * Feeds a list view with lecture rows built from a list of HealthLectureBean.Results. getView
 * takes the ViewHolder from a recycled row's tag, or inflates a new row and binds a holder to it.
 * It then fills cover, title, date, duration and view count, and shows either a doctor block or a
 * plain block depending on whether the item has an author. Taps on the doctor block and on the
 * video frame pass the row position to the two listeners set through the setters. formatTime turns
 * the duration into hours, minutes and seconds.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.jiankang.bean.HealthLectureBean;

import java.util.ArrayList;

public class LectureListAdapter extends BaseAdapter {
          Context context;
      ArrayList<HealthLectureBean.Results> lists;
        public LectureListAdapter(Context context, ArrayList<HealthLectureBean.Results> lists) {
        this.context = context;
        this.lists = lists;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and never calls getView.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent; the holder is stored in the tag so a recycled row skips
            // both inflation and view lookup.
            view = LayoutInflater.from(context).inflate(R.layout.lecture_list_item,null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) view.getTag();
        }
        // The same placeholder picture shows while the cover loads and if the load fails; a fixed
        // processing query is appended to the cover URL.
        Glide.with(context).load(lists.get(i).resource.getCover()+"?imageMogr2/auto-orient/thumbnail/!800x400r/gravity/Center/crop/800x400/format/jpg/blur/1x0/quality/75|imageslim")
                .error(R.mipmap.img)
                .placeholder(R.mipmap.img)
                .into(viewHolder.mVoidImg);
       viewHolder.mTitleTv.setText(lists.get(i).resource.getTitle());
        viewHolder.mDayTv.setText(lists.get(i).resource. getDate());
       // The duration string is read as seconds, possibly fractional, and scaled to milliseconds:
       // "75.5" becomes 75500 and shows as 00:01:15.
       String s = lists.get(i).resource.video.getDuration();
        int x=(int)( Double.valueOf(s)*1000);
        long l= Long.valueOf(String.valueOf(x));
        viewHolder .mTimeTv.setText(formatTime(l));

       // Both branches set the visibility of both blocks, because a recycled row may still show
       // the other one. With no author the plain block is shown and its counter is filled. Above
       // 9999 views the text is 9999+, so 12000 shows 9999+ and 42 shows 42.
       if (lists.get(i).author==null){
            viewHolder.mHealthyRay.setVisibility(View.VISIBLE);
            viewHolder.mDoctorDetailsLay.setVisibility(View.GONE);
           viewHolder.mCountTowTv.setText(lists.get(i).resource.getView_count()>9999?"9999+":""+lists.get(i).resource.getView_count());
        }else {
            viewHolder.mHealthyRay.setVisibility(View.GONE);
            viewHolder.mDoctorDetailsLay.setVisibility(View.VISIBLE);
            viewHolder.mCountOneTv.setText(lists.get(i).resource.getView_count()>9999?"9999+":""+lists.get(i).resource.getView_count());
           // Glide.clear cancels any load still pending on this recycled view, so an avatar from
           // an earlier row cannot arrive after the fixed logo is set.
           if (lists.get(i).author.getAvatar()==null||lists.get(i).author.getAvatar().equals("")){
              Glide.clear(viewHolder.mDoctorHeadImg);
              viewHolder.mDoctorHeadImg.setImageDrawable(null);
              viewHolder. mDoctorHeadImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
           }else {
               Glide.with(context).load(lists.get(i).author.getAvatar()+"?imageMogr2/auto-orient/thumbnail/!70x70r/gravity/Center/crop/70x70/format/jpg/blur/1x0/quality/75|imageslim").
                       into(viewHolder.mDoctorHeadImg);
           }
            viewHolder. mDoctorNameTv.setText(lists.get(i).author.getName());

            // A missing title, an empty one or the literal text null all fall back to the
            // placeholder text; the slash prefix is kept in both cases.
            if (lists.get(i).author.getTitle()==null||lists.get(i).author.getTitle().equals("null")||lists.get(i).author.getTitle().equals("")){
               viewHolder.  mGradleTv.setText("/暂无称谓");
            }else {
                viewHolder.mGradleTv.setText("/"+ lists.get(i).author.getTitle());
            }
            // A null or empty hospital name falls back to the placeholder text.
            if (lists.get(i).author.getHospital_name()==null||lists.get(i).author.getHospital_name().equals("")){
              viewHolder.  mHospitalNameTv.setText("暂无");
            }else {
              viewHolder.  mHospitalNameTv.setText(lists.get(i).author.getHospital_name());
            }
        }
        // Listeners are reattached on every call so the captured position i matches the item now
        // shown in a recycled row.
        viewHolder.mDoctorDetailsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDoctorDetailsListener.onDoctorDetailsClick(i);

            }
        });
        viewHolder.mVideoFry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemVideoListener.onVideoClick(i);
            }
        });
        return view;
    }
    /**
     * Holds one row's views; ButterKnife fills the annotated fields through the generated binder
     * when the constructor runs.
     */
    static class ViewHolder {
        @Bind(R.id.doctor_head_img)
        CircleImageView mDoctorHeadImg;
        @Bind(R.id.doctor_name_tv)
        TextView mDoctorNameTv;
        @Bind(R.id.gradle_tv)
        TextView mGradleTv;
        @Bind(R.id.count_one_tv)
        TextView mCountOneTv;
        @Bind(R.id.hospital_name_tv)
        TextView mHospitalNameTv;
        @Bind(R.id.doctor_details_lay)
        LinearLayout mDoctorDetailsLay;
        @Bind(R.id.textView2)
        TextView mTextView2;
        @Bind(R.id.count_tow_tv)
        TextView mCountTowTv;
        @Bind(R.id.void_img)
        ImageView mVoidImg;
        @Bind(R.id.video_fry)
        FrameLayout mVideoFry;
        @Bind(R.id.healthy_ray)
        RelativeLayout mHealthyRay;
        @Bind(R.id.title_tv)
        TextView mTitleTv;
        @Bind(R.id.day_tv)
        TextView mDayTv;
        @Bind(R.id.time_tv)
        TextView mTimeTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

 /**
  * Receives the position of a tapped doctor block; it must be set before a row can be tapped.
  */
 private onItemDoctorDetailsListener mOnItemDoctorDetailsListener;
    public interface onItemDoctorDetailsListener {
        void onDoctorDetailsClick(int i);
    }
    public void setOnItemDoctorDetailsClickListener(onItemDoctorDetailsListener mOnItemDoctorDetailsListener) {
        this.mOnItemDoctorDetailsListener=mOnItemDoctorDetailsListener;
    }

 /**
  * Receives the position of a tapped video frame; it must be set before a row can be tapped.
  */
 private onItemVideoListener mOnItemVideoListener;
    public interface onItemVideoListener {
        void onVideoClick(int i);
    }
    public void setOnItemVideoClickListener(onItemVideoListener mOnItemVideoListener) {
        this.mOnItemVideoListener=mOnItemVideoListener;
    }



    /**
     * Splits ms into days, hours, minutes and seconds by repeated subtraction, pads each to two
     * digits and returns only hours:minutes:seconds. Days are left out, so 90000000 ms (25 hours)
     * prints 01:00:00. Seconds are truncated, so 1999 ms prints 00:00:01.
     */
    public static String formatTime(long ms) {

        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;
        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strHour + ":" + strMinute + ":" + strSecond;
    }
}
