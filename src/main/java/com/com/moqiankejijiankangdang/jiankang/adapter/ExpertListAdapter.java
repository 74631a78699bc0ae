/*
 * Fills a list of experts. Each row shows the avatar, name, title and hospital, plus up to two of
 * the expert's resources, each labelled as an article or a video. getView recycles rows through a
 * ViewHolder stored as the view's tag, whose fields ButterKnife binds when the row is first
 * inflated. Taps are not handled here but forwarded as the row position to five listener
 * interfaces: one for the details area and one per resource kind in each of the two slots. The
 * matching setters must be called before rows can be tapped, because the click handlers call the
 * listeners directly.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.jiankang.bean.ExpertStudioBean;

import java.util.ArrayList;

/**
 * 功能：专家列表适配器
 *
 */
public class ExpertListAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, not copied, so the caller's changes to this list appear after
     * notifyDataSetChanged.
     */
    ArrayList<ExpertStudioBean.Results> lists;
    /**
     * Each listener stays null until its setter is called.
     */
    private onItemDoctorDetailsListener mOnItemDoctorDetailsListener;
    private onItemArticleOneListener mOnItemArticleOneListener;
    private onItemVideoOneListener mOnItemVideoOneListener;
    private onItemArticleTowListener mOnItemArticleTowListener;
    private onItemVideoTowListener mOnItemVideoTowListener;

    public ExpertListAdapter(Context context, ArrayList<ExpertStudioBean.Results> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives;
        // getItem still indexes the list directly.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and bound only when there is no recycled view. Its holder is kept
        // as the tag, so later calls reuse the already found views instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The avatar URL gets an image-processing query appended: auto-orient, scale to cover
        // 100x100, center-crop to 100x100, JPEG at quality 75. When no avatar is set, the image is
        // cleared and a background resource is applied.
        if(lists.get(position).getAvatar()!=null&&!lists.get(position).getAvatar().equals("")){
            String ExpertimgURL=lists.get(position).getAvatar()+"?imageMogr2/auto-orient/thumbnail/!100x100r/gravity/Center/crop/100x100/format/jpg/blur/1x0/quality/75|imageslim";
            Glide.with(context).load(ExpertimgURL).into(viewHolder.mExpertAvatarImg);
        }else{
            // Loading null through Glide cancels any request still pending on this recycled image
            // view, so an older avatar cannot arrive late over the fallback.
            Glide.with(context).load((String) null).into(viewHolder.mExpertAvatarImg);
            viewHolder.mExpertAvatarImg.setBackgroundResource(R.mipmap.logo_bbh_gy);;
        }
        viewHolder.mExpertNameTv.setText(lists.get(position).getName());
        // A null or empty title falls back to the placeholder text. Either way the text starts
        // with a slash, so it reads as a suffix after the name.
        if(lists.get(position).getTitle()!=null&&!lists.get(position).getTitle().equals("")){
            viewHolder.mExpertGradleTv.setText("/"+lists.get(position).getTitle());
        }else{
            viewHolder.mExpertGradleTv.setText("/暂无称谓");
        }
        viewHolder.mHospitalNameTv.setText(lists.get(position).getHospital_name());
        // expert_resources is read without a null check, so each item must carry a list, possibly
        // empty. With one or more entries, the divider and both slots are made visible first,
        // because a recycled row may have hidden them.
        if(lists.get(position).expert_resources.size()>0){
            viewHolder.mBarView.setVisibility(View.VISIBLE);
            viewHolder.mArticleTitleRay.setVisibility(View.VISIBLE);
            viewHolder.mVideoTitleRay.setVisibility(View.VISIBLE);
            // With two or more entries, only the first two are shown. Index 0 fills the upper slot
            // (the mIsArticle views) and index 1 the lower slot (the mIsVideo views), whatever
            // their types.
            if(lists.get(position).expert_resources.size()>1){
                // A type equal to "article" labels the slot as an article. Any other type is
                // labelled as a video and gets the color_ff7649 background.
                if(lists.get(position).expert_resources.get(0).resource.getType().equals("article")){
                    viewHolder.mIsArticleTv.setText("文章");
                }else{
                    viewHolder.mIsArticleTv.setText("视频");
                    viewHolder.mIsArticleTv.setBackgroundResource(R.color.color_ff7649);
                }
                if(lists.get(position).expert_resources.get(1).resource.getType().equals("article")){
                    viewHolder.mIsVideoTv.setText("文章");
                }else{
                    viewHolder.mIsVideoTv.setText("视频");
                    viewHolder.mIsVideoTv.setBackgroundResource(R.color.color_ff7649);
                }
                // The date loses its first five characters and the title is appended directly, so
                // a value shaped like YYYY-MM-DD shows as MM-DD followed by the title. A date
                // shorter than five characters makes substring throw.
                viewHolder.mIsArticleTitleTv.setText(lists.get(position).expert_resources.get(0).resource.getDate().substring(5)+lists.get(position).expert_resources.get(0).resource.getTitle());
                viewHolder.mIsVideoTitleTv.setText(lists.get(position).expert_resources.get(1).resource.getDate().substring(5)+lists.get(position).expert_resources.get(1).resource.getTitle());
                // Counts above 9999 are capped: 12000 shows as "9999+" and 9999 shows as "9999".
                // The concatenation with "" belongs only to the else branch, where it turns the
                // number into text.
                viewHolder.mIsArticleCountTv.setText(lists.get(position).expert_resources.get(0).resource.getView_count()>9999?"9999+":""+lists.get(position).expert_resources.get(0).resource.getView_count());
                viewHolder.mIsVideoCountTv.setText(lists.get(position).expert_resources.get(1).resource.getView_count()>9999?"9999+":""+lists.get(position).expert_resources.get(1).resource.getView_count());
            }else{
                // With a single resource the second row is hidden.
                viewHolder.mVideoTitleRay.setVisibility(View.GONE);
                if(lists.get(position).expert_resources.get(0).resource.getType().equals("article")){
                    viewHolder.mIsArticleTv.setText("文章");
                }else{
                    viewHolder.mIsArticleTv.setText("视频");
                    viewHolder.mIsArticleTv.setBackgroundResource(R.color.color_ff7649);
                }
                viewHolder.mIsArticleTitleTv.setText(lists.get(position).expert_resources.get(0).resource.getDate().substring(5)+lists.get(position).expert_resources.get(0).resource.getTitle());
                viewHolder.mIsArticleCountTv.setText(lists.get(position).expert_resources.get(0).resource.getView_count()>9999?"9999+":""+lists.get(position).expert_resources.get(0).resource.getView_count());

            }
        }else{
            // With no resources the divider and both rows are hidden.
            viewHolder.mBarView.setVisibility(View.GONE);
            viewHolder.mArticleTitleRay.setVisibility(View.GONE);
            viewHolder.mVideoTitleRay.setVisibility(View.GONE);
        }
        // Listeners are reattached on every getView call, so a recycled row reports its current
        // position rather than the one it was inflated for. The position is final so that the
        // anonymous classes can capture it.
        viewHolder.mDoctorDetailsLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemDoctorDetailsListener.onDoctorDetailsClick(position);
            }
        });
        viewHolder.mArticleTitleRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is chosen at tap time from the first resource's type, matching how
                // the slot was labelled, so article and video taps in the same slot reach
                // different callbacks.
                if(lists.get(position).expert_resources.get(0).resource.getType().equals("article")){
                    mOnItemArticleOneListener.onArticleOneClick(position);
                }else{
                    mOnItemVideoOneListener.onVideoOneClick(position);
                }

            }
        });
        viewHolder.mVideoTitleRay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler reads index 1. The lower slot is only visible when there are at
                // least two resources, and a GONE view receives no clicks, which keeps the lookup
                // in range.
                if(lists.get(position).expert_resources.get(1).resource.getType().equals("article")){
                    mOnItemArticleTowListener.onArticleTowClick(position);
                }else{
                    mOnItemVideoTowListener.onVideoTowClick(position);
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so getView can reach them without repeated lookups. The fields are
     * package-private because the binder in this package assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.expert_avatar_img)
        CircleImageView mExpertAvatarImg;
        @Bind(R.id.expert_name_tv)
        TextView mExpertNameTv;
        @Bind(R.id.expert_gradle_tv)
        TextView mExpertGradleTv;
        @Bind(R.id.hospital_name_tv)
        TextView mHospitalNameTv;
        @Bind(R.id.doctor_details_lay)
        LinearLayout mDoctorDetailsLay;
        @Bind(R.id.is_article_tv)
        TextView mIsArticleTv;
        @Bind(R.id.is_article_title_tv)
        TextView mIsArticleTitleTv;
        @Bind(R.id.is_article_count_tv)
        TextView mIsArticleCountTv;
        @Bind(R.id.article_title_ray)
        RelativeLayout mArticleTitleRay;
        @Bind(R.id.is_video_tv)
        TextView mIsVideoTv;
        @Bind(R.id.is_video_title_tv)
        TextView mIsVideoTitleTv;
        @Bind(R.id.is_video_count_tv)
        TextView mIsVideoCountTv;
        @Bind(R.id.video_title_ray)
        RelativeLayout mVideoTitleRay;
        @Bind(R.id.bar_View)
        View mBarView;

        /**
         * Binding happens once per inflated row. After it returns, every field refers to a view of
         * that row; otherwise the constructor has thrown because a view was missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each setter replaces the earlier listener of its kind; only one listener per kind is kept.
     */
    public void setOnItemDoctorDetailsClickListener(onItemDoctorDetailsListener listener) {
        this.mOnItemDoctorDetailsListener = listener;
    }

    public void setOnItemArticleOneClickListener(onItemArticleOneListener listener) {
        this.mOnItemArticleOneListener = listener;
    }

    public void setOnItemVideoOneClickListener(onItemVideoOneListener listener) {
        this.mOnItemVideoOneListener = listener;
    }

    public void setOnItemArticleTowClickListener(onItemArticleTowListener listener) {
        this.mOnItemArticleTowListener = listener;
    }

    public void setOnItemVideoTowClickListener(onItemVideoTowListener listener) {
        this.mOnItemVideoTowListener = listener;
    }

    /**
     * Callbacks receive the adapter position of the tapped row, which callers can resolve through
     * getItem.
     */
    public interface onItemDoctorDetailsListener {
        void onDoctorDetailsClick(int position);
    }

    public interface onItemArticleOneListener {
        void onArticleOneClick(int position);
    }

    public interface onItemVideoOneListener {
        void onVideoOneClick(int position);
    }

    /**
     * The Tow listeners serve the lower slot, which shows index 1 of the resources.
     */
    public interface onItemArticleTowListener {
        void onArticleTowClick(int position);
    }

    public interface onItemVideoTowListener {
        void onVideoTowClick(int position);
    }
}
