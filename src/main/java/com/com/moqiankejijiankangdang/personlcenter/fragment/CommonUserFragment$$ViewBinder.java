/*
 * Connects the registration fragment's layout to its fields and clicks. bind finds each required
 * view by id and casts it into the fragment field with the same role. It gives the get-code,
 * user-agreement and register views debounced listeners that all call the fragment's single
 * onClick, which branches on the view id. unbind clears the six fields once the fragment's view is
 * gone.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class CommonUserFragment$$ViewBinder<T extends CommonUserFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error naming this description when the id is missing, so a
        // layout without the view fails at bind rather than later, when the field is first used.
        view = finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
        // Debouncing drops a repeat click that arrives before the previous one has reset, so one
        // quick double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_input_account_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_input_account_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_input_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.et_input_password_again, "field 'etPasswordAgain'");
        target.etPasswordAgain = finder.castView(view, R.id.et_input_password_again, "field 'etPasswordAgain'");
        view = finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        target.mGifView = finder.castView(view, R.id.gif_view, "field 'mGifView'");
        // The agreement and register views only need click handling, so neither gets a field in
        // the fragment.
        view = finder.findRequiredView(source, R.id.tv_user_xy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_at_once, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The listeners stay attached to the views; only the fragment's six references are dropped
     * here.
     */
    @Override public void unbind(T target) {
        target.mTvGetCode = null;
        target.etPhone = null;
        target.etCode = null;
        target.etPassword = null;
        target.etPasswordAgain = null;
        target.mGifView = null;
    }
}
