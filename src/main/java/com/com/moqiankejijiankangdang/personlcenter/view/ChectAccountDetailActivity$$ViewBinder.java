/*
 * Connects the account detail screen's views to its fields. bind looks up three required views by
 * id in the source, casts each one and stores it on the target. unbind sets those same three
 * fields back to null, and the activity's network callback checks for that null.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class ChectAccountDetailActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.view.ChectAccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife, findRequiredView fails with the quoted field text if the id is not in the
    // layout. castView uses the same text if the view has a different type.
    view = (View) finder.findRequiredView(source, R.id.lv_account_detail, "field 'mListView'");
    target.mListView = (RecyclerView) finder.castView(view, R.id.lv_account_detail, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_account_detail, "field 'tvNoDetail'");
    target.tvNoDetail = (TextView) finder.castView(view, R.id.tv_no_account_detail, "field 'tvNoDetail'");
    view = (View) finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = (GifView) finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.tvNoDetail = null;
    target.mGifView = null;
  }
}
