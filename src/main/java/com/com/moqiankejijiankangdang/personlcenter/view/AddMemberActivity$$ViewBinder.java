/*
 * Wires AddMemberActivity's annotated fields and click handler to its layout. bind looks up each
 * view by id and casts it into the matching field. For the four clickable ids it attaches a
 * debouncing listener that forwards to the activity's single onClick, which then switches on the
 * view id. unbind clears the seven fields again.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class AddMemberActivity$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.view.AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if an id is missing from the source, so
    // every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.et_input_nickname, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_input_nickname, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_input_id_number, "field 'etIDNumber'");
    target.etIDNumber = finder.castView(view, R.id.et_input_id_number, "field 'etIDNumber'");
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_input_location_address, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tv_input_location_address, "field 'tvLocation'");
    // The listener goes on the shared view variable, so it must be attached before view is
    // reassigned to the next id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_input_detail_address, "field 'etDetailAddress'");
    target.etDetailAddress = finder.castView(view, R.id.et_input_detail_address, "field 'etDetailAddress'");
    view = finder.findRequiredView(source, R.id.iv_suggestion, "field 'ivSuggestion' and method 'onClick'");
    target.ivSuggestion = finder.castView(view, R.id.iv_suggestion, "field 'ivSuggestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
    target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
    // The back arrow and the confirm text only need clicks, so they are looked up but stored in no
    // field.
    view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on the views.
    target.etName = null;
    target.etIDNumber = null;
    target.etPhone = null;
    target.tvLocation = null;
    target.etDetailAddress = null;
    target.ivSuggestion = null;
    target.mGifView = null;
  }
}
