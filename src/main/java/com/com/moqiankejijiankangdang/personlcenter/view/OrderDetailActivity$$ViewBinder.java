/*
 * Connects the activity's annotated view fields to the views with matching ids in its inflated
 * layout, and sends clicks on the pay, delete and back views to the activity's one onClick
 * handler. unbind clears the eight fields that bind set.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if a view id is missing from the layout, and the quoted text names the
   * field or method in that error. Each view is looked up and cast before its listener is
   * attached, so the field is set even if a later lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_physical_order, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.vp_physical_order, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_order_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_meal_name, "field 'tvMealName'");
    target.tvMealName = finder.castView(view, R.id.tv_meal_name, "field 'tvMealName'");
    view = finder.findRequiredView(source, R.id.tv_rmb_number, "field 'tvRmbNumber'");
    target.tvRmbNumber = finder.castView(view, R.id.tv_rmb_number, "field 'tvRmbNumber'");
    view = finder.findRequiredView(source, R.id.tv_pay_at_once, "field 'tvPay' and method 'onClick'");
    target.tvPay = finder.castView(view, R.id.tv_pay_at_once, "field 'tvPay'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap on pay calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder' and method 'onClick'");
    target.tvDeleteOrder = finder.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1_order, "field 'llCountDown'");
    target.llCountDown = finder.castView(view, R.id.ll1_order, "field 'llCountDown'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // The back icon gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views. The activity's loadData
   * callback checks mGifView for null to detect that this has already run.
   */
  @Override public void unbind(T target) {
    target.mViewpager = null;
    target.tvStatus = null;
    target.tvMealName = null;
    target.tvRmbNumber = null;
    target.tvPay = null;
    target.tvDeleteOrder = null;
    target.llCountDown = null;
    target.mGifView = null;
  }
}
