/*
 * Connects the nine view fields of the health information row holder to views in an inflated row,
 * and releases them again. bind finds each id in the source through the finder, casts the view to
 * the field's declared type and assigns it. unbind sets the same fields back to null.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;

public class HealthInformationAdapter$ViewHolder$$ViewBinder<T extends HealthInformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes bind throw, with the quoted field name in the
   * message, so the row layout must contain all nine ids with matching view types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.doctor_lay, "field 'mDoctorLay'");
    target.mDoctorLay = finder.castView(view, R.id.doctor_lay, "field 'mDoctorLay'");
    view = finder.findRequiredView(source, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.gradle_tv, "field 'mGradleTv'");
    target.mGradleTv = finder.castView(view, R.id.gradle_tv, "field 'mGradleTv'");
    view = finder.findRequiredView(source, R.id.healthy_lay, "field 'mHealthyLay'");
    target.mHealthyLay = finder.castView(view, R.id.healthy_lay, "field 'mHealthyLay'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.count_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.consultation_img, "field 'mConsultationImg'");
    target.mConsultationImg = finder.castView(view, R.id.consultation_img, "field 'mConsultationImg'");
    view = finder.findRequiredView(source, R.id.day_tv, "field 'mDayTv'");
    target.mDayTv = finder.castView(view, R.id.day_tv, "field 'mDayTv'");
    view = finder.findRequiredView(source, R.id.title_img, "field 'mTitleImg'");
    target.mTitleImg = finder.castView(view, R.id.title_img, "field 'mTitleImg'");
  }

  /**
   * Releases the row's views; any holder field read after this is null.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mDoctorLay = null;
    target.mDoctorNameTv = null;
    target.mGradleTv = null;
    target.mHealthyLay = null;
    target.mCountTv = null;
    target.mConsultationImg = null;
    target.mDayTv = null;
    target.mTitleImg = null;
  }
}
