/*
 * Looks up the three views DiscountActivity needs by resource ID, casting each to its field's type
 * and failing with the quoted field name if one is missing from the layout. unbind clears them
 * again.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class DiscountActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.homepage.ui.view.DiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_voucher_act, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_voucher_act, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = (GifView) finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.tv_no_use_voucher, "field 'tvNoUse'");
    target.tvNoUse = (TextView) finder.castView(view, R.id.tv_no_use_voucher, "field 'tvNoUse'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what lets the activity's network callbacks test mGifView against
    // null to see that the screen has been torn down.
    target.mListView = null;
    target.mGifView = null;
    target.tvNoUse = null;
  }
}
