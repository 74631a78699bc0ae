/*
 * Connects each view field of the expert list row holder to its view inside an inflated row, and
 * clears those fields again. bind looks up every id in the source view through the finder, casts
 * the result to the field's declared type and stores it on the target. unbind nulls the same
 * fourteen fields. The holder constructor calls ButterKnife.bind, which reaches this binder by its
 * class name, so bind runs once for each newly inflated row, before getView reads any field.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

/**
 * The type parameter lets the binder serve the holder class or any subclass of it. Every field it
 * writes is package-private on the holder, so the binder has to sit in the same package.
 */
public class ExpertListAdapter$ViewHolder$$ViewBinder<T extends ExpertListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is absent from the row layout, findRequiredView throws, and
   * the quoted field name in the description goes into that error message. castView likewise fails
   * when the found view's class does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_avatar_img, "field 'mExpertAvatarImg'");
    target.mExpertAvatarImg = finder.castView(view, R.id.expert_avatar_img, "field 'mExpertAvatarImg'");
    view = finder.findRequiredView(source, R.id.expert_name_tv, "field 'mExpertNameTv'");
    target.mExpertNameTv = finder.castView(view, R.id.expert_name_tv, "field 'mExpertNameTv'");
    view = finder.findRequiredView(source, R.id.expert_gradle_tv, "field 'mExpertGradleTv'");
    target.mExpertGradleTv = finder.castView(view, R.id.expert_gradle_tv, "field 'mExpertGradleTv'");
    view = finder.findRequiredView(source, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    target.mHospitalNameTv = finder.castView(view, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    view = finder.findRequiredView(source, R.id.doctor_details_lay, "field 'mDoctorDetailsLay'");
    target.mDoctorDetailsLay = finder.castView(view, R.id.doctor_details_lay, "field 'mDoctorDetailsLay'");
    view = finder.findRequiredView(source, R.id.is_article_tv, "field 'mIsArticleTv'");
    target.mIsArticleTv = finder.castView(view, R.id.is_article_tv, "field 'mIsArticleTv'");
    view = finder.findRequiredView(source, R.id.is_article_title_tv, "field 'mIsArticleTitleTv'");
    target.mIsArticleTitleTv = finder.castView(view, R.id.is_article_title_tv, "field 'mIsArticleTitleTv'");
    view = finder.findRequiredView(source, R.id.is_article_count_tv, "field 'mIsArticleCountTv'");
    target.mIsArticleCountTv = finder.castView(view, R.id.is_article_count_tv, "field 'mIsArticleCountTv'");
    view = finder.findRequiredView(source, R.id.article_title_ray, "field 'mArticleTitleRay'");
    target.mArticleTitleRay = finder.castView(view, R.id.article_title_ray, "field 'mArticleTitleRay'");
    view = finder.findRequiredView(source, R.id.is_video_tv, "field 'mIsVideoTv'");
    target.mIsVideoTv = finder.castView(view, R.id.is_video_tv, "field 'mIsVideoTv'");
    view = finder.findRequiredView(source, R.id.is_video_title_tv, "field 'mIsVideoTitleTv'");
    target.mIsVideoTitleTv = finder.castView(view, R.id.is_video_title_tv, "field 'mIsVideoTitleTv'");
    view = finder.findRequiredView(source, R.id.is_video_count_tv, "field 'mIsVideoCountTv'");
    target.mIsVideoCountTv = finder.castView(view, R.id.is_video_count_tv, "field 'mIsVideoCountTv'");
    view = finder.findRequiredView(source, R.id.video_title_ray, "field 'mVideoTitleRay'");
    target.mVideoTitleRay = finder.castView(view, R.id.video_title_ray, "field 'mVideoTitleRay'");
    // The divider field is declared as a plain View, so it is assigned directly with no cast step.
    view = finder.findRequiredView(source, R.id.bar_View, "field 'mBarView'");
    target.mBarView = view;
  }

  /**
   * Drops every view reference that bind set, so the holder no longer keeps the row's views
   * reachable. Any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.mExpertAvatarImg = null;
    target.mExpertNameTv = null;
    target.mExpertGradleTv = null;
    target.mHospitalNameTv = null;
    target.mDoctorDetailsLay = null;
    target.mIsArticleTv = null;
    target.mIsArticleTitleTv = null;
    target.mIsArticleCountTv = null;
    target.mArticleTitleRay = null;
    target.mIsVideoTv = null;
    target.mIsVideoTitleTv = null;
    target.mIsVideoCountTv = null;
    target.mVideoTitleRay = null;
    target.mBarView = null;
  }
}
