/*
 * Lets a signed-in user replace the account's phone number. Tapping get-code validates the number
 * and posts it for a code: a status of 200 starts a countdown on that view, and other replies that
 * carry content open a captcha popup. Tapping submit validates phone and code, shows a loading GIF
 * and posts both; on success it wipes the saved preferences, broadcasts LoginSuccess and closes
 * this screen and the personal-data screen. The fragment is on the default EventBus only between
 * view creation and view destruction, so a posted "stateMessage" restarts the countdown only then.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.CodeResoultBean;
import com.com.moqiankejijiankangdang.personlcenter.customview.VerificationCodePopWin;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.com.moqiankejijiankangdang.personlcenter.view.PersonalDataActivity;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 描述:    修改账号—修改手机号界面
 */
public class ChangePhoneFragment extends BaseFragment {
    /**
     * These fields are filled by the generated binder in ButterKnife.bind and set to null by
     * unbind, which is why the network callbacks test them before use.
     */
    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_account_code)
    EditText etCode;
    @Bind(R.id.gif_view)
    GifView mGifView;

    /**
     * Last values read from the inputs; the phone read in getAccountCode is also passed to the
     * captcha popup from inside the callback.
     */
    private String phone;
    private String accountCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_change_phone, null);
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroyView; without that pairing
        // the bus would keep delivering to a fragment whose views are gone.
        EventBus.getDefault().register(this);
        return view;
    }

    @OnClick({R.id.tv_get_account_code, R.id.tv_submit_suggestion})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_account_code:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                getAccountCode();
                break;
            case R.id.tv_submit_suggestion:
                changePhone();
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void changePhone() {
        // Both inputs are read fresh on each submit. The phone must start with "1" and have at
        // least 11 characters, so "13812345678" passes and "23812345678" gets the wrong-number
        // toast. The code checks then run in order: empty, shorter than 6, then the pattern.
        phone = getText(etPhone);
        accountCode = getText(etCode);
        Log.d("changePhone", "changePhone: " + phone.length());
        if (phone.startsWith("1") && phone.length() >= 11) {
            String isGood = "^[0-9]+.?[0-9]*$";
            if (accountCode.length() == 0) {
                toast("请输入验证码");
            } else if (accountCode.length() < 6) {
                toast("验证码为6位");
            } else if (!accountCode.matches(isGood)) {
                toast("请输入正确的验证码");
            } else {
                // The GIF serves as the loading indicator, and both callbacks hide it again.
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.changePhoneURL)
                        .addParam("mobile_phone", phone)
                        .addParam("code", accountCode)
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // The reply can arrive after onDestroyView has cleared the bound
                                // views or after the fragment has left its activity; in both cases
                                // the callback returns before touching the UI.
                                if (mGifView == null || getActivity() == null) {
                                    return;
                                }
                                if (mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                toast("修改成功");
                                // This is the same preferences file that CommonUserFragment writes
                                // the token into after registration.
                                SharedPreferences sp = getActivity().getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                String userToken = sp.getString("USERTOKEN", "");
                                Log.d("loginout", "loginout");
                                // At commit, SharedPreferences applies clear() before the other
                                // edits, so the file is emptied and ends up holding only USERTOKEN
                                // as an empty string, which signs the user out.
                                SharedPreferences.Editor edit = sp.edit();
                                if (userToken != null) {
                                    edit.putString("USERTOKEN", "");
                                    edit.clear();
                                    edit.commit();

                                    // Receivers of the "LoginSuccess" action are told that the
                                    // login state changed. After that, this activity is finished,
                                    // and so is PersonalDataActivity if its static instance is
                                    // set.
                                    Intent intent = new Intent("LoginSuccess");
                                    getActivity().sendBroadcast(intent);

                                    getActivity().finish();
                                    if (PersonalDataActivity.instance != null) {
                                        PersonalDataActivity.instance.finish();
                                    }
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                // The null check covers a failure reply that arrives after unbind
                                // has cleared the view.
                                if (mGifView != null && mGifView.isPlaying()) {
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            toast("请输入正确的手机号");
        }
    }

    /**
     * 递归删除目录下所有文件及文件夹
     *
     * @param files 要删除的File数组
     */
    public void deleteCache(File[] files) {
        if (files == null) {
            return;
        }
        for (File itemFile : files) {
            boolean flag = itemFile.delete();
            //如果删除失败，则递归调用
            if (!flag) {
                deleteCache(itemFile.listFiles());
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getAccountCode() {
        phone = getText(etPhone);
        // isMobileNO matches the whole string against "1", then one of 3, 4, 5, 7 or 8, then nine
        // digits, so any number that passes it is exactly 11 characters long.
        if (phone.length() < 11) {
            toast("请输入正确的手机号");
        } else {
            boolean isTrue = isMobileNO(phone);
            if (!isTrue) {
                toast("请输入正确的手机号");
            } else if (phone.length() == 11) {
                HttpUtils.with(getActivity()).post().url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                        .addParam("mobile_phone", phone)
                        .addParam("purpose", "change_mobile_phone")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // Drops the reply when the get-code view was already unbound.
                                if (mTvGetCode == null) {
                                    return;
                                }
                                // The reply body is parsed into CodeResoultBean. On status 200 it
                                // shows a success toast and starts the countdown; a non-200 reply
                                // without content does nothing.
                                CodeResoultBean codeResoultBean = new Gson().fromJson(result, CodeResoultBean.class);
                                // Any status other than 200 that carries content is treated as a
                                // captcha challenge.
                                if (codeResoultBean.getStatus() == 200) {
                                    toast("获取成功");
                                    countDown();
                                } else if (codeResoultBean.content != null) {
                                    VerificationCodePopWin verificationCodePopWin = new VerificationCodePopWin(getActivity(),
                                            codeResoultBean.content.getCaptcha_token(),
                                            codeResoultBean.content.getCaptcha_url(),
                                            phone
                                    );
                                    // The popup is centred on the view with id
                                    // activity_change_phone, which is looked up in the host
                                    // activity.
                                    verificationCodePopWin.showAtLocation((View) getActivity().findViewById(R.id.activity_change_phone),
                                            Gravity.CENTER, 0, 0);
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {

                            }
                        });
            } else {
                toast("请输入正确的手机号");
            }
        }
    }

    /**
     * 获取验证码计时器
     */
    private void countDown() {
        // A new timer is built on every call, on the get-code view with 60000 and 1000. It is
        // called after a 200 reply and on the stateMessage event.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000, 1000);
        countUtils.start();
    }

    /**
     * 判断手机号是否合法
     */
    public static boolean isMobileNO(String mobiles) {
        // For example, "13812345678" matches, "12812345678" fails on the second digit, and a
        // 12-digit string fails because matches needs the whole string to fit.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Leaves the bus after the views are unbound, mirroring the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Any posted string other than "stateMessage" is
     * ignored.
     */
    public void onEventMainThread(String stateCode) {
        if ("stateMessage".equals(stateCode)) {
            countDown();
        }

    }
}
