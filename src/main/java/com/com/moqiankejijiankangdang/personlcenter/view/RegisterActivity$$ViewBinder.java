/*
 * Connects RegisterActivity's view fields and click handling to its inflated layout. bind looks up
 * each required view by id in the source and stores the two indicator views and two tab labels in
 * the activity's fields. Clicks on both labels and on the back icon all go to the activity's
 * single onClick. unbind clears only those four fields; the click listeners stay attached to their
 * views.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class RegisterActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.view.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing, so the layout
    // must contain all five ids.
    view = finder.findRequiredView(source, R.id.view_login_fast, "field 'viewFast'");
    target.viewFast = view;
    view = finder.findRequiredView(source, R.id.view_login_password, "field 'viewPassword'");
    target.viewPassword = view;
    view = finder.findRequiredView(source, R.id.tv_commonUser_register, "field 'tvFast' and method 'onClick'");
    target.tvFast = finder.castView(view, R.id.tv_commonUser_register, "field 'tvFast'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enterpriseUser_register, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = finder.castView(view, R.id.tv_enterpriseUser_register, "field 'tvPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewFast = null;
    target.viewPassword = null;
    target.tvFast = null;
    target.tvPassword = null;
  }
}
