/*
 * Connects a LoginFormalActivity to its inflated layout. bind looks up each required view in the
 * source by resource id, stores eight of them in the activity's package-visible fields, and
 * attaches a debouncing click listener to eight views, each of which forwards to the activity's
 * single onClick. unbind clears those same eight fields and nothing else. bind must run after the
 * layout is set, and unbind at teardown, so that later code sees null fields rather than stale
 * views.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.com.moqiankejijiankangdang.R;

public class LoginFormalActivity$$ViewBinder<T extends LoginFormalActivity> implements ButterKnife.ViewBinder<T> {
        /**
         * Each lookup goes through findRequiredView, which throws with the given description if
         * the id is absent from the source. A layout missing one of these ids stops binding at
         * that view, with the views before it already assigned.
         */
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                View view;
                // The description names both uses because this view is stored in a field and also
                // receives clicks; it only appears in the failure message.
                view = finder.findRequiredView(source, R.id.tv_get_account_code, "field 'mTvGetCode' and method 'onClick'");
                target.mTvGetCode = finder.castView(view, R.id.tv_get_account_code, "field 'mTvGetCode'");
                // The debouncing listener drops a click that arrives while an earlier one is still
                // being handled, so a rapid double tap reaches onClick once.
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.et_input_phone, "field 'etPhone'");
                target.etPhone = finder.castView(view, R.id.et_input_phone, "field 'etPhone'");
                view = finder.findRequiredView(source, R.id.et_input_account_code, "field 'etCode'");
                target.etCode = finder.castView(view, R.id.et_input_account_code, "field 'etCode'");
                view = finder.findRequiredView(source, R.id.et_input_phone2, "field 'etPhone2'");
                target.etPhone2 = finder.castView(view, R.id.et_input_phone2, "field 'etPhone2'");
                view = finder.findRequiredView(source, R.id.et_input_password, "field 'etPassword'");
                target.etPassword = finder.castView(view, R.id.et_input_password, "field 'etPassword'");
                view = finder.findRequiredView(source, R.id.ll_login_head_message, "field 'llMessage'");
                target.llMessage = finder.castView(view, R.id.ll_login_head_message, "field 'llMessage'");
                view = finder.findRequiredView(source, R.id.ll_login_head_password, "field 'llPassword'");
                target.llPassword = finder.castView(view, R.id.ll_login_head_password, "field 'llPassword'");
                view = finder.findRequiredView(source, R.id.iv_show_password, "field 'ivShow' and method 'onClick'");
                target.ivShow = finder.castView(view, R.id.iv_show_password, "field 'ivShow'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                // The remaining six views are click targets only. No field holds them, so unbind
                // has nothing to clear for them, and their listeners stay attached to the views.
                view = finder.findRequiredView(source, R.id.iv_back_baseAct, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_password_login, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_message_login, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.rl_go_register, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override public void doClick(View p0) {
                                target.onClick(p0);
                        }
                });
        }

        /**
         * Nulls exactly the eight fields bind filled. The activity's code-request callback checks
         * mTvGetCode for null, so this is what makes a response that arrives after teardown get
         * ignored.
         */
        @Override public void unbind(final T target) {
                target.mTvGetCode = null;
                target.etPhone = null;
                target.etCode = null;
                target.etPhone2 = null;
                target.etPassword = null;
                target.llMessage = null;
                target.llPassword = null;
                target.ivShow = null;
        }
}
