/*
 * Connects the four child views of an ExpertDetailsAdapter row to its ViewHolder fields through
 * ButterKnife. bind finds each id with findRequiredView, which fails when the view is absent, and
 * casts it to the field's type. unbind sets the same four fields back to null, so the holder drops
 * its references to the row's views.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class ExpertDetailsAdapter$ViewHolder$$ViewBinder<T extends ExpertDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.count_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.day_tv, "field 'mDayTv'");
    target.mDayTv = finder.castView(view, R.id.day_tv, "field 'mDayTv'");
    view = finder.findRequiredView(source, R.id.artice_img, "field 'mArticeImg'");
    target.mArticeImg = finder.castView(view, R.id.artice_img, "field 'mArticeImg'");
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mCountTv = null;
    target.mDayTv = null;
    target.mArticeImg = null;
  }
}
