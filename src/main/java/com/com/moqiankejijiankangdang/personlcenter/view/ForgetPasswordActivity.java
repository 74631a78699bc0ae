/*
 * Lets a user reset a forgotten password by phone. Tapping get-code checks the number and posts an
 * SMS request. On success a 60-second countdown starts; when the server sends captcha data
 * instead, a picture-captcha popup opens, and an EventBus "stateMessage" string also starts the
 * countdown. The reset button checks the phone, code and a 6–20 character matching password, then
 * posts them while a GIF plays. On success it clears the stored preferences, broadcasts
 * "LoginSuccess" and closes this screen and PersonalDataActivity. Views are bound in onCreate and
 * unbound in onDestroy, so callbacks guard against null views.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.StatusBarUtil;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.CodeResoultBean;
import com.com.moqiankejijiankangdang.personlcenter.customview.VerificationCodePopWin;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */

public class ForgetPasswordActivity extends AppCompatActivity {

    /**
     * Refreshed from the inputs on every button press; the code request's callback reads phone
     * when it builds the captcha popup.
     */
    private String phone;
    private String accountCode;
    private String password;
    private String passwordAgain;

    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_account_code)
    EditText etCode;
    @Bind(R.id.et_input_password)
    EditText etPassword;
    @Bind(R.id.et_input_password_again)
    EditText etPasswordAgain;
    @Bind(R.id.gif_view)
    GifView mGifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView because the bound views come from that layout.
        ButterKnife.bind(this); //绑定ButterKnife
        //修改状态栏颜色
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.StatusBarLightMode(this);
            // Keeps the content from being drawn under the now transparent status bar.
            findViewById(R.id.activity_forget_password).setFitsSystemWindows(true);
        }

        MainApplication.getInstance().addActivity(this);
        // Registration is what lets onEventMainThread receive "stateMessage"; onDestroy undoes it.
        EventBus.getDefault().register(this); //注册EventBus
        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The 20-character cap matches the upper bound that resetPassword checks, and inputFilter
        // drops emoji and typed spaces.
        etPassword.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
        etPasswordAgain.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});

    }

    /**
     * Created when the activity object is constructed, so it already exists when onCreate attaches
     * it. Returning "" discards the inserted text, and returning null keeps it unchanged.
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches two supplementary emoji ranges, written as surrogate pairs, and the
        // U+2600–U+27FF symbol block.
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // find() searches the whole inserted text, so pasting "ab😀" drops all three
            // characters, not just the emoji.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(ForgetPasswordActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }
            // Only an insertion that is exactly one space is dropped; inner spaces in pasted text
            // are still caught later by resetPassword.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Replaces the configuration with defaults, font scale 1, on every call, so the layout ignores
     * the system font size setting.
     */
    @Override
    public Resources getResources() {//还原字体大小
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @OnClick({R.id.iv_back_baseAct, R.id.tv_get_account_code, R.id.tv_login_at_once})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            case R.id.tv_get_account_code:
                // Hides the soft keyboard for this view's window before the request goes out.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                getAccountCode();  //获取短信
                break;
            case R.id.tv_login_at_once:
                resetPassword();  //修改密码
                break;
        }
    }

    private void getAccountCode() {  //获取验证码
        phone = getText(etPhone);
        // Two steps: this check rejects, for example, "1380013800" (10 digits), and the exact
        // length test below rejects "138001380001" (12 digits), which passed here.
        if (!(phone.startsWith("1") && phone.length() >= 11)) {
            toast("请输入正确的手机号");
        } else {
            if (phone.length() == 11 ) {
                // Posts the number with purpose "reset_password"; the same code screen may serve
                // other purposes through this field.
                HttpUtils.with(this)
                        .post()
                        .url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                        .addParam("mobile_phone", phone)
                        .addParam("purpose", "reset_password")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // The response can arrive after onDestroy has unbound the views;
                                // then it is dropped.
                                if (mTvGetCode == null) {
                                    return;
                                }
                                // Gson throws on a body that is not valid JSON, and nothing here
                                // catches it.
                                CodeResoultBean codeResoultBean = new Gson().fromJson(result, CodeResoultBean.class);
                                // Any status other than 200 with content is taken to mean a picture
                                // captcha is needed; without content it is reported as a failure.
                                if (codeResoultBean.getStatus() == 200) {
                                    toast("获取成功");
                                    countDown();
                                } else if (codeResoultBean.content != null) {
                                    // The popup gets the captcha token, the image URL and the
                                    // phone, and is centred over the root layout.
                                    VerificationCodePopWin verificationCodePopWin = new VerificationCodePopWin(ForgetPasswordActivity.this, codeResoultBean.content.getCaptcha_token(), codeResoultBean.content.getCaptcha_url(),phone);
                                    verificationCodePopWin.showAtLocation((View) findViewById(R.id.activity_forget_password), Gravity.CENTER, 0, 0);
                                } else {
                                    toast("获取失败");
                                }
                            }

                            // A network failure shows no message and starts no countdown.
                            @Override
                            public void httpCallBackFailure(String error) {

                            }
                        });
            } else {
                toast("请输入正确的手机号");
            }
        }
    }

    private void countDown() {
        // Runs 60,000 ms in 1,000 ms ticks on the get-code label; each call builds a new timer.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60 * 1000, 1000);
        countUtils.start();
    }

    private void resetPassword() {
        phone = getText(etPhone);
        accountCode = getText(etCode);
        password = getText(etPassword);
        passwordAgain = getText(etPasswordAgain);

        // Here only the leading "1" and a minimum of 11 characters are checked.
        if (!(phone.startsWith("1") && phone.length() >= 11)) {
            toast("请输入正确的手机号");
        } else {
            // Checks run in order and only the first failing one is reported: empty code, then
            // fewer than 6 characters, then this pattern.
            String isGood = "^[0-9]+.?[0-9]*$";//包含小数点
            if (accountCode.length() == 0) {
                toast("请输入验证码");
            } else if (accountCode.length() < 6) {
                toast("验证码为6位");
            } else if (!accountCode.matches(isGood)) {
                toast("请输入正确的验证码");
            } else if (password.contains(" ")) {
                toast("密码不能包含空格");
            } else if (password.length() >= 6 && password.length() <= 20) {
                if (!password.equals(passwordAgain))
                    toast("两次密码不一致");
                else {
                    // The GIF acts as a loading indicator, and both callbacks hide it again.
                    mGifView.setVisibility(View.VISIBLE);
                    mGifView.play();
                    HttpUtils.with(this)
                            .post()
                            .url(HeadURL.getUrlHead() + NetWorkURL.recoverPasswordURL)
                            .addParam("mobile_phone", phone)
                            .addParam("code", accountCode)
                            .addParam("password", passwordAgain)
                            .addParam("re_password", passwordAgain)
                            .execute(new HttpCallBack() {
                                @Override
                                public void httpCallBackSuccess(String result) {
                                    // Guards against a view already unbound in onDestroy, and only
                                    // hides the GIF while it is still playing.
                                    if (mGifView != null && mGifView.isPlaying()) {
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                    toast("重置密码成功");
                                    // clear() removes every key in this preferences file, the
                                    // token included, and commit() writes the change at once,
                                    // before the broadcast is sent.
                                    SharedPreferences sp = getSharedPreferences("com.com.moqiankejijiankangdang", MODE_PRIVATE);
                                    String token = sp.getString("USERTOKEN", "");
                                    SharedPreferences.Editor edit = sp.edit();
                                    if (token != null) {
                                        edit.putString("USERTOKEN", "");
                                        edit.clear();
                                        edit.commit();
                                    }
                                    // Any receiver registered for the "LoginSuccess" action is
                                    // notified.
                                    Intent intent = new Intent("LoginSuccess");
                                    sendBroadcast(intent);
                                    finish();
                                    // Closes that screen too through its static instance, when one
                                    // exists.
                                    if (PersonalDataActivity.instance != null) {
                                        PersonalDataActivity.instance.finish();
                                    }
                                }

                                // Failure only stops the indicator; the user sees no message.
                                @Override
                                public void httpCallBackFailure(String error) {
                                    if (mGifView != null && mGifView.isPlaying()) {
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
            } else {
                toast("请输入密码（6-20）");
            }
        }
    }

    public void deleteCache(File[] files) {
        // listFiles() gives null for plain files and unreadable directories
        if (files == null) {
            return;
        }
        // A file whose delete fails, such as a non-empty directory, has its children deleted in
        // turn.
        for (File itemFile : files) {
            boolean flag = itemFile.delete();
            if (!flag) {
                deleteCache(itemFile.listFiles());
            }
        }

    }

    //获取控件内容
    protected String getText(TextView textView) {
        // Leading and trailing whitespace is dropped before any check, so "  " counts as empty.
        return textView.getText().toString().trim();
    }

    //短暂显示Toast消息
    protected void toast(final String toast) {
        // Posts to the UI thread so the message can be shown from HTTP callbacks whatever thread
        // they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ForgetPasswordActivity.this, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //正则表达式验证手机号
    public static boolean isMobileNO(String mobiles) {
        // A "1", then one of 3, 4, 5, 7 or 8, then nine digits, 11 in all; matches() needs the
        // whole string, so "13800138000" passes and "12800138000" fails.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the views, which the network callbacks' null checks depend on.
        ButterKnife.unbind(this); //解除ButterKnife注册
        EventBus.getDefault().unregister(this); //解除注册
    }

    /**
     * EventBus delivers posted String events here on the main thread; only "stateMessage" starts
     * the countdown.
     */
    public void onEventMainThread(String event) {
        if ("stateMessage".equals(event)) {
            countDown();
        }
    }


}
