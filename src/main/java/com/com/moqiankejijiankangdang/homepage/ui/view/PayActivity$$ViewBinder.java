/*
 * Connects PayActivity's widget fields and click handling to its inflated layout. bind finds each
 * view by id in source and casts it into the matching target field where one exists. Six views get
 * a debouncing listener that forwards to the one target.onClick, and that method picks the action
 * by view id. unbind clears only the five fields.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id stops the bind with the quoted description. Renaming
   * a layout id or a field means updating the matching string here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_rmb, "field 'tvPayRmb'");
    target.tvPayRmb = finder.castView(view, R.id.tv_pay_rmb, "field 'tvPayRmb'");
    view = finder.findRequiredView(source, R.id.tv_pay_rmb2, "field 'tvPayRmb2'");
    target.tvPayRmb2 = finder.castView(view, R.id.tv_pay_rmb2, "field 'tvPayRmb2'");
    view = finder.findRequiredView(source, R.id.rb_check_wx, "field 'rbCheckWX' and method 'onClick'");
    target.rbCheckWX = finder.castView(view, R.id.rb_check_wx, "field 'rbCheckWX'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_check_zfb, "field 'rbCheckZFB' and method 'onClick'");
    target.rbCheckZFB = finder.castView(view, R.id.rb_check_zfb, "field 'rbCheckZFB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // The back icon, the two channel rows and the pay row are bound only for clicks and get no
    // field in the target.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_vx_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zfb_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pay_rmb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled here. The listeners set in bind still hold target for as long as their
   * views live.
   */
  @Override public void unbind(T target) {
    target.tvPayRmb = null;
    target.tvPayRmb2 = null;
    target.rbCheckWX = null;
    target.rbCheckZFB = null;
    target.mGifView = null;
  }
}
