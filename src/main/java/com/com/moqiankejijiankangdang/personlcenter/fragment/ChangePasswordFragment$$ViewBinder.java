/*
 * Connects ChangePasswordFragment to its inflated layout. bind looks up the three password inputs
 * and the loading animation by id, casts them and stores them on the target. It also sends clicks
 * on the submit and forgot-password views to the target's single onClick, which switches on view
 * id. unbind clears only the four field references, and the click listeners stay on the views.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;
import com.cunoraz.gifview.library.GifView;

public class ChangePasswordFragment$$ViewBinder<T extends ChangePasswordFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field etOldPassword is bound to the view with id et_input_phone. This pairing must
        // match the @Bind annotation in ChangePasswordFragment, or the wrong input would be read
        // as the old password.
        view = (View) finder.findRequiredView(source, R.id.et_input_phone, "field 'etOldPassword'");
        //noinspection unchecked
        target.etOldPassword = (EditText) finder.castView(view, R.id.et_input_phone, "field 'etOldPassword'");

        view = (View) finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
        //noinspection unchecked
        target.etPassword = (EditText) finder.castView(view, R.id.et_input_password, "field 'etPassword'");

        view = (View) finder.findRequiredView(source, R.id.et_input_password_again, "field 'etPasswordAgain'");
        //noinspection unchecked
        target.etPasswordAgain = (EditText) finder.castView(view, R.id.et_input_password_again, "field 'etPasswordAgain'");

        view = (View) finder.findRequiredView(source, R.id.gif_view, "field 'mGifView'");
        //noinspection unchecked
        target.mGifView = (GifView) finder.castView(view, R.id.gif_view, "field 'mGifView'");

        view = (View) finder.findRequiredView(source, R.id.tv_submit_suggestion, "method 'onClick'");
        //noinspection unchecked
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
        //noinspection unchecked
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etOldPassword = null;
        target.etPassword = null;
        target.etPasswordAgain = null;
        target.mGifView = null;
    }
}
