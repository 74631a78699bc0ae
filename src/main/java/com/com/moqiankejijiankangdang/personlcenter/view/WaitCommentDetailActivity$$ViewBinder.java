/*
 * Looks up each view of the order-detail layout by id, casts it into the matching field of
 * WaitCommentDetailActivity, and makes the pay text and the back icon forward clicks to the
 * activity's onClick. bind has to run before the activity reads those fields, and unbind clears
 * the six fields afterwards. The back icon only gets a listener and is kept in no field.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class WaitCommentDetailActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.view.WaitCommentDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in the bound view,
        // so each of these ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_order_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_meal_name, "field 'tvMealName'");
        target.tvMealName = finder.castView(view, R.id.tv_meal_name, "field 'tvMealName'");
        view = finder.findRequiredView(source, R.id.tv_rmb_number, "field 'tvRmbNumber'");
        target.tvRmbNumber = finder.castView(view, R.id.tv_rmb_number, "field 'tvRmbNumber'");
        view = finder.findRequiredView(source, R.id.tv_pay_at_once, "field 'tvPay' and method 'onClick'");
        target.tvPay = finder.castView(view, R.id.tv_pay_at_once, "field 'tvPay'");
        // The debouncing listener lets one click through and ignores others that arrive before it
        // has been handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder'");
        target.tvDeleteOrder = finder.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
        view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on their views.
        target.tvStatus = null;
        target.tvMealName = null;
        target.tvRmbNumber = null;
        target.tvPay = null;
        target.tvDeleteOrder = null;
        target.mGifView = null;
    }
}
