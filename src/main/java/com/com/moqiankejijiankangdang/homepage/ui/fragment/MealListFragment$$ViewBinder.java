/*
 * Binds the meal list screen's views into the fields of a MealListFragment, and routes clicks on
 * the price bar and on the filter button to its onClick. bind looks up each view by id, casts it
 * to the field's type and stores it. unbind clears those same five fields, so the fragment no
 * longer holds the views after unbinding.
 */
package com.com.moqiankejijiankangdang.homepage.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class MealListFragment$$ViewBinder<T extends MealListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meal_list, "field 'mMealList'");
    target.mMealList = finder.castView(view, R.id.meal_list, "field 'mMealList'");
    // Each required lookup fails at once if the id is absent from the layout. The description
    // string names the field and the method in that failure message.
    view = finder.findRequiredView(source, R.id.all_price_lay, "field 'mAllPriceLay' and method 'onClick'");
    target.mAllPriceLay = finder.castView(view, R.id.all_price_lay, "field 'mAllPriceLay'");
    // DebouncingOnClickListener drops clicks that follow too soon after another. Both listeners
    // pass the clicked view through, so onClick can tell the two sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_tv, "field 'mSelectTv' and method 'onClick'");
    target.mSelectTv = finder.castView(view, R.id.select_tv, "field 'mSelectTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_price_tv, "field 'mAllPriceTv'");
    target.mAllPriceTv = finder.castView(view, R.id.all_price_tv, "field 'mAllPriceTv'");
    view = finder.findRequiredView(source, R.id.null_meal_lay, "field 'mNullMealLay'");
    target.mNullMealLay = finder.castView(view, R.id.null_meal_lay, "field 'mNullMealLay'");
  }

  @Override public void unbind(T target) {
    target.mMealList = null;
    target.mAllPriceLay = null;
    target.mSelectTv = null;
    target.mAllPriceTv = null;
    target.mNullMealLay = null;
  }
}
