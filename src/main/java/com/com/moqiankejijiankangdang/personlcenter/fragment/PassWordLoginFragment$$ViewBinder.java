/*
 * Binds the password-login fragment's views to its fields and sends clicks on four views to the
 * fragment's single onClick method. The bind method looks up each view by id in the source and
 * fails if a required view is absent. The unbind method nulls the four field references once the
 * fragment's view is gone.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class PassWordLoginFragment$$ViewBinder<T extends PassWordLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_input_password, "field 'etPassword'");
    // The show-password icon is both a field and a click target, so the same looked-up view is
    // cast into the field and also gets a listener.
    view = finder.findRequiredView(source, R.id.iv_show_password, "field 'ivShow' and method 'onClick'");
    target.ivShow = finder.castView(view, R.id.iv_show_password, "field 'ivShow'");
    // The debouncing listener drops rapid repeated clicks before they reach the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_at_once, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_touchealth, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four view fields are cleared here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPassword = null;
    target.ivShow = null;
    target.mGifView = null;
  }
}
