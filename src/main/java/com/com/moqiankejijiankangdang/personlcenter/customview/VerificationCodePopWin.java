/*
 * Shows a full-screen popup where the user types the characters of an image captcha for a given
 * phone number, mirroring the first four characters into four boxes with underlines. Typing drives
 * which of two confirm buttons is visible. The real confirm button POSTs the phone, the current
 * token and the typed code. Tapping the image frame GETs a fresh captcha instead. Both calls
 * replace the shared Captcha_token and image, clear the input and restart a 180-second countdown;
 * when it finishes, a refresh hint appears.
 */
package com.com.moqiankejijiankangdang.personlcenter.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.bean.CodeResoultBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.RefrehCodeBean;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class VerificationCodePopWin extends PopupWindow {
    private FrameLayout codeimage_fly;
    /**
     * 180000 ms is 180 seconds; it must stay declared above timer, because field initializers run
     * in order and timer reads it.
     */
    private int timeNumber = 180000;
    private Button confirm_tow_bt;
    private Button confirm_bt;
    private EditText code_img_input_edit;
    private TextView close_tv;
    private View view;
    private Context mContext;
    private TextView first_tv;
    private TextView second_tv;
    private TextView three_tv;
    private TextView fore_tv;
    private View first_view;
    private View second_view;
    private View three_view;
    private View fore_view;
    private ImageView code_img;
    /**
     * Sent with every verification; overwritten whenever the server supplies a new captcha, so it
     * always matches the image on screen.
     */
    private String Captcha_token;
    private String Captcha_url;
    /**
     * Ticks every 1000 ms but does nothing per tick; only the end of the 180 seconds matters.
     */
    private CountDownTimer timer = new CountDownTimer(timeNumber, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Reveals the refresh hint once the captcha has aged out; the refresh and
            // failed-verification paths hide it again and restart the timer.
            refresh_tv.setVisibility(View.VISIBLE);
        }
    };
    private TextView refresh_tv;
    private CodeResoultBean codeResoultBean;
    private String phoneNumber;

    /**
     * Expects the token and image URL from an earlier captcha request; the countdown starts as
     * soon as the popup is built, not when it is shown.
     */
    public VerificationCodePopWin(Context context, String Captcha_token, String Captcha_url, String phoneNumber) {
        this.mContext = context;
        this.Captcha_token = Captcha_token;
        this.Captcha_url = Captcha_url;
        this.phoneNumber = phoneNumber;

        view = LayoutInflater.from(context).inflate(R.layout.popu_view_verification_code, null);
        codeimage_fly = view.findViewById(R.id.codeimage_fly);
        code_img = view.findViewById(R.id.code_img);
        try {
            // If the image cannot be loaded, the fallback mipmap is drawn instead.
            Glide.with(context).load(Captcha_url).error(R.mipmap.img).into(code_img);
        } catch (Exception e) {

        }
        refresh_tv = view.findViewById(R.id.refresh_tv);
        first_tv = view.findViewById(R.id.first_tv);
        second_tv = view.findViewById(R.id.second_tv);
        three_tv = view.findViewById(R.id.three_tv);
        fore_tv = view.findViewById(R.id.fore_tv);
        close_tv = view.findViewById(R.id.close_tv);
        first_view = view.findViewById(R.id.first_view);
        second_view = view.findViewById(R.id.second_view);
        three_view = view.findViewById(R.id.three_view);
        fore_view = view.findViewById(R.id.fore_view);
        code_img_input_edit = view.findViewById(R.id.code_img_input_edit);
        code_img_input_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        code_img_input_edit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        confirm_bt = view.findViewById(R.id.confirm_bt);
        confirm_tow_bt = view.findViewById(R.id.confirm_tow_bt);
        // Only confirm_bt submits; the text watcher makes it visible only once at least four
        // characters are typed, while confirm_tow_bt has no listener here.
        confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostVerificationCode();
            }
        });
        // The whole image frame is the tap target for requesting a new captcha.
        codeimage_fly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshDate();
            }
        });

        code_img_input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each nesting level handles one more character: for "12" the first two boxes get
                // "1" and "2" and turn highlighted, the length>2 test fails, so the third box is
                // cleared and the inactive button shown. Characters beyond the fourth are never
                // displayed.
                if (s.toString().length() > 0) {
                    if (!MyUtils.equals(s.toString().substring(0, 1), null) || !MyUtils.equals(s.toString().substring(0, 1), "")) {
                        first_tv.setText(s.toString().substring(0, 1));
                        first_view.setBackgroundColor(Color.parseColor("#4983f5"));

                    }
                    if (s.toString().length() > 1) {
                        if (!MyUtils.equals(s.toString().substring(1, 2), null) || !MyUtils.equals(s.toString().substring(1, 2), "")) {
                            second_tv.setText(s.toString().substring(1, 2));
                            second_view.setBackgroundColor(Color.parseColor("#4983f5"));
                        }
                        if (s.toString().length() > 2) {

                            if (!MyUtils.equals(s.toString().substring(2, 3), null) || !MyUtils.equals(s.toString().substring(2, 3), "")) {
                                three_tv.setText(s.toString().substring(2, 3));
                                three_view.setBackgroundColor(Color.parseColor("#4983f5"));
                            }
                            if (s.toString().length() > 3) {

                                if (!MyUtils.equals(s.toString().substring(3, 4), null) || !MyUtils.equals(s.toString().substring(3, 4), "")) {
                                    // Four characters present, so the inactive placeholder is
                                    // swapped for the submitting button.
                                    confirm_tow_bt.setVisibility(View.GONE);
                                    confirm_bt.setVisibility(View.VISIBLE);
                                    fore_tv.setText(s.toString().substring(3, 4));
                                    fore_view.setBackgroundColor(Color.parseColor("#4983f5"));

                                }

                            }else {
                                // Exactly three characters: the fourth box is emptied and
                                // submission disabled again.
                                fore_tv.setText("");
                                fore_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                                confirm_tow_bt.setVisibility(View.VISIBLE);
                                confirm_bt.setVisibility(View.GONE);
                            }

                        }else {
                            three_tv.setText("");
                            three_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                            confirm_tow_bt.setVisibility(View.VISIBLE);
                            confirm_bt.setVisibility(View.GONE);
                        }

                    } else {
                        second_tv.setText("");
                        second_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                        confirm_tow_bt.setVisibility(View.VISIBLE);
                        confirm_bt.setVisibility(View.GONE);
                    }

                } else {
                    // Empty input, for example after a reset via setText(null), restores the first
                    // box and the inactive button.
                    confirm_tow_bt.setVisibility(View.VISIBLE);
                    confirm_bt.setVisibility(View.GONE);
                    first_tv.setText("");
                    first_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Lets touches outside the popup content dismiss it.
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of myline_lay is the boundary; a finger lifted above it, in the root
                // view's coordinates, closes the popup.
                int height = view.findViewById(R.id.myline_lay).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every touch keeps events on the root view from reaching anything
                // beneath the popup.
                return true;
            }
        });
        // Countdown starts before the content view is attached.
        timer.start();
        this.setContentView(view);
        // Full width and height let the translucent background dim the whole screen behind the
        // dialog.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable is needed so the EditText can receive keyboard input inside the popup.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);

    }

    /*
    刷新的接口数据
     */
    private void RefreshDate() {
        // GET with no parameters; the response carries both a new token and a new image URL.
        HttpUtils.with(mContext)
                .get()
                .url(HeadURL.getUrlHead() + NetWorkURL.refreshVerificationCode)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // The new token replaces the old one at once, so a submission made after
                        // this uses the new captcha.
                        RefrehCodeBean refrehCodeBean = new Gson().fromJson(result, RefrehCodeBean.class);
                        Captcha_token = refrehCodeBean.getCaptcha_token();
                        Glide.with(mContext).load(refrehCodeBean.getCaptcha_url()).error(R.mipmap.img_jzz_yz).into(code_img);
                        first_tv.setText(null);
                        second_tv.setText(null);
                        three_tv.setText(null);
                        fore_tv.setText(null);
                        // Clearing the EditText also fires onTextChanged with empty text, which
                        // resets the first box and the buttons a second time.
                        code_img_input_edit.setText(null);
                        first_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                        second_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                        three_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                        fore_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                        confirm_tow_bt.setVisibility(View.VISIBLE);
                        confirm_bt.setVisibility(View.GONE);
                        refresh_tv.setVisibility(View.GONE);
                        // Counts down from the full 180 seconds again for the new captcha.
                        timer.start();
                    }

                    // On failure nothing changes; the old image, token and countdown stay as they
                    // were.
                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });

    }

    /*
      验证验证码
     */
    private void PostVerificationCode() {
        // Sends the phone number given to the constructor, the latest Captcha_token and the
        // current text of the input as form parameters.
        HttpUtils.with(mContext)
                .post()
                .url(HeadURL.getUrlHead() + NetWorkURL.graphicVerificationCode)
                .addParam("mobile_phone", phoneNumber)
                .addParam("captcha_token", Captcha_token)
                .addParam("captcha_code", code_img_input_edit.getText())
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        codeResoultBean = new Gson().fromJson(result, CodeResoultBean.class);
                        // Status 200 means the code was accepted: a short toast is shown,
                        // subscribers are notified and the popup closes.
                        if (codeResoultBean.getStatus() == 200) {
                            Toast.makeText(mContext, "获取成功", Toast.LENGTH_SHORT).show();
                            // Posts the plain String "stateMessage" on the default EventBus, so
                            // only subscribers taking String events receive it.
                            EventBus.getDefault().post("stateMessage");
                            dismiss();
                        } else if (codeResoultBean.content != null) {
                            Glide.with(mContext).load(codeResoultBean.content.getCaptcha_url()).error(R.mipmap.img_jzz_yz).into(code_img);
                            // Switching to the returned token keeps the next submission paired
                            // with the image just loaded.
                            Captcha_token = codeResoultBean.content.getCaptcha_token();
                            Toast.makeText(mContext, "验证码输入错误", Toast.LENGTH_SHORT).show();
                            first_tv.setText(null);
                            second_tv.setText(null);
                            three_tv.setText(null);
                            fore_tv.setText(null);
                            code_img_input_edit.setText(null);
                            first_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                            second_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                            three_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                            fore_view.setBackgroundColor(Color.parseColor("#e7eaf1"));
                            confirm_tow_bt.setVisibility(View.VISIBLE);
                            confirm_bt.setVisibility(View.GONE);
                            refresh_tv.setVisibility(View.GONE);
                            // Same reset as a manual refresh: empty boxes, inactive button, hint
                            // hidden and the 180-second countdown started again.
                            timer.start();
                        }
                    }

                    // Network or server failures leave the entered code and captcha untouched, so
                    // the user can press confirm again.
                    @Override
                    public void httpCallBackFailure(String error) {

                    }
                });

    }
}
