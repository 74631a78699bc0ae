/*
 * Connects AddPhysicalExamActivity's four form fields to views with the matching IDs in its
 * layout. bind looks up each required view, casts it to the field's type and stores it. unbind
 * sets the same four fields back to null so the activity keeps no views after teardown.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class AddPhysicalExamActivity$$ViewBinder<T extends AddPhysicalExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks the ID,
    // so the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.et_input_nickname, "field 'etInputName'");
    target.etInputName = finder.castView(view, R.id.et_input_nickname, "field 'etInputName'");
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etInputPhone'");
    target.etInputPhone = finder.castView(view, R.id.et_input_phone, "field 'etInputPhone'");
    view = finder.findRequiredView(source, R.id.et_input_id_number, "field 'etInputIdCard'");
    target.etInputIdCard = finder.castView(view, R.id.et_input_id_number, "field 'etInputIdCard'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
  }

  @Override
  public void unbind(T target) {
    target.etInputName = null;
    target.etInputPhone = null;
    target.etInputIdCard = null;
    target.tvSure = null;
  }
}
