/*
 * Binds the three views the health information fragment needs by resource id. bind looks up each
 * required view in the source and casts it into the matching target field, and unbind sets those
 * same fields back to null.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class HealthyInformationFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.jiankang.fragment.HealthyInformationFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws when the id is not in the source view tree. The quoted field text is
   * only used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.healthy_information_list, "field 'mHealthyInformationList'");
    target.mHealthyInformationList = finder.castView(view, R.id.healthy_information_list, "field 'mHealthyInformationList'");

    view = finder.findRequiredView(source, R.id.swipe_rl_Information, "field 'mSwipeRlInformation'");
    target.mSwipeRlInformation = finder.castView(view, R.id.swipe_rl_Information, "field 'mSwipeRlInformation'");

    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  /**
   * Only the three fields are cleared. The views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.mHealthyInformationList = null;
    target.mSwipeRlInformation = null;
    target.mGifView = null;
  }
}
