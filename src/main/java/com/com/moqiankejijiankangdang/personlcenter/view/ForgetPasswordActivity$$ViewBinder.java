/*
 * Connects ForgetPasswordActivity's bound fields and click handler to views in its layout. bind
 * looks up each required view by id, so a missing id makes the lookup fail. It casts each view
 * into the matching field and gives the get-code, back and reset views a listener that forwards to
 * target.onClick. unbind nulls the six fields again, so it must not be followed by use of those
 * fields, and bind must run after the content view is set.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view fills a field and also takes a click handler, so both the cast and the listener
    // use the same lookup.
    view = finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
    // The debouncing listener ignores a repeat click until the previous one has been handled on
    // the main thread, so a fast double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_input_account_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_input_account_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_input_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_input_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_input_password_again, "field 'etPasswordAgain'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // The back icon has no field; only its click is routed to onClick.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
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
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared and the listeners stay on the views, which is why the
    // activity's network callbacks check mTvGetCode and mGifView for null.
    target.mTvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.mGifView = null;
  }
}
