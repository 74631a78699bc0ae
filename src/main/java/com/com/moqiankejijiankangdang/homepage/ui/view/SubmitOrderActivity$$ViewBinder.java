/*
 * Connects SubmitOrderActivity's annotated view fields and its single onClick handler to the views
 * of the inflated layout, and clears those fields again. bind looks up each id in source, casts
 * the view to the field's declared type and stores it on the target. Eight ids get a listener that
 * forwards to target.onClick. unbind nulls the same thirty fields, and the activity's network
 * callbacks check for those nulls before they touch any view.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

/**
 * Generic over T so that a subclass of SubmitOrderActivity can use the same binder. It assigns
 * package-private fields directly, so it only compiles from the activity's own package.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where the lookup happens, and source is the object searched, here the activity.
   * Every lookup is required: if an id is missing from the layout, the lookup fails and the quoted
   * description names the field or method. A renamed layout id therefore shows up at bind time
   * rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines works the same way: findRequiredView locates the view and castView
    // converts it to the field's type. A view of an unexpected class fails here with the field
    // named in the message.
    view = finder.findRequiredView(source, R.id.ll_order_need_know, "field 'llOrderKnow'");
    target.llOrderKnow = finder.castView(view, R.id.ll_order_need_know, "field 'llOrderKnow'");
    view = finder.findRequiredView(source, R.id.rl_physical_show, "field 'rlPhysicalShow'");
    target.rlPhysicalShow = finder.castView(view, R.id.rl_physical_show, "field 'rlPhysicalShow'");
    view = finder.findRequiredView(source, R.id.tv_name_text, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name_text, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber'");
    target.tvIdNumber = finder.castView(view, R.id.tv_id_number, "field 'tvIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone_number, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.iv_order_need_know, "field 'ivNeedKnow'");
    target.ivNeedKnow = finder.castView(view, R.id.iv_order_need_know, "field 'ivNeedKnow'");
    // viewBg is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_setting, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.tv_meal_name, "field 'tvMealName'");
    target.tvMealName = finder.castView(view, R.id.tv_meal_name, "field 'tvMealName'");
    view = finder.findRequiredView(source, R.id.tv_meal_name2, "field 'tvMealName2'");
    target.tvMealName2 = finder.castView(view, R.id.tv_meal_name2, "field 'tvMealName2'");
    view = finder.findRequiredView(source, R.id.tv_physical_hospital, "field 'tvHospitalName'");
    target.tvHospitalName = finder.castView(view, R.id.tv_physical_hospital, "field 'tvHospitalName'");
    view = finder.findRequiredView(source, R.id.tv_select_physical_date, "field 'tvPhysicalDate'");
    target.tvPhysicalDate = finder.castView(view, R.id.tv_select_physical_date, "field 'tvPhysicalDate'");
    view = finder.findRequiredView(source, R.id.tv_select_voucher, "field 'tvSeleltVoucher'");
    target.tvSeleltVoucher = finder.castView(view, R.id.tv_select_voucher, "field 'tvSeleltVoucher'");
    view = finder.findRequiredView(source, R.id.tv_meal_price, "field 'tvMealPrice'");
    target.tvMealPrice = finder.castView(view, R.id.tv_meal_price, "field 'tvMealPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_cut_price, "field 'tvCutPrice'");
    target.tvCutPrice = finder.castView(view, R.id.tv_cut_price, "field 'tvCutPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_pay, "field 'tvTotalPay'");
    target.tvTotalPay = finder.castView(view, R.id.tv_total_pay, "field 'tvTotalPay'");
    view = finder.findRequiredView(source, R.id.tv_total_pay2, "field 'tvTotalPay2'");
    target.tvTotalPay2 = finder.castView(view, R.id.tv_total_pay2, "field 'tvTotalPay2'");
    // mGifView is the loading animation that the activity shows at the start of every request and
    // hides in its callbacks.
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.rl_voucher_show, "field 'rlVoucher'");
    target.rlVoucher = finder.castView(view, R.id.rl_voucher_show, "field 'rlVoucher'");
    view = finder.findRequiredView(source, R.id.tv_voucher_number, "field 'tvVoucherNumber'");
    target.tvVoucherNumber = finder.castView(view, R.id.tv_voucher_number, "field 'tvVoucherNumber'");
    view = finder.findRequiredView(source, R.id.tv_need_know1, "field 'tvNeedKnow1'");
    target.tvNeedKnow1 = finder.castView(view, R.id.tv_need_know1, "field 'tvNeedKnow1'");
    view = finder.findRequiredView(source, R.id.tv_need_know2, "field 'tvNeedKnow2'");
    target.tvNeedKnow2 = finder.castView(view, R.id.tv_need_know2, "field 'tvNeedKnow2'");
    view = finder.findRequiredView(source, R.id.tv_need_know3, "field 'tvNeedKnow3'");
    target.tvNeedKnow3 = finder.castView(view, R.id.tv_need_know3, "field 'tvNeedKnow3'");
    view = finder.findRequiredView(source, R.id.tv_select_physical_info, "field 'tvDefaultName'");
    target.tvDefaultName = finder.castView(view, R.id.tv_select_physical_info, "field 'tvDefaultName'");
    view = finder.findRequiredView(source, R.id.rl_service_show, "field 'rlService'");
    target.rlService = finder.castView(view, R.id.rl_service_show, "field 'rlService'");
    view = finder.findRequiredView(source, R.id.rl_promotion_show, "field 'rlPromotion'");
    target.rlPromotion = finder.castView(view, R.id.rl_promotion_show, "field 'rlPromotion'");
    view = finder.findRequiredView(source, R.id.tv_service_number, "field 'tvService'");
    target.tvService = finder.castView(view, R.id.tv_service_number, "field 'tvService'");
    view = finder.findRequiredView(source, R.id.tv_promotion_number, "field 'tvPromotion'");
    target.tvPromotion = finder.castView(view, R.id.tv_promotion_number, "field 'tvPromotion'");
    // This description names both a field and a method because tv_submit_order is kept in
    // tvSubmitBottom and is also a click source.
    view = finder.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitBottom' and method 'onClick'");
    target.tvSubmitBottom = finder.castView(view, R.id.tv_submit_order, "field 'tvSubmitBottom'");
    // DebouncingOnClickListener ignores a further click until the main thread has moved past the
    // previous one, so a quick double tap reaches onClick once. Every listener here passes the
    // clicked view on, and target.onClick branches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_common_submit_order, "field 'llSubmitBottom'");
    target.llSubmitBottom = finder.castView(view, R.id.ll_common_submit_order, "field 'llSubmitBottom'");
    // From here on, the views are only click sources. No field holds them, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Opens the date picker through onClick, which loads the allowed dates first.
    view = finder.findRequiredView(source, R.id.rl_select_physical_date, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Opens the family-member chooser through onClick.
    view = finder.findRequiredView(source, R.id.rl_select_physical_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Starts the voucher list screen through onClick, passing the current voucher choice.
    view = finder.findRequiredView(source, R.id.rl_select_voucher, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Non-city-card submit button. The city-card submit is tv_submit_order above.
    view = finder.findRequiredView(source, R.id.rl_submit_order, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Toggles the order-notes section. onClick flips its show/hide state on each click.
    view = finder.findRequiredView(source, R.id.rl_order_need_know, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Shows the service-fee explanation dialog.
    view = finder.findRequiredView(source, R.id.tv_service_question, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned. The click listeners stay attached to their views.
   * A field added to bind needs a matching line here, or it keeps its view after unbinding.
   * Callbacks in the activity test mGifView, tvTotalPrice and the other price views for null to
   * detect this state.
   */
  @Override public void unbind(T target) {
    target.llOrderKnow = null;
    target.rlPhysicalShow = null;
    target.tvName = null;
    target.tvIdNumber = null;
    target.tvPhone = null;
    target.ivNeedKnow = null;
    target.viewBg = null;
    target.tvMealName = null;
    target.tvMealName2 = null;
    target.tvHospitalName = null;
    target.tvPhysicalDate = null;
    target.tvSeleltVoucher = null;
    target.tvMealPrice = null;
    target.tvTotalPrice = null;
    target.tvCutPrice = null;
    target.tvTotalPay = null;
    target.tvTotalPay2 = null;
    target.mGifView = null;
    target.rlVoucher = null;
    target.tvVoucherNumber = null;
    target.tvNeedKnow1 = null;
    target.tvNeedKnow2 = null;
    target.tvNeedKnow3 = null;
    target.tvDefaultName = null;
    target.rlService = null;
    target.rlPromotion = null;
    target.tvService = null;
    target.tvPromotion = null;
    target.tvSubmitBottom = null;
    target.llSubmitBottom = null;
  }
}
