/*
 * Logs a user in with a phone number and a password. Input is checked locally, then posted to the
 * server, and the returned chat credentials and token are written to shared preferences. After
 * that it either opens the main screen or broadcasts "LoginSuccess" and finishes the host
 * activity. Views are bound in onCreateView and released in onDestroyView, so the asynchronous
 * callbacks must cope with null views. The "activityName" extra read at creation picks the success
 * path, and isShow tracks whether the password is currently masked for the toggle.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.MainActivity;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.LoginEnterPriseBean;
import com.com.moqiankejijiankangdang.personlcenter.view.ForgetPasswordActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.RegisterActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

/*
 *密码登录
 */

public class PassWordLoginFragment extends BaseFragment {
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_password)
    EditText etPassword;
    @Bind(R.id.iv_show_password)
    ImageView ivShow;
    private String phone,password;
    /**
     * True means the password is masked now, so the next toggle reveals it.
     */
    private boolean isShow = true;
    /**
     * Kept from onAttach so the success callback can reach SharedPreferences; it is used before
     * getActivity() is checked for null.
     */
    private Activity mActivity;
    @Bind(R.id.gif_view)
    GifView mGifView;
    private String activityName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_login, null);
        ButterKnife.bind(this, view);
        // Masks the password from the start, matching isShow's initial true.
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // May be null when the host was started without this extra; it is only read in the login
        // success callback.
        activityName = getActivity().getIntent().getStringExtra("activityName");
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @OnClick({R.id.tv_forget_password, R.id.tv_register_touchealth, R.id.tv_login_at_once, R.id.iv_show_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password://忘记密码
                Intent intentForgetPassword = new Intent(getActivity(), ForgetPasswordActivity.class);
                startActivity(intentForgetPassword);
                break;
            case R.id.tv_register_touchealth://注册
                Intent intentRegister = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intentRegister);
                break;
            case R.id.tv_login_at_once://登录
                login();
                break;
            case R.id.iv_show_password://切换密码的显示/隐藏
                // First tap: isShow is true, so the text turns plain, the icon becomes icon_kj_dl
                // and isShow flips to false. The next tap reverses all three.
                if (isShow) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_kj_dl));
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_yc_dl));
                }
                isShow = isShow ? false : true;
                etPassword.postInvalidate();
                //光标移到文本末尾
                CharSequence charSequence = etPassword.getText();
                // Moves the cursor back to the end after the transformation changes, so typing
                // continues after the last character.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }

    /*
    ----提交数据给服务器
     */
    private void login() {
        //1.获取输入的手机号和密码，判断是否正常
        phone = getText(etPhone);
        password = getText(etPassword);
        // The checks run in order: length, then the carrier pattern, then password length. For
        // example, the 10-character "1381234567" fails here, and "12812345678" passes here but
        // fails the pattern because its second digit is 2.
        if (phone.length()<11){
            toast("请输入正确的手机号");
        }else {
            //判断是否是运营商的手机号
            boolean isTrue = isMobileNO(phone);
            if (!isTrue){
                toast("请输入正确的手机号");
            }else {
                // Accepts 6 to 20 characters inclusive, so 5 or 21 characters are both rejected.
                if (password.length() < 6||password.length() > 20) {
                    toast("请输入密码（6-20）");
                } else {
                    //2.提交给服务器
                    mGifView.setVisibility(View.VISIBLE);
                    mGifView.play();
                    HttpUtils.with(getActivity())
                            .post()
                            .url(HeadURL.getUrlHead() + NetWorkURL.passwordLoginURL)
                            .addParam("mobile_phone", phone)
                            .addParam("password", password)
                            .execute(new HttpCallBack() {
                                @Override
                                public void httpCallBackSuccess(String result) {
                                    // mGifView is nulled by unbind if the view was destroyed while
                                    // the request was in flight, hence the null check.
                                    if (mGifView != null && mGifView.isPlaying()){
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                    Log.d("快速登录", "httpCallBackSuccess");
                                    // Credentials and token are saved before the activity check
                                    // below, so they persist even if the fragment has been
                                    // detached.
                                    LoginEnterPriseBean data = new Gson().fromJson(result, LoginEnterPriseBean.class);
                                    //存储用户数据
                                    SharedPreferences  sp = mActivity.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("hxusername",data.getHx_username());
                                    edit.putString("hxpassword",data.getHx_password());
                                    edit.putString("USERTOKEN",data.getToken());
                                    edit.commit();
                                    // When detached, storage is done but no navigation happens.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Coming from GroupPhysicalTestActivity, the main screen is
                                    // started and the host is left open. Otherwise a
                                    // "LoginSuccess" broadcast is sent and the host activity is
                                    // finished.
                                    if (MyUtils.equals(activityName,"GroupPhysicalTestActivity")) {
                                        Intent intentMainActivity = new Intent(getActivity(), MainActivity.class);
                                        startActivity(intentMainActivity);
                                    }else {
                                        //发送广播
                                        Intent intent = new Intent("LoginSuccess");
                                        getActivity().sendBroadcast(intent);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void httpCallBackFailure(String error) {
                                    Log.d("PasswordLogin", "httpCallBackFailure: "+error);
                                    if (mGifView != null && mGifView.isPlaying()){
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
            }
        }
    }
    /*
       判断手机是否为大陆运营商的手机号
    */
    public static boolean isMobileNO(String mobiles) {
        // matches() must cover the whole string: a 1, then one of 3, 4, 5, 7 or 8, then nine
        // digits, for exactly 11 characters. "13800000000" matches, while a 12-digit string fails.
        String telRegex = "[1][34578]\\d{9}";;//验证手机号
        return mobiles.matches(telRegex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the HTTP callbacks check mGifView for null.
        ButterKnife.unbind(this);
    }
}
