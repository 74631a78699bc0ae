/*
 * Binds PhysicalProjectFragment's meal-name text, expandable item list and loading animation from
 * the inflated source into the target's fields. bind fails if any id is missing, and unbind nulls
 * all three fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial;

import android.view.View;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class PhysicalProjectFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.PhysicalProjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_meal_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_meal_name, "field 'tvName'");
    // castView casts to the field's declared type, so the layout's expandableView must be a
    // CustomExpandableListView.
    view = finder.findRequiredView(source, R.id.expandableView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.expandableListView = null;
    target.mGifView = null;
  }
}
