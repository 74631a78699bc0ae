/*
 * Runs phone-number registration. The user first asks for an SMS code, which may lead to a captcha
 * pop-up or to an already-registered prompt. They then submit the phone and code to the register
 * endpoint. On success the returned account data is saved to shared preferences, "LoginSuccess"
 * and "refresh" broadcasts are sent, and a new-user voucher dialog is filled from the reduction
 * fields set in the same callback. Leaving through the back icon, the login row or the dialogs
 * finishes this screen only when LoginFormalActivity.instance is non-null, and in some paths
 * finishes that login screen too. A String event on EventBus can restart the resend countdown.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.CodeResoultBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.ErrorBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.RegisterCommonData;
import com.com.moqiankejijiankangdang.personlcenter.customview.VerificationCodePopWin;
import com.com.moqiankejijiankangdang.personlcenter.utils.CountDownTimerUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class RegisterFormalActivity extends BaseActivity {
    /**
     * Read fresh from the inputs on each register or get-code attempt; phone is also handed to the
     * captcha pop-up.
     */
    private String phone, accountCode;
    @Bind(R.id.et_input_phone)
    EditText etPhone;
    @Bind(R.id.et_input_account_code)
    EditText etCode;
    @Bind(R.id.tv_get_account_code)
    TextView mTvGetCode;

    //满元数
    private int mountPrice1;
    /**
     * mountPrice1..3 and cutPrice1..3 hold the threshold and the discount of the first three
     * reduction entries in list order. They stay 0 when the response has fewer than three entries,
     * and the voucher dialog then shows zeros.
     */
    private int mountPrice2;
    private int mountPrice3;
    //减元数
    private int cutPrice1;
    private int cutPrice2;
    private int cutPrice3;
    //最多优惠元
    private int totalCutPrice;
    //成功领取代金券弹框
    private AlertDialog alertDialog;
    /**
     * Loading animation shown while the register request runs; either callback pauses and hides it
     * if it is still playing.
     */
    private GifView mGifView;

    /**
     * initView installs the layout before ButterKnife.bind and findViewById look up views in it.
     * The EventBus registration here is paired with the unregister in destroyActivity.
     */
    @Override
    protected void createActivity() {
        setTitleName("注册");
        setShareVisible(View.GONE);
        initView(R.layout.activity_register_formal);
        ButterKnife.bind(this);
        mGifView = (GifView) findViewById(R.id.gif_view);
        MainApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    @OnClick({R.id.iv_back_baseAct, R.id.tv_get_account_code, R.id.tv_register, R.id.rl_user_xy, R.id.rl_go_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                // Leaves only when a login screen instance exists; otherwise the tap does nothing.
                if (LoginFormalActivity.instance!=null) {
                    finish();
                }
                break;
            case R.id.tv_get_account_code://获取验证码
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the tapped view's window token to close the keyboard before the request or
                // validation toasts appear.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                getAccountCode();
                break;
            case R.id.tv_register://注册
                InputMethodManager immR = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                immR.hideSoftInputFromWindow(view.getWindowToken(), 0);
                register();
                break;
            case R.id.rl_user_xy://用户协议
                startActivity(new Intent(this, UserXyActivity.class));
                break;
            case R.id.rl_go_login://去登录
                if (LoginFormalActivity.instance!=null) {
                    finish();
                }
                break;
        }
    }

    /**
     * Validates input in a fixed order and posts only when every check passes. Each failure shows
     * one toast and stops.
     */
    private void register() {
        phone = getText(etPhone);
        accountCode = getText(etCode);
        // Accepts any entry starting with "1" that is at least 11 characters long. A 12-character
        // entry passes here, while getAccountCode requires exactly 11.
        if (phone.startsWith("1") && phone.length() >= 11) {
            // Matches one or more digits, optionally followed by any single character and more
            // digits.
            String isGood = "^[0-9]+.?[0-9]*$";
            // Check order: empty, shorter than 6, pattern. Trace: "12345" stops at the length
            // toast; "123456" passes all three and the request is sent.
            if (accountCode.length() == 0) {
                toast("请输入验证码");
            } else if (accountCode.length() < 6) {
                toast("验证码为6位");
            } else if (!accountCode.matches(isGood)) {
                toast("请输入正确的验证码");
            } else {//开始注册操作
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                // Posts the phone and code to the URL head plus registerCodeURL; the result
                // arrives in one of the two callbacks below.
                HttpUtils.with(this).post().url(HeadURL.getUrlHead() + NetWorkURL.registerCodeURL)
                        .addParam("mobile_phone", phone)
                        .addParam("code", accountCode)
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                if (mGifView.isPlaying()){
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                Log.d("post", "httpCallBackSuccess");
                                try {
                                    // Any exception from parsing or reading the response skips the
                                    // rest of this block, including the saves, broadcasts and
                                    // dialog.
                                    RegisterCommonData data = new Gson().fromJson(result, RegisterCommonData.class);//解析数据
                                    toast("注册成功");
                                    //保存数据到本地
                                    SharedPreferences sp = RegisterFormalActivity.this.getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("hxusername", data.getHx_username());
                                    edit.putString("hxpassword", data.getHx_password());
                                    edit.putString("USERTOKEN", data.getToken());
                                    edit.putString("phone", data.getMobile_phone());

                                    edit.putString("nickname", data.getNickname());

                                    edit.putString("company", data.getCompany_name());
                                    edit.putString("avatar_login", data.getAvatar());
                                    edit.commit();
                                    //发送广播，告诉登录页面注册成功
                                    Intent intent = new Intent("LoginSuccess");
                                    RegisterFormalActivity.this.sendBroadcast(intent);
                                    //刷新个人中心数据
                                    Intent intentRefresh = new Intent("refresh");
                                    RegisterFormalActivity.this.sendBroadcast(intentRefresh);
                                    // Requires at least three list entries before indexing 0 to 2;
                                    // with fewer, the reduction fields keep their previous values,
                                    // which start at 0.
                                    if (String.valueOf(data.getReduction().getTotal()) != null && data.getReduction().getList() != null && data.getReduction().getList().size() > 2) {
                                        totalCutPrice = data.getReduction().getTotal();
                                        mountPrice1 = data.getReduction().getList().get(0).getMount_price();
                                        mountPrice2 = data.getReduction().getList().get(1).getMount_price();
                                        mountPrice3 = data.getReduction().getList().get(2).getMount_price();
                                        cutPrice1 = data.getReduction().getList().get(0).getCut_price();
                                        cutPrice2 = data.getReduction().getList().get(1).getCut_price();
                                        cutPrice3 = data.getReduction().getList().get(2).getCut_price();
                                    }

                                    Log.d("TAG", "RegisterCommonData: totalCutPrice:" + totalCutPrice + "--mountPrice1:" + mountPrice1 + mountPrice2 + mountPrice3 + "--cutPrice1" + cutPrice1 + cutPrice2 + cutPrice3);
                                    //弹出新用户代金券对话框
                                    dialogNewUser();

                                } catch (Exception e) {

                                }

                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                // On failure only the animation is stopped; no message is shown
                                // here.
                                if (mGifView.isPlaying()){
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
     * Requests an SMS code. Together the two checks accept only an 11-character entry starting
     * with "1"; both failing branches show the same toast.
     */
    private void getAccountCode() {
        phone = getText(etPhone);
        if (phone.startsWith("1") && phone.length() >= 11) {
            if (phone.length() == 11) {//访问接口
                // The purpose parameter "register" tells the code endpoint which flow the code is
                // for.
                HttpUtils.with(this).post().url(HeadURL.getUrlHead() + NetWorkURL.accountCodeURL)
                        .addParam("mobile_phone", phone)
                        .addParam("purpose", "register")
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // mTvGetCode is null after unbind, so a response arriving after
                                // the screen is destroyed returns here without touching views.
                                if (mTvGetCode == null) {
                                    return;
                                }
                                Log.e("=======获取数据========", result);
                                CodeResoultBean codeResoultBean = new Gson().fromJson(result, CodeResoultBean.class);
                                // A status other than 200 with content is treated as a request for
                                // a captcha. The pop-up gets the captcha token, the URL and the
                                // phone number.
                                if (codeResoultBean.getStatus() == 200) {
                                    toast("获取成功");
                                    countDown();
                                } else if (codeResoultBean.content != null) {//开启验证码
                                    VerificationCodePopWin verificationCodePopWin = new VerificationCodePopWin(RegisterFormalActivity.this, codeResoultBean.content.getCaptcha_token(),
                                            codeResoultBean.content.getCaptcha_url(), phone);
                                    // The pop-up is centred over the view with id main.
                                    verificationCodePopWin.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                                }
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                // Only the first error string is examined. If it contains the
                                // already-registered text the prompt opens; any other error is
                                // only logged.
                                ErrorBean errorBean = new Gson().fromJson(error, ErrorBean.class);
                                if (errorBean!=null&&errorBean.getErrors()!=null){
                                    String errorMessage =  errorBean.getErrors().get(0);
                                    Log.e("getCache", "errorBean: " + errorMessage);
                                    //显示账号已注册对话框
                                    if (errorMessage.contains("此手机号已注册")){
                                        showTypeDialog();
                                    }
                                }
                            }
                        });
            } else {
                toast("请输入正确的手机号");
            }
        } else {
            toast("请输入正确的手机号");
        }

    }

    /**
     * 账号已经注册对话框提示
     */
    private void showTypeDialog() {
        // A transparent window background lets the inflated layout's own background show as the
        // dialog's shape.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final  AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(this, R.layout.dialog_already_register, null);
        //设置确认按钮
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至登录页面
                Intent intent = new Intent(RegisterFormalActivity.this, LoginFormalActivity.class);
                // The phone is re-read from the input when the button is tapped, so the login
                // screen gets the current entry.
                intent.putExtra("phone",getText(etPhone));
                startActivity(intent);
                finish();
                // The new login screen is started first, then this screen and the login screen
                // referenced by instance are both finished.
                if (LoginFormalActivity.instance!=null) {
                    LoginFormalActivity.instance.finish();
                }
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the prompt and leaves the user on this screen.
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
        // The size is set after show() so the dialog's own sizing does not override it. Width is
        // 4/5 of the screen: 1080 px gives 1080 * 4 / 5 = 864 px.
        dialog.getWindow().setLayout(RegisterFormalActivity.getScreenWidth(RegisterFormalActivity.this) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Returns the default display's width in pixels through the deprecated Display.getWidth. It is
     * static, so any Context can be passed.
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        return width;
    }

    private void countDown() {
        // Hands the label a 60000 ms span with a 1000 ms step, i.e. 60 steps.
        CountDownTimerUtils countUtils = new CountDownTimerUtils(mTvGetCode, 60000, 1000);
        countUtils.start();
    }

    /**
     * BaseActivity hooks with nothing to do on this screen.
     */
    @Override
    protected void stopActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    /**
     * Shows the values assigned in the register success callback, so it must run after those
     * fields are set.
     */
    private void dialogNewUser() {
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View popupView = View.inflate(this, R.layout.dialog_newuser_register, null);
        ImageView ivDismiss = (ImageView) popupView.findViewById(R.id.iv_dismiss);
        TextView tvVoucherNumber = (TextView) popupView.findViewById(R.id.tv_voucher_number);
        TextView tvCut1 = (TextView) popupView.findViewById(R.id.tv1_cut_price);
        TextView tvCut2 = (TextView) popupView.findViewById(R.id.tv2_cut_price);
        TextView tvCut3 = (TextView) popupView.findViewById(R.id.tv3_cut_price);
        TextView tvMount1 = (TextView) popupView.findViewById(R.id.tv1_mount_price);
        TextView tvMount2 = (TextView) popupView.findViewById(R.id.tv2_mount_price);
        TextView tvMount3 = (TextView) popupView.findViewById(R.id.tv3_mount_price);

        // Trace: mountPrice1 = 100 and cutPrice1 = 10 show "满100元" on the first threshold label
        // and "10" on its discount label.
        tvVoucherNumber.setText(totalCutPrice + "");
        tvCut1.setText(cutPrice1 + "");
        tvCut2.setText(cutPrice2 + "");
        tvCut3.setText(cutPrice3 + "");
        tvMount1.setText("满" + mountPrice1 + "元");
        tvMount2.setText("满" + mountPrice2 + "元");
        tvMount3.setText("满" + mountPrice3 + "元");
        // The close icon dismisses the dialog. Only when a login screen instance exists does it
        // also finish that screen and this one; otherwise the user stays here.
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    if (LoginFormalActivity.instance!=null) {
                        LoginFormalActivity.instance.finish();
                        finish();
                    }
                }
            }
        });
        // Outside taps are ignored, so the dialog closes only through the close icon or the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setView(popupView);
        alertDialog.show();
        alertDialog.getWindow().setLayout(getScreenWidth(this) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        //按返回键时关闭对话框和页面
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts on the first back event, not on auto-repeats. It finishes this screen and
                // any login screen instance, then dismisses the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                    if (LoginFormalActivity.instance!=null) {
                        LoginFormalActivity.instance.finish();
                    }
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's default back
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    protected void destroyActivity() {
        // Unbinding nulls the view fields that the get-code callback checks; unregistering pairs
        // with the registration in createActivity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers String events here on the main thread; only "stateMessage" restarts the
     * countdown on the get-code label.
     */
    public void onEventMainThread(String event) {
        if ("stateMessage".equals(event)) {
            countDown();
        }
    }
}
