/*
 * Binds PersonalReportActivity's list field to the required lv_personal_report view and clears it
 * on unbind. A missing id stops binding with the quoted description.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class PersonalReportActivity$$ViewBinder<T extends PersonalReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_personal_report, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_personal_report, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
