/*
 * Connects the fragment's view fields and click handler to its inflated layout, and disconnects
 * them again later. bind walks the layout once in a fixed sequence. Each view is looked up by
 * resource id, cast to the declared field type and stored on the target. Five of those views also
 * get a debounced click listener that forwards to the target's onClick. unbind clears each of the
 * 22 fields that bind assigns, so the target keeps no view references afterwards.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class HospitalDetailFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.homepage.ui.fragment.HospitalDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root. findRequiredView fails with an error naming the quoted field when
   * the id is not in that layout, and castView fails the same way when the view's class does not
   * match the field's type, so a layout missing any of these ids cannot be bound at all.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hospital_grade_tv, "field 'mHospitalGradeTv'");
    target.mHospitalGradeTv = finder.castView(view, R.id.hospital_grade_tv, "field 'mHospitalGradeTv'");
    view = finder.findRequiredView(source, R.id.test_time_tv, "field 'mTestTimeTv'");
    target.mTestTimeTv = finder.castView(view, R.id.test_time_tv, "field 'mTestTimeTv'");
    view = finder.findRequiredView(source, R.id.route_tv, "field 'mRouteTv'");
    target.mRouteTv = finder.castView(view, R.id.route_tv, "field 'mRouteTv'");
    view = finder.findRequiredView(source, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    target.mDoctorHeadImg = finder.castView(view, R.id.doctor_head_img, "field 'mDoctorHeadImg'");
    view = finder.findRequiredView(source, R.id.brief_ntroduction_tv, "field 'mBriefNtroductionTv'");
    target.mBriefNtroductionTv = finder.castView(view, R.id.brief_ntroduction_tv, "field 'mBriefNtroductionTv'");
    view = finder.findRequiredView(source, R.id.hospital_environment_scrllow, "field 'mHospitalEnvironmentScrllow'");
    target.mHospitalEnvironmentScrllow = finder.castView(view, R.id.hospital_environment_scrllow, "field 'mHospitalEnvironmentScrllow'");
    // The description names the method as well because this view is needed both for the field and
    // for the click binding. The listener below is attached through the local view variable, so it
    // has to be set before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.hospital_address_ral, "field 'mHospitalAddressRal' and method 'onClick'");
    target.mHospitalAddressRal = finder.castView(view, R.id.hospital_address_ral, "field 'mHospitalAddressRal'");
    // DebouncingOnClickListener suppresses rapid repeat clicks across the bound views, so a fast
    // double tap does not open two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view itself is passed on, and target.onClick tells the five click sources
          // apart by its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.morecontentOne_img, "field 'mMorecontentOneImg' and method 'onClick'");
    target.mMorecontentOneImg = finder.castView(view, R.id.morecontentOne_img, "field 'mMorecontentOneImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.morecontentTow_img, "field 'mMorecontentTowImg' and method 'onClick'");
    target.mMorecontentTowImg = finder.castView(view, R.id.morecontentTow_img, "field 'mMorecontentTowImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addresss_tv, "field 'mAddresssTv'");
    target.mAddresssTv = finder.castView(view, R.id.addresss_tv, "field 'mAddresssTv'");
    view = finder.findRequiredView(source, R.id.gradle_tv, "field 'mGradleTv'");
    target.mGradleTv = finder.castView(view, R.id.gradle_tv, "field 'mGradleTv'");
    view = finder.findRequiredView(source, R.id.doctor_details_tv, "field 'mDoctorDetailsTv'");
    target.mDoctorDetailsTv = finder.castView(view, R.id.doctor_details_tv, "field 'mDoctorDetailsTv'");
    view = finder.findRequiredView(source, R.id.doctor_details_ray, "field 'mDoctorDetailsRay' and method 'onClick'");
    target.mDoctorDetailsRay = finder.castView(view, R.id.doctor_details_ray, "field 'mDoctorDetailsRay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.more_doctor_lay, "field 'mMoreDoctorLay' and method 'onClick'");
    target.mMoreDoctorLay = finder.castView(view, R.id.more_doctor_lay, "field 'mMoreDoctorLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    target.mDoctorNameTv = finder.castView(view, R.id.doctor_name_tv, "field 'mDoctorNameTv'");
    view = finder.findRequiredView(source, R.id.route_lay, "field 'mRouteLay'");
    target.mRouteLay = finder.castView(view, R.id.route_lay, "field 'mRouteLay'");
    view = finder.findRequiredView(source, R.id.doctor_lay, "field 'mDoctorLay'");
    target.mDoctorLay = finder.castView(view, R.id.doctor_lay, "field 'mDoctorLay'");
    view = finder.findRequiredView(source, R.id.tag_lay, "field 'mTagLay'");
    target.mTagLay = finder.castView(view, R.id.tag_lay, "field 'mTagLay'");
    view = finder.findRequiredView(source, R.id.hospital_environment_linetow, "field 'mHospitalEnvironmentLinetow'");
    target.mHospitalEnvironmentLinetow = finder.castView(view, R.id.hospital_environment_linetow, "field 'mHospitalEnvironmentLinetow'");
    view = finder.findRequiredView(source, R.id.main_scrollview, "field 'mMainScrollview'");
    target.mMainScrollview = finder.castView(view, R.id.main_scrollview, "field 'mMainScrollview'");
    view = finder.findRequiredView(source, R.id.main_ray, "field 'mMainRay'");
    target.mMainRay = finder.castView(view, R.id.main_ray, "field 'mMainRay'");
    // The loading animation view is bound last; the fragment's loading helpers check it for null
    // before touching it.
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  /**
   * Clears the fields in the same sequence bind assigned them; the click listeners set in bind
   * stay on the views. mHospitalEnvironmentLine is not touched here because it has no binding and
   * is looked up by the fragment itself.
   */
  @Override public void unbind(T target) {
    target.mHospitalGradeTv = null;
    target.mTestTimeTv = null;
    target.mRouteTv = null;
    target.mDoctorHeadImg = null;
    target.mBriefNtroductionTv = null;
    target.mHospitalEnvironmentScrllow = null;
    target.mHospitalAddressRal = null;
    target.mMorecontentOneImg = null;
    target.mMorecontentTowImg = null;
    target.mAddresssTv = null;
    target.mGradleTv = null;
    target.mDoctorDetailsTv = null;
    target.mDoctorDetailsRay = null;
    target.mMoreDoctorLay = null;
    target.mDoctorNameTv = null;
    target.mRouteLay = null;
    target.mDoctorLay = null;
    target.mTagLay = null;
    target.mHospitalEnvironmentLinetow = null;
    target.mMainScrollview = null;
    target.mMainRay = null;
    target.mGifView = null;
  }
}
