/*
 * Attaches a SuggestionFragment to its inflated views. bind finds the text input and the loading
 * animation by id, casts them into the target's fields, and sends clicks on the submit view to
 * target.onClick. unbind then nulls both fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class SuggestionFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.fragment.SuggestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_inputText, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_inputText, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    view = finder.findRequiredView(source, R.id.tv_submit_suggestion, "method 'onClick'");
    // Debouncing drops further clicks that arrive before the listener re-enables itself on the
    // main thread, so a rapid double tap on submit does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.mGifView = null;
  }
}
