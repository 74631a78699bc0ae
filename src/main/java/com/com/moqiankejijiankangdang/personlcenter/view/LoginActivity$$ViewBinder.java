/*
 * Connects LoginActivity's two underline views and two tab labels to its layout. Clicks on the
 * fast-login tab, the password-login tab and the back icon are routed to target.onClick through
 * debouncing listeners, so a quick double tap does not switch tabs twice. unbind clears the four
 * fields again.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The underline fields are plain Views, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view_login_fast, "field 'viewFast'");
    target.viewFast = view;
    view = finder.findRequiredView(source, R.id.view_login_password, "field 'viewPassword'");
    target.viewPassword = view;
    view = finder.findRequiredView(source, R.id.tv_fast_login, "field 'tvFast' and method 'onClick'");
    target.tvFast = finder.castView(view, R.id.tv_fast_login, "field 'tvFast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_login, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = finder.castView(view, R.id.tv_password_login, "field 'tvPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field; only its click is routed to onClick.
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
    // Listeners stay attached; only the activity's view references are released.
    target.viewFast = null;
    target.viewPassword = null;
    target.tvFast = null;
    target.tvPassword = null;
  }
}
