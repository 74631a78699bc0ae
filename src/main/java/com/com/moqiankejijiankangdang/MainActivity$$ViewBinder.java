/*
 * Binds the activity's required radio group: bind finds the view by id, casts it and stores it in
 * rgMainAct, and unbind sets that field back to null.
 */
package com.com.moqiankejijiankangdang;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.rg_main_act, "field 'rgMainAct'");
    target.rgMainAct = (RadioGroup) finder.castView(view, R.id.rg_main_act, "field 'rgMainAct'");
  }

  @Override
  public void unbind(T target) {
    target.rgMainAct = null;
  }
}
