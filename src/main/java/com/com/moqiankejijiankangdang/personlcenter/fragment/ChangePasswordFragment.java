/*
 * Lets the user change their password through three masked inputs, with an emoji-rejecting filter
 * on the first two. Local checks run before the old, new and repeated passwords are POSTed. On
 * success it clears the app's main preferences file, leaving the token empty, sends
 * "LoginSuccess", and closes the host activity and any open PersonalDataActivity. The loading
 * animation is shown while the request runs and hidden in both callbacks when still bound.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.view.ForgetPasswordActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.PersonalDataActivity;
import com.cunoraz.gifview.library.GifView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordFragment extends BaseFragment {
    @Bind(R.id.et_input_phone)
    EditText etOldPassword;
    @Bind(R.id.et_input_password)
    EditText etPassword;
    @Bind(R.id.et_input_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.gif_view)
    GifView mGifView;
    private String password, oldPassword, passwordAgain;
    /**
     * Returning an empty string drops the whole inserted chunk, while null keeps it unchanged.
     * Pasting text that contains even one matching character therefore discards all of it and
     * shows a toast.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                toast("不支持输入表情");
                return "";
            }
            return null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_change_password, null);
        ButterKnife.bind(this, view);

        // All three inputs are masked, but the emoji filter is set only on the old and new
        // password fields.
        etOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());

        etOldPassword.setFilters(new InputFilter[]{inputFilter});
        etPassword.setFilters(new InputFilter[]{inputFilter});
        return view;
    }

    @OnClick({R.id.tv_submit_suggestion, R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_suggestion:
                completeChange();
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    private void completeChange() {
        oldPassword = getText(etOldPassword);
        password = getText(etPassword);
        passwordAgain = getText(etPasswordAgain);
        // The checks run in order and stop at the first failure: an empty old password, a new
        // password outside 6 to 20 characters (5 or 21 are refused), then a mismatch with the
        // repeat.
        if (oldPassword.length() == 0) {
            toast("请输入原密码");
        } else if (password.length() < 6 || password.length() > 20) {
            toast("请输入新密码（6-20）");
        } else if (!password.equals(passwordAgain)) {
            toast("两次密码不一致");
        } else {
            // The animation starts before the request, and either callback stops and hides it.
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            HttpUtils.with(getActivity())
                    .post()
                    .url(HeadURL.getUrlHead() + NetWorkURL.changePasswordURL)
                    .addParam("old_password", oldPassword)
                    .addParam("password", password)
                    .addParam("re_password", passwordAgain)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            if (mGifView != null && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            // The animation is hidden first; if the fragment has lost its activity
                            // by the time the response arrives, nothing else runs.
                            if (getActivity() == null) {
                                return;
                            }
                            toast("修改成功");

                            SharedPreferences sp = getActivity().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                            String userToken = sp.getString("USERTOKEN", "");
                            Log.d("loginout", "loginout");
                            SharedPreferences.Editor edit = sp.edit();
                            if (userToken != null) {
                                // Because clear is applied at commit before the put, the file ends
                                // up holding only USERTOKEN as an empty string, dropping every
                                // other value stored there.
                                edit.putString("USERTOKEN", "");
                                edit.clear();
                                edit.commit();

                                Intent intent = new Intent("LoginSuccess");
                                getActivity().sendBroadcast(intent);
                                getActivity().finish();
                                // instance is a static reference on PersonalDataActivity; when it
                                // is set, that screen is finished as well.
                                if (PersonalDataActivity.instance != null) {
                                    PersonalDataActivity.instance.finish();
                                }
                            }
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            // mGifView is null after onDestroyView, so it is checked before use,
                            // as in AboutFragment.
                            if (mGifView != null && mGifView.isPlaying()) {
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            Log.d("mGifView", "httpCallBackFailure: " + error);
                        }
                    });
        }
    }

    /**
     * 清空缓存
     */
    public void deleteCache(File[] filePath) {
        // Each given file is deleted; where delete returns false, as it does for a directory that
        // still has children, the method recurses into that entry's children.
        for (File file : filePath) {
            boolean isFileDeleteSuccess = file.delete();
            if (!isFileDeleteSuccess) {
                deleteCache(file.listFiles());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mGifView, which the request callbacks check before touching it.
        ButterKnife.unbind(this);
    }
}
