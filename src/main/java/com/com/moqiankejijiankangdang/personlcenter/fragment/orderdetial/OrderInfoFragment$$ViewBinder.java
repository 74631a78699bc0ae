/*
 * Binds OrderInfoFragment's eleven order-detail views. bind looks up each id in the inflated
 * source, casts the view to the field's declared type and stores it on the target, and unbind
 * nulls the same eleven fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial;

import android.view.View;

import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;

public class OrderInfoFragment$$ViewBinder<T extends com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.OrderInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent from the layout, findRequiredView fails at bind time and reports the
    // quoted field name, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    // Field names do not always match their ids (tvHospitalName reads tv_physical_hospital,
    // tvPhone reads tv_contact_phone, tvOrderTime reads tv_take_order_time), so renaming either
    // side means keeping this mapping in step.
    view = finder.findRequiredView(source, R.id.tv_physical_hospital, "field 'tvHospitalName'");
    target.tvHospitalName = finder.castView(view, R.id.tv_physical_hospital, "field 'tvHospitalName'");
    view = finder.findRequiredView(source, R.id.tv_hospital_address, "field 'tvHospitalAddress'");
    target.tvHospitalAddress = finder.castView(view, R.id.tv_hospital_address, "field 'tvHospitalAddress'");
    view = finder.findRequiredView(source, R.id.tv_physical_time, "field 'tvPhysicalTime'");
    target.tvPhysicalTime = finder.castView(view, R.id.tv_physical_time, "field 'tvPhysicalTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_contact_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_id_number, "field 'tvIdNumber'");
    target.tvIdNumber = finder.castView(view, R.id.tv_id_number, "field 'tvIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_take_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_take_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_original_number, "field 'tvOriginalNumber'");
    target.tvOriginalNumber = finder.castView(view, R.id.tv_original_number, "field 'tvOriginalNumber'");
    view = finder.findRequiredView(source, R.id.tv_pay_channel_type, "field 'tvPayChannelType'");
    target.tvPayChannelType = finder.castView(view, R.id.tv_pay_channel_type, "field 'tvPayChannelType'");
    // rlPayType is the only layout container bound here, and the fragment shows or hides it
    // depending on the order's pay channel.
    view = finder.findRequiredView(source, R.id.rl_pay_type, "field 'rlPayType'");
    target.rlPayType = finder.castView(view, R.id.rl_pay_type, "field 'rlPayType'");
  }

  /**
   * Called from onDestroyView; clearing the fields drops the fragment's references to the
   * destroyed view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.tvOrderNumber = null;
    target.tvHospitalName = null;
    target.tvHospitalAddress = null;
    target.tvPhysicalTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvIdNumber = null;
    target.tvOrderTime = null;
    target.tvOriginalNumber = null;
    target.tvPayChannelType = null;
    target.rlPayType = null;
  }
}
