/*
 * Renders each entry of SelectedDateBean.results as a list row with a cover image, a title, a
 * description, a view count, either an author card or a standalone count, and a duration label for
 * video entries. getView reuses rows through a ViewHolder tag. Because rows are recycled, each
 * bind sets every view the other branches may have changed. Taps are not handled here: they are
 * passed, with the row position, to one of three listener interfaces that callers register through
 * the setters. formatTime turns millisecond durations into the text for the duration label.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;

/**
 * ListView适配器
 */
public class ArticleAdapter extends BaseAdapter {
    /**
     * Parsed response whose results list backs every row; it is read on each call and not copied.
     */
    private SelectedDateBean list;
    private Context context;
    private onItemExpertListener mOnItemExpertListener;
    private onItemArticleListener mOnItemArticleListener;
    private onItemVideoListener mOnItemVideoListener;

    public ArticleAdapter(Context context, SelectedDateBean list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Shows at most ten rows: with 12 results the count is 10, and with 4 results it is 4.
        return list.results.size() > 9 ? 10 : list.results.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to recycle; otherwise the holder stored
        // in the tag avoids repeating the findViewById lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only a null cover takes this branch. Glide.clear cancels any load still aimed at a
        // recycled view so it cannot overwrite the fallback background.
        if (list.results.get(position).resource.getCover() == null) {
            Glide.clear(viewHolder.mArticleDetailsImg);
            viewHolder.mArticleDetailsImg.setImageDrawable(null);
            viewHolder.mArticleDetailsImg.setBackgroundResource(R.mipmap.img_wz);
        } else {
            // The query string asks the image host for a centre-cropped 800x400 JPEG. The error
            // and placeholder images cover a failed or pending load.
            Glide.with(context).load(list.results.get(position).resource.getCover() + "?imageMogr2/auto-orient/thumbnail/!800x400r/gravity/Center/crop/800x400/format/jpg/blur/1x0/quality/75|imageslim").error(R.mipmap.img_wz).placeholder(R.mipmap.img_wz).into(viewHolder.mArticleDetailsImg);
        }
        viewHolder.mTitleTv.setText(list.results.get(position).resource.getTitle());
        // Entries without an author hide the expert block and show the standalone count layout
        // instead. The else branch reverses both visibilities, so a recycled row always ends up in
        // the right state.
        if (list.results.get(position).author == null) {
            viewHolder.mExpertDetailsLay.setVisibility(View.GONE);
            viewHolder.healthy_ray.setVisibility(View.VISIBLE);
            // Counts above 9999 are capped in the text, so 12345 displays as "9999+" and 42
            // displays as "42".
            viewHolder.healthy_count_tv.setText(list.results.get(position).resource.getView_count() > 9999 ? "9999+" : list.results.get(position).resource.getView_count() + "");
        } else {
            viewHolder.mExpertDetailsLay.setVisibility(View.VISIBLE);
            viewHolder.healthy_ray.setVisibility(View.GONE);
            // Null and empty avatars both get the default logo, with the same
            // clear-then-background step as the cover.
            if (list.results.get(position).author.getAvatar() == null || list.results.get(position).author.getAvatar().equals("")) {
                Glide.clear(viewHolder.mExpertHeadImg);
                viewHolder.mExpertHeadImg.setImageDrawable(null);
                viewHolder.mExpertHeadImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
            } else {
                Glide.with(context).load(list.results.get(position).author.getAvatar() + "?imageMogr2/auto-orient/thumbnail/!70x70r/gravity/Center/crop/70x70/format/jpg/blur/1x0/quality/75|imageslim")
                        .into(viewHolder.mExpertHeadImg);
            }
            viewHolder.mExpertNameTv.setText(list.results.get(position).author.getName());
            // A missing or empty title shows a fixed placeholder. Either way the text starts with
            // "/" so it can sit after the name.
            if (list.results.get(position).author.getTitle() == null || list.results.get(position).author.getTitle().equals("")) {
                viewHolder.mExpertGradeTv.setText("/暂无称谓");
            } else {
                viewHolder.mExpertGradeTv.setText("/" + list.results.get(position).author.getTitle());
            }
            viewHolder.mCountNumberTv.setText(list.results.get(position).resource.getView_count() > 9999 ? "9999+" : list.results.get(position).resource.getView_count() + "");
            if (list.results.get(position).author.getHospital_name() != null && !list.results.get(position).author.getHospital_name().equals("")) {
                viewHolder.mHospitalNameTv.setText(list.results.get(position).author.getHospital_name());
            } else {
                viewHolder.mHospitalNameTv.setText("暂无");
            }
            // The listener is set on every bind so the captured position matches the row's current
            // entry. The expert listener must be registered before a tap, since it is called
            // without a check.
            viewHolder.mExpertDetailsLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemExpertListener.onExpertClick(position);
                }
            });
        }
        // An "article" with an empty video URL is shown as plain text. Any other entry, including
        // an article that has a video URL, gets the video marker and a duration label.
        if (list.results.get(position).resource.getType().equals("article")) {
            if (list.results.get(position).resource.video.getUrl().equals("")) {
                viewHolder.mIsvideoImg.setVisibility(View.GONE);
                viewHolder.mDayTv.setText(list.results.get(position).resource.getDesc_article());
                viewHolder.time_tv.setVisibility(View.GONE);
            } else {
                viewHolder.time_tv.setVisibility(View.VISIBLE);
                viewHolder.mIsvideoImg.setVisibility(View.VISIBLE);
                viewHolder.mDayTv.setText(list.results.get(position).resource.getDesc_video());
                String s = list.results.get(position).resource.video.getDuration();
                // Duration arrives as a string of seconds; for example "12.5" becomes 12500 ms and
                // then "00:00:12".
                Double a = Double.valueOf(s);
                //秒转换成毫秒的步骤：
                int b = (int) (a * 1000);
                Long l = Long.valueOf(String.valueOf(b));
                viewHolder.time_tv.setText(formatTime(l));
            }
        } else {
            viewHolder.time_tv.setVisibility(View.VISIBLE);
            viewHolder.mIsvideoImg.setVisibility(View.VISIBLE);
            viewHolder.mDayTv.setText(list.results.get(position).resource.getDesc_video());
            String s = list.results.get(position).resource.video.getDuration();
            Double a = Double.valueOf(s);
            //秒转换成毫秒的步骤：
            int b = (int) (a * 1000);
            Long l = Long.valueOf(String.valueOf(b));
            viewHolder.time_tv.setText(formatTime(l));
        }

        // The type is checked again at tap time, so articles go to the article listener and every
        // other type goes to the video listener.
        viewHolder.select_article_or_video_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.results.get(position).resource.getType().equals("article")) {
                    mOnItemArticleListener.onArticleClick(position);
                } else {
                    mOnItemVideoListener.onVideoClick(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Caches the child views of one row; it is created once per inflated view and read back from
     * the view's tag.
     */
    static class ViewHolder {
        CircleImageView mExpertHeadImg;
        TextView mExpertNameTv;
        TextView mExpertGradeTv;
        TextView mCountNumberTv;
        TextView mHospitalNameTv;
        LinearLayout mExpertDetailsLay;
        ImageView mArticleDetailsImg;
        TextView mTitleTv;
        TextView mDayTv;
        ImageView mIsvideoImg;
        RelativeLayout healthy_ray;
        TextView healthy_count_tv;
        TextView time_tv;
        LinearLayout select_article_or_video_lay;
        View view;

        ViewHolder(View view) {
            this.view = view;
            mExpertHeadImg = (CircleImageView) view.findViewById(R.id.expert_head_img);
            mExpertNameTv = (TextView) view.findViewById(R.id.expert_name_tv);
            mExpertGradeTv = (TextView) view.findViewById(R.id.expert_grade_tv);
            mCountNumberTv = (TextView) view.findViewById(R.id.countNumber_tv);
            mHospitalNameTv = (TextView) view.findViewById(R.id.hospital_name_tv);
            mExpertDetailsLay = (LinearLayout) view.findViewById(R.id.expert_details_lay);
            mArticleDetailsImg = (ImageView) view.findViewById(R.id.article_details_img);
            mTitleTv = (TextView) view.findViewById(R.id.title_tv);
            mDayTv = (TextView) view.findViewById(R.id.day_tv);
            mIsvideoImg = (ImageView) view.findViewById(R.id.is_video_img);
            healthy_ray = (RelativeLayout) view.findViewById(R.id.healthy_ray);
            healthy_count_tv = (TextView) view.findViewById(R.id.healthy_count_tv);
            time_tv = (TextView) view.findViewById(R.id.time_tv);
            select_article_or_video_lay = (LinearLayout) view.findViewById(R.id.select_article_or_video_lay);
        }
    }

    /**
     * Splits a millisecond count into days, hours, minutes and seconds by repeated subtraction of
     * whole units.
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
        // Only hours, minutes and seconds are returned, each zero-padded to two digits: 3725000 ms
        // gives 1 h, 2 min, 5 s, shown as "01:02:05".
        return strHour + ":" + strMinute + ":" + strSecond;
    }

    /**
     * Registers the receiver for taps on the author block. It replaces any listener set earlier.
     */
    public void setOnItemExpertClickListener(onItemExpertListener mOnItemExpertListener) {
        this.mOnItemExpertListener = mOnItemExpertListener;
    }

    public void setOnItemArticleClickListener(onItemArticleListener mOnItemArticleListener) {
        this.mOnItemArticleListener = mOnItemArticleListener;
    }

    public void setOnItemVideoClickListener(onItemVideoListener mOnItemVideoListener) {
        this.mOnItemVideoListener = mOnItemVideoListener;
    }


    /**
     * The position passed to each callback is the row index, which is also the index into results.
     */
    public interface onItemExpertListener {
        void onExpertClick(int position);
    }

    public interface onItemArticleListener {
        void onArticleClick(int position);
    }

    public interface onItemVideoListener {
        void onVideoClick(int position);
    }


}
