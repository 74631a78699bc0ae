/*
 * Wires EnterpriseUserFragment's annotated fields and click handlers to views found in the
 * inflated layout, and clears those fields again on unbind. ButterKnife calls bind when the
 * fragment binds its view and unbind when it unbinds, so the fields are non-null only between
 * those two calls.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class EnterpriseUserFragment$$ViewBinder<T extends EnterpriseUserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, with the given description in its message, if the id is
   * absent, so every listed id must exist in the layout passed as source.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The code-request view is both a field and a click source, so it is found once and used for
    // both.
    view = (View) finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
    // The debouncing listener drops rapid repeat clicks and forwards the rest to the fragment's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.et_input_account_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_input_account_code, "field 'etCode'");
    view = (View) finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_input_password, "field 'etPassword'");
    view = (View) finder.findRequiredView(source, R.id.et_input_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_input_password_again, "field 'etPasswordAgain'");
    view = (View) finder.findRequiredView(source, R.id.et_enterprise_code, "field 'etEnterPrise'");
    target.etEnterPrise = finder.castView(view, R.id.et_enterprise_code, "field 'etEnterPrise'");
    view = (View) finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // These two views only take clicks and get no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.tv_user_xy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login_at_once, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etEnterPrise = null;
    target.mGifView = null;
  }
}
