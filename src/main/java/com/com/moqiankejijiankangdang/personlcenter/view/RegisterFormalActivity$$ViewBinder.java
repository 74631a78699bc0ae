/*
 * Connects RegisterFormalActivity's phone and code inputs and its get-code label to the layout. It
 * also routes clicks on the get-code label, back icon, go-to-login row, register button and user
 * agreement row to the activity's onClick, which tells them apart by view id. Each view is a
 * required lookup, so bind stops with an error if any of these ids is absent. unbind nulls the
 * three fields but leaves the listeners in place; the activity's get-code callback checks
 * mTvGetCode for null before using it.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class RegisterFormalActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.view.RegisterFormalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
    // Debounced, so rapid repeated taps on the get-code label reach onClick once rather than
    // several times.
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
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_go_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_xy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
  }
}
