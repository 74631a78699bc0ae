/*
 * Finds the fragment's list, refresh container and GIF view in the inflated layout, casts them
 * onto the fragment's fields, and sends clicks on the refresh container to the fragment's onClick.
 * unbind sets the same three fields back to null; the fragment's delayed and network callbacks
 * check for that null to tell that the view is gone.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.customview.SwipeRefreshView;
import com.cunoraz.gifview.library.GifView;

public class ExpertStudioFragment$$ViewBinder<T extends ExpertStudioFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.expert_list, "field 'mExpertList'");
    target.mExpertList = finder.castView(view, R.id.expert_list, "field 'mExpertList'");
    view = finder.findRequiredView(source, R.id.swipe_rl_ExpertStudio, "field 'mSwipeRlExpertStudio' and method 'onClick'");
    target.mSwipeRlExpertStudio = finder.castView(view, R.id.swipe_rl_ExpertStudio, "field 'mSwipeRlExpertStudio'");
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  @Override public void unbind(T target) {
    target.mExpertList = null;
    target.mSwipeRlExpertStudio = null;
    target.mGifView = null;
  }
}
