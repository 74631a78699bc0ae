/*
 * Connects PersonalCenterFragment to the views in its inflated layout. bind looks up each view by
 * id, stores nine of them in the fragment's fields and sends clicks from eight rows to the
 * fragment's single onClick method. unbind clears those same nine fields after the view is
 * destroyed. bind has to run before the fragment touches any of these fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.utils.MyScrollView;

public class PersonalCenterFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.fragment.PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ivBigAvatar is bound before the fragment's onCreateView passes it to scrollView.setZoomView.
    view = (View) finder.findRequiredView(source, R.id.iv_big_avatar_personal, "field 'ivBigAvatar'");
    target.ivBigAvatar = (ImageView) finder.castView(view, R.id.iv_big_avatar_personal, "field 'ivBigAvatar'");
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.tv_login_or_register, "field 'tvLogin'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login_or_register, "field 'tvLogin'");
    view = (View) finder.findRequiredView(source, R.id.iv_edit_personal, "field 'ivEdit'");
    target.ivEdit = (ImageView) finder.castView(view, R.id.iv_edit_personal, "field 'ivEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = (TextView) finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    // The description names both a field and 'onClick' because this single view is stored in
    // relativeLXWM and also gets a click listener.
    view = (View) finder.findRequiredView(source, R.id.rl_lxwm_personal, "field 'relativeLXWM' and method 'onClick'");
    target.relativeLXWM = (RelativeLayout) finder.castView(view, R.id.rl_lxwm_personal, "field 'relativeLXWM'");
    // Every listener in bind forwards to the same target.onClick, which tells the rows apart by
    // view id. ButterKnife's DebouncingOnClickListener sits between the tap and doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_tjyd_personal, "field 'relativeTJYD' and method 'onClick'");
    target.relativeTJYD = (RelativeLayout) finder.castView(view, R.id.rl_tjyd_personal, "field 'relativeTJYD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_personal_match, "field 'scrollView'");
    // The id rl_personal_match is cast to MyScrollView, so the cast fails at bind time if the
    // layout puts a different view type under that id.
    target.scrollView = (MyScrollView) finder.castView(view, R.id.rl_personal_match, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.rl_personal_bg, "field 'rlPerBg' and method 'onClick'");
    target.rlPerBg = (RelativeLayout) finder.castView(view, R.id.rl_personal_bg, "field 'rlPerBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the four after it only get the click listener. No field holds them, so unbind
    // has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.rl_wddd_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_wdjr_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_djq_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_cjwt_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_sz_personal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBigAvatar = null;
    target.ivRight = null;
    target.tvLogin = null;
    target.ivEdit = null;
    target.tvCompanyName = null;
    target.relativeLXWM = null;
    target.relativeTJYD = null;
    target.scrollView = null;
    target.rlPerBg = null;
  }
}
