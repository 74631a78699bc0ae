package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class HospitalDetailActivity$$ViewBinder<T extends HospitalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = finder.castView(view, R.id.back_img, "field 'mBackImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_img, "field 'mShareImg' and method 'onClick'");
    target.mShareImg = finder.castView(view, R.id.share_img, "field 'mShareImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kefu_img, "field 'mKefuImg' and method 'onClick'");
    target.mKefuImg = finder.castView(view, R.id.kefu_img, "field 'mKefuImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.test_list_tv, "field 'mTestListTv' and method 'onClick'");
    target.mTestListTv = finder.castView(view, R.id.test_list_tv, "field 'mTestListTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hospital_detail_tv, "field 'mHospitalDetailTv' and method 'onClick'");
    target.mHospitalDetailTv = finder.castView(view, R.id.hospital_detail_tv, "field 'mHospitalDetailTv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.test_list_view, "field 'mTestListView'");
    target.mTestListView = view;
    view = finder.findRequiredView(source, R.id.hospital_detail_view, "field 'mHospitalDetailView'");
    target.mHospitalDetailView = view;
    view = finder.findRequiredView(source, R.id.message_number_tv, "field 'mMessageNumberTv'");
    target.mMessageNumberTv = finder.castView(view, R.id.message_number_tv, "field 'mMessageNumberTv'");
    view = finder.findRequiredView(source, R.id.message_numberTow_tv, "field 'mMessageNumberTowTv'");
    target.mMessageNumberTowTv = finder.castView(view, R.id.message_numberTow_tv, "field 'mMessageNumberTowTv'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  @Override
  public void unbind(T target) {
    target.mBackImg = null;
    target.mShareImg = null;
    target.mKefuImg = null;
    target.mTestListTv = null;
    target.mHospitalDetailTv = null;
    target.mTestListView = null;
    target.mHospitalDetailView = null;
    target.mMessageNumberTv = null;
    target.mMessageNumberTowTv = null;
    target.mGifView = null;
  }
}
