/*
 * Binds the five view fields of MoreListAdapter's article row holder to the views of one inflated
 * row, and clears them again. bind finds each id in the source with findRequiredView, which fails
 * with the field name when the id is missing. castView then casts the view to the field's type.
 * unbind sets all five fields to null.
 */
package com.com.moqiankejijiankangdang.jiankang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class MoreListAdapter$ViewHolder$$ViewBinder<T extends MoreListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.artice_title_one_tv, "field 'mArticeTitleOneTv'");
    target.mArticeTitleOneTv = (TextView) finder.castView(view, R.id.artice_title_one_tv, "field 'mArticeTitleOneTv'");
    view = (View) finder.findRequiredView(source, R.id.artice_count_one_tv, "field 'mArticeCountOneTv'");
    target.mArticeCountOneTv = (TextView) finder.castView(view, R.id.artice_count_one_tv, "field 'mArticeCountOneTv'");
    view = (View) finder.findRequiredView(source, R.id.artice_day_one_tv, "field 'mArticeDayOneTv'");
    target.mArticeDayOneTv = (TextView) finder.castView(view, R.id.artice_day_one_tv, "field 'mArticeDayOneTv'");
    view = (View) finder.findRequiredView(source, R.id.artice_one_img, "field 'mArticeOneImg'");
    target.mArticeOneImg = (ImageView) finder.castView(view, R.id.artice_one_img, "field 'mArticeOneImg'");
    view = (View) finder.findRequiredView(source, R.id.artice_one_lay, "field 'mArticeOneLay'");
    target.mArticeOneLay = (LinearLayout) finder.castView(view, R.id.artice_one_lay, "field 'mArticeOneLay'");
  }

  /**
   * Clears only the holder's references; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.mArticeTitleOneTv = null;
    target.mArticeCountOneTv = null;
    target.mArticeDayOneTv = null;
    target.mArticeOneImg = null;
    target.mArticeOneLay = null;
  }
}
