/*
 * Fills a list of health information items. Each row shows a title, a cover image, a view count
 * and a shortened date, plus either an author block or an alternative block, depending on whether
 * the item has an author. getView reuses rows through a ViewHolder kept in the view's tag, which
 * ButterKnife binds when the row is first inflated. Where a fallback image is shown, the view's
 * Glide request is cleared first, so a recycled row does not show a stale image.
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
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;

import java.util.ArrayList;

/*健康咨询列表适配器*/
public class HealthInformationAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference. A null list reads as zero rows, but getItem indexes it directly.
     */
    private ArrayList<SelectedDateBean.Results> list;
    public HealthInformationAdapter(Context context, ArrayList<SelectedDateBean.Results> list) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder viewHolder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.healthy_information_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.mTitleTv.setText(list.get(position).resource.getTitle());
        // Without a cover, Glide.clear cancels any load still running on this recycled view and
        // the drawable is removed, so the placeholder background shows instead of an earlier
        // item's image.
        if (list.get(position).resource.getCover()==null){
            Glide.clear(viewHolder.mConsultationImg);
            viewHolder.mConsultationImg.setImageDrawable(null);
            viewHolder.mConsultationImg.setBackgroundResource(R.mipmap.img_wz);
        }else {
            // The cover is requested as a 200x200 center crop. The placeholder and error image are
            // the same resource, so the view shows it both while loading and after a failure.
            Glide.with(context)
                    .load(list.get(position).resource.getCover()+"?imageMogr2/auto-orient/thumbnail/!200x200r/gravity/Center/crop/200x200/format/jpg/blur/1x0/quality/75|imageslim")
                    .placeholder(R.mipmap.img_wz).error(R.mipmap.img_wz).into(viewHolder.mConsultationImg);
        }
        // Avatar handling runs only when there is an author. A null or empty avatar falls back to
        // the logo after the view's Glide request is cleared.
        if (list.get(position).author!=null){
            if (list.get(position).author.getAvatar()!=null&&!list.get(position).author.getAvatar().equals("")){
                Glide.with(context).load(list.get(position).author.getAvatar()+"?imageMogr2/auto-orient/thumbnail/!60x26r/gravity/Center/crop/60x60/format/jpg/blur/1x0/quality/75|imageslim")
                        .placeholder(R.mipmap.logo_bbh_gy).error(R.mipmap.logo_bbh_gy).into(viewHolder.mTitleImg);
            }else {
                Glide.clear(viewHolder.mTitleImg);
                viewHolder.mTitleImg.setImageDrawable(null);
                viewHolder.mTitleImg.setBackgroundResource(R.mipmap.logo_bbh_gy);
            }
        }
        // View counts are capped as elsewhere: 10000 shows as "9999+". The date that follows drops
        // its first five characters, and substring throws if the date is shorter than that.
        viewHolder.mCountTv.setText(list.get(position).resource.getView_count()>9999?"9999+":""+list.get(position).resource.getView_count());
        viewHolder.mDayTv.setText(list.get(position).resource.getDate().substring(5));
        // Exactly one of the two blocks is visible in each row, chosen by whether author is null.
        // Both visibilities are set every time, so a recycled row does not keep the previous
        // item's choice.
        if (list.get(position).author==null){
            viewHolder.mDoctorLay.setVisibility(View.GONE);
            viewHolder.mHealthyLay.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mDoctorLay.setVisibility(View.VISIBLE);
            viewHolder.mHealthyLay.setVisibility(View.GONE);
            viewHolder.mDoctorNameTv.setText(list.get(position).author.getName());
            // Besides null and empty, the literal text "null" also counts as a missing title, and
            // the placeholder title is shown instead.
            if (list.get(position).author.getTitle()!=null&&!list.get(position).author.getTitle().equals("")&&!list.get(position).author.getTitle().equals("null")){
                viewHolder.mGradleTv.setText("/"+list.get(position).author.getTitle());
            }else {
                viewHolder.mGradleTv.setText("/暂无称谓");
            }
        }
        return convertView;
    }
    /**
     * The fields are package-private so the binder in this package can assign them directly.
     */
    static class ViewHolder{
        @Bind(R.id.title_img)
        CircleImageView mTitleImg;
        @Bind(R.id.title_tv)
        TextView mTitleTv;
        @Bind(R.id.doctor_name_tv)
        TextView mDoctorNameTv;
        @Bind(R.id.gradle_tv)
        TextView mGradleTv;
        @Bind(R.id.doctor_lay)
        LinearLayout mDoctorLay;
        @Bind(R.id.count_tv)
        TextView mCountTv;
        @Bind(R.id.consultation_img)
        ImageView mConsultationImg;
        @Bind(R.id.healthy_lay)
        LinearLayout mHealthyLay;
        @Bind(R.id.day_tv)
        TextView mDayTv;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
