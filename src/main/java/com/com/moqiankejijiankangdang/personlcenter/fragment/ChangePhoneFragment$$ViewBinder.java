/*
 * Wires the change-phone fragment's views and clicks once its layout is inflated, then releases
 * them. bind looks up each required view by id in the source and casts it into the matching
 * fragment field. It routes clicks on the get-code and submit views to the fragment's onClick,
 * which tells them apart by id. unbind runs after bind and clears only the fields.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class ChangePhoneFragment$$ViewBinder<T extends ChangePhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used in the error ButterKnife raises when this id is absent
        // from the layout, so a broken layout fails here at bind time.
        view = finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
        // The debouncing listener drops a click that lands before the previous click's reset, so a
        // quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_input_account_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_input_account_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
        // The submit view only needs a click handler, so no fragment field holds it.
        view = finder.findRequiredView(source, R.id.tv_submit_suggestion, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The listeners set in bind stay on the views; only the fragment's references are cleared.
     */
    @Override public void unbind(T target) {
        target.mTvGetCode = null;
        target.etPhone = null;
        target.etCode = null;
        target.mGifView = null;
    }
}
