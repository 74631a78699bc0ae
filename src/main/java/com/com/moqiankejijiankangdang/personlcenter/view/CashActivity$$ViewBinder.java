/*
 * Binds CashActivity's six fields to views by ID and sends clicks on four views to the activity's
 * single onClick, which tells them apart by view ID. The submit button gets both a field and a
 * listener. The back icon, question icon and question text get listeners only. unbind nulls the
 * six fields but leaves the click listeners attached.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class CashActivity$$ViewBinder<T extends CashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_number, "field 'tvCashNumber'");
    target.tvCashNumber = finder.castView(view, R.id.tv_cash_number, "field 'tvCashNumber'");
    view = finder.findRequiredView(source, R.id.et_input_card, "field 'etBank'");
    target.etBank = finder.castView(view, R.id.et_input_card, "field 'etBank'");
    view = finder.findRequiredView(source, R.id.et_input_cardNum, "field 'etCardNum'");
    target.etCardNum = finder.castView(view, R.id.et_input_cardNum, "field 'etCardNum'");
    view = finder.findRequiredView(source, R.id.et_input_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_input_name, "field 'etName'");
    // The description names both uses, so the error for a missing view covers the field and the
    // method.
    view = finder.findRequiredView(source, R.id.tv_cash_atOnce, "field 'tvCashAtOnce' and method 'onClick'");
    target.tvCashAtOnce = finder.castView(view, R.id.tv_cash_atOnce, "field 'tvCashAtOnce'");
    // DebouncingOnClickListener drops a click that arrives before the previous one's reset has
    // been posted back, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // No field is bound to this ID, so the view is looked up only to attach the listener, but it
    // must still exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_common_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cjwt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCashNumber = null;
    target.etBank = null;
    target.etCardNum = null;
    target.etName = null;
    target.tvCashAtOnce = null;
    target.mGifView = null;
  }
}
