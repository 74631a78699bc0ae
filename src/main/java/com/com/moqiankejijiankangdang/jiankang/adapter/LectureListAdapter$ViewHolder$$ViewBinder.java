/*
 * Binds the fourteen view fields of the lecture row holder to the views of one inflated row, and
 * clears them again. bind looks up each resource id in the source with findRequiredView, then
 * castView casts the found view to the field's declared type. The quoted field name is used only
 * in error messages. unbind sets the same fields to null so the holder no longer refers to that
 * row's views.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

/**
 * Generic over the holder type, so the ButterKnife.bind call in LectureListAdapter.ViewHolder's
 * constructor can use this binder and write the holder's package-private fields directly.
 */
public class LectureListAdapter$ViewHolder$$ViewBinder<T extends LectureListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the row layout, ButterKnife raises an error
   * naming the field instead of leaving it null. Each find and cast pair writes only its own
   * field, so the pairs do not depend on each other's order.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Scratch variable reused for the uncast view between each find and its cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    target.mDoctorHeadImg = (CircleImageView) finder.castView(view, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    view = (View) finder.findRequiredView(source, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = (TextView) finder.castView(view, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    view = (View) finder.findRequiredView(source, R.id.gradle_tv, "field 'mGradleTv'");
    target.mGradleTv = (TextView) finder.castView(view, R.id.gradle_tv, "field 'mGradleTv'");
    view = (View) finder.findRequiredView(source, R.id.count_one_tv, "field 'mCountOneTv'");
    target.mCountOneTv = (TextView) finder.castView(view, R.id.count_one_tv, "field 'mCountOneTv'");
    view = (View) finder.findRequiredView(source, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    target.mHospitalNameTv = (TextView) finder.castView(view, R.id.hospital_name_tv, "field 'mHospitalNameTv'");
    view = (View) finder.findRequiredView(source, R.id.doctor_details_lay, "field 'mDoctorDetailsLay'");
    target.mDoctorDetailsLay = (LinearLayout) finder.castView(view, R.id.doctor_details_lay, "field 'mDoctorDetailsLay'");
    view = (View) finder.findRequiredView(source, R.id.textView2, "field 'mTextView2'");
    target.mTextView2 = (TextView) finder.castView(view, R.id.textView2, "field 'mTextView2'");
    view = (View) finder.findRequiredView(source, R.id.count_tow_tv, "field 'mCountTowTv'");
    target.mCountTowTv = (TextView) finder.castView(view, R.id.count_tow_tv, "field 'mCountTowTv'");
    view = (View) finder.findRequiredView(source, R.id.void_img, "field 'mVoidImg'");
    target.mVoidImg = (ImageView) finder.castView(view, R.id.void_img, "field 'mVoidImg'");
    view = (View) finder.findRequiredView(source, R.id.video_fry, "field 'mVideoFry'");
    target.mVideoFry = (FrameLayout) finder.castView(view, R.id.video_fry, "field 'mVideoFry'");
    view = (View) finder.findRequiredView(source, R.id.healthy_ray, "field 'mHealthyRay'");
    target.mHealthyRay = (RelativeLayout) finder.castView(view, R.id.healthy_ray, "field 'mHealthyRay'");
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.day_tv, "field 'mDayTv'");
    target.mDayTv = (TextView) finder.castView(view, R.id.day_tv, "field 'mDayTv'");
    view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
  }

  /**
   * The inverse of bind; it clears only the holder's references and leaves the views and the
   * layout as they are.
   */
  @Override public void unbind(T target) {
    target.mDoctorHeadImg = null;
    target.mDoctorNameTv = null;
    target.mGradleTv = null;
    target.mCountOneTv = null;
    target.mHospitalNameTv = null;
    target.mDoctorDetailsLay = null;
    target.mTextView2 = null;
    target.mCountTowTv = null;
    target.mVoidImg = null;
    target.mVideoFry = null;
    target.mHealthyRay = null;
    target.mTitleTv = null;
    target.mDayTv = null;
    target.mTimeTv = null;
  }
}
