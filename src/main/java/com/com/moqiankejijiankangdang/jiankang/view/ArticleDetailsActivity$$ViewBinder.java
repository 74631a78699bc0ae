/*
 * Binds nine views of the article details screen into the activity's fields by resource id. It
 * also attaches a click listener to the expert panel that forwards to the activity's onClick.
 * unbind sets the same fields back to null.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class ArticleDetailsActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.jiankang.view.ArticleDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.article_details_webview, "field 'mArticleDetailsWebview'");
    target.mArticleDetailsWebview = finder.castView(view, R.id.article_details_webview, "field 'mArticleDetailsWebview'");

    view = finder.findRequiredView(source, R.id.doctor_img, "field 'mDoctorImg'");
    target.mDoctorImg = finder.castView(view, R.id.doctor_img, "field 'mDoctorImg'");

    view = finder.findRequiredView(source, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.doctor_name_tv, "field 'mDoctorNameTv'");

    view = finder.findRequiredView(source, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    target.mHospitalNameTv = finder.castView(view, R.id.hospital_name_tv, "field 'mHospitalNameTv'");

    view = finder.findRequiredView(source, R.id.gradle_tv, "field 'mGradleTv'");
    target.mGradleTv = finder.castView(view, R.id.gradle_tv, "field 'mGradleTv'");

    // The error text names both the field and the onClick method, because this one view serves as
    // both.
    view = finder.findRequiredView(source, R.id.expert_details_ray, "field 'mExpertDetailsRay' and method 'onClick'");
    target.mExpertDetailsRay = finder.castView(view, R.id.expert_details_ray, "field 'mExpertDetailsRay'");
    // Of all the bound views, only the expert panel gets a click listener here.
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.iv_share_webview, "field 'mIvShareWebview'");
    target.mIvShareWebview = finder.castView(view, R.id.iv_share_webview, "field 'mIvShareWebview'");

    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "field 'mIvBackBaseAct'");
    target.mIvBackBaseAct = finder.castView(view, R.id.iv_back_baseAct, "field 'mIvBackBaseAct'");

    view = finder.findRequiredView(source, R.id.pb, "field 'mPb'");
    target.mPb = finder.castView(view, R.id.pb, "field 'mPb'");
  }

  /**
   * Only the fields are nulled here. The click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mArticleDetailsWebview = null;
    target.mDoctorImg = null;
    target.mDoctorNameTv = null;
    target.mHospitalNameTv = null;
    target.mGradleTv = null;
    target.mExpertDetailsRay = null;
    target.mIvShareWebview = null;
    target.mIvBackBaseAct = null;
    target.mPb = null;
  }
}
