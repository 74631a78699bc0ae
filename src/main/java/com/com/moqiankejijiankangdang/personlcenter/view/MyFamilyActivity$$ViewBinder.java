/*
 * Wires the activity's layout into its fields: three views are looked up by id and cast into the
 * grid, refresh and GIF fields, and back-button taps are forwarded to the activity's onClick.
 * Unbinding clears only those three fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

// Generated code from Butter Knife. Do not modify!
public class MyFamilyActivity$$ViewBinder<T extends MyFamilyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.list_view_myFamily, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.list_view_myFamily, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.swipe_rl_family, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipe_rl_family, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    // The debouncing listener ignores repeat taps that arrive before the main thread has moved
    // past the first, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back button keeps the listener set in bind; only the field references are dropped.
    target.mGridView = null;
    target.mSwipeRefresh = null;
    target.mGifView = null;
  }
}
