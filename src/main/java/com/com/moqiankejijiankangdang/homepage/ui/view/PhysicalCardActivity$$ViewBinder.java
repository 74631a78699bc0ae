/*
 * Connects PhysicalCardActivity's annotated fields to the views in its layout, and sends clicks on
 * the exchange and back views to its onClick method. bind must run before the activity reads those
 * fields, and unbind sets the same five fields back to null.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class PhysicalCardActivity$$ViewBinder<T extends PhysicalCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description if the id is not in
    // the source; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_input_card_number, "field 'etInputCardNumber'");
    target.etInputCardNumber = finder.castView(view, R.id.et_input_card_number, "field 'etInputCardNumber'");
    view = finder.findRequiredView(source, R.id.et_input_card_password, "field 'etInputCardPs'");
    target.etInputCardPs = finder.castView(view, R.id.et_input_card_password, "field 'etInputCardPs'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // The tv_call view and the layout_content view are stored as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.tv_call, "field 'layoutBottom'");
    target.layoutBottom = view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = view;
    view = finder.findRequiredView(source, R.id.tv_exchange_at_once, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etInputCardNumber = null;
    target.etInputCardPs = null;
    target.mGifView = null;
    target.layoutBottom = null;
    target.layoutContent = null;
  }
}
