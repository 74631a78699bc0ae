/*
 * Lets the user withdraw an amount, passed in by the launching intent, to a bank card. initData
 * shows the amount and switches the submit button's background as the three inputs change.
 * submitCash validates card number, branch and name in order, then opens a confirm dialog that
 * repeats the entries. Only that dialog's confirm button posts the withdrawal, with a loading
 * animation. A successful post opens a second dialog whose button closes the page and broadcasts
 * "cashSuccess", and shared fields carry the inputs and URL from validation into the request.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.listener.IEditTextChangeListener;
import com.com.moqiankejijiankangdang.personlcenter.utils.WorksSizeCheckUtil;
import com.cunoraz.gifview.library.GifView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现页面
 */

public class CashActivity extends BaseActivity {


    @Bind(R.id.tv_cash_number)
    TextView tvCashNumber;
    @Bind(R.id.et_input_card)
    EditText etBank;
    @Bind(R.id.et_input_cardNum)
    EditText etCardNum;
    @Bind(R.id.et_input_name)
    EditText etName;
    @Bind(R.id.tv_cash_atOnce)
    TextView tvCashAtOnce;
    @Bind(R.id.gif_view)
    GifView mGifView;


    private String cashNumber;
    private String withdrawUrl;
    private String cardNum;
    private String bank;
    private String name;

    @Override
    protected void createActivity() {
        setTitleName("提现");
        setShareVisible(View.GONE);
        initView(R.layout.activity_cash);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        initData();

        // Each input passes inputFilter first and then a length cap: 18 characters for name and
        // branch, 19 for the card number. With the 16-character minimum in submitCash, card
        // numbers of 16–19 characters are accepted.
        etName.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(18)});
        etBank.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(18)});
        etCardNum.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(19)});
    }

    private void initData() {


        cashNumber = getIntent().getStringExtra("cashNumber");
        withdrawUrl = getIntent().getStringExtra("withdrawUrl");

        Log.d("initData", "cashNumber: "+cashNumber+"---withdrawUrl："+withdrawUrl);
        // Exactly "0.00" is displayed as "0"; any other string, such as "12.50", is displayed
        // unchanged.
        if (cashNumber.equals("0.00")){
            tvCashNumber.setText("0");
        }else {
            tvCashNumber.setText(cashNumber);
        }

        // The watcher receives the submit button and the three fields; the callback set next gets
        // a has-content flag and picks the active or inactive background shape for the button.
        WorksSizeCheckUtil.textChangeListener changeListener = new WorksSizeCheckUtil.textChangeListener(tvCashAtOnce);
        changeListener.addAllEditText(etCardNum,etBank,etName);
        WorksSizeCheckUtil.setmChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasConent) {
                if (isHasConent){
                    tvCashAtOnce.setBackgroundResource(R.drawable.cash_at_once_shape);
                }else {
                    tvCashAtOnce.setBackgroundResource(R.drawable.cash_no_text_shape);

                }

            }
        });
    }


    /**
     * Both the annotation and the generated binder route these four IDs here; the switch picks the
     * action by ID, and two different views open the same question page.
     */
    @Override
    @OnClick({R.id.iv_back_baseAct, R.id.tv_cash_atOnce, R.id.iv_common_question, R.id.tv_cjwt})
    public void onClick(View v) {
        switch (v.getId()){
            //点击 返回上一个页面
            case R.id.iv_back_baseAct:
                finish();
                break;
            //点击提交提现信息开始执行提现的操作
            case R.id.tv_cash_atOnce:
                submitCash();
                break;
            //点击常见问题按钮，跳转到常见问题页面
            case R.id.iv_common_question:
                Intent intent = new Intent(this,CommonViewQuestionActivity.class);
                startActivity(intent);
                break;
            //点击常见问题按钮，跳转到常见问题页面
            case R.id.tv_cjwt:
                Intent intentCjwt = new Intent(this,CommonViewQuestionActivity.class);
                startActivity(intentCjwt);
                break;

        }
    }

    private void submitCash() {
        cardNum = getText(etCardNum);
        bank = getText(etBank);
        name = getText(etName);
        // Validation stops at the first problem with a toast: card number empty or under 16
        // characters, then branch empty, then name empty or not matching the pattern. For example,
        // a 15-character card number shows the under-16 message.
        if (cardNum.length() == 0){
            toast("请填写银行卡号");
            return;
        }else if (cardNum.length() < 16){
            toast("银行卡号不能少于16位");
            return;
        }
        if(bank.length() == 0){
            toast("请填写所在支行");
            return;
        }
        if (name.length() == 0){
            toast("请填写姓名");
            return;
        }else {
            // The name must be 1–20 characters, made up entirely of Chinese characters and spaces
            // or entirely of Latin letters, slashes and spaces.
            String isName = "^([\\u4e00-\\u9fa5 ]{1,20}$|[a-zA-Z\\/ ]{1,20})$";
            if (!name.matches(isName)){
                toast("请输入正确的姓名");
                return;
            }
        }

        //信息无误后进入弹窗界面
        showEditMessage();

    }

    /**
     *  显示输入的信息，让用户再次确定
     */
    private void showEditMessage() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View popupView = View.inflate(this, R.layout.popup_view_cash,null);
        TextView tvCardNum = (TextView) popupView.findViewById(R.id.tv_popup_cardNum);
        TextView tvBankNum = (TextView) popupView.findViewById(R.id.tv_popup_bankNum);
        TextView tvNameText = (TextView) popupView.findViewById(R.id.tv_popup_nameText);

        tvCardNum.setText(getText(etCardNum));
        tvBankNum.setText(getText(etBank));
        tvNameText.setText(getText(etName));
        Log.d("submitCash", "submitCash: "+withdrawUrl+"---bank_card_id："+cardNum+"---bank："+bank+"---name"+name);
        //点击确定按钮，开始提现的接口，向后台发送提现信息
        final TextView tvSubmit = (TextView) popupView.findViewById(R.id.submit_cash);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the confirm button blocks a second request while this one runs; only
                // the failure path enables it again, since success replaces the dialog.
                tvSubmit.setEnabled(false);
                mGifView.setVisibility(View.VISIBLE);
                mGifView.play();
                // The amount is sent exactly as received from the intent, for example "12.50", not
                // the "0" shown when the extra was "0.00".
                HttpUtils.with(CashActivity.this)
                        .post()
                        .url(withdrawUrl)
                        .addParam("bank_card_id",cardNum)
                        .addParam("bank_name",name)
                        .addParam("bank_card_name",bank)
                        .addParam("withdraw_amount",cashNumber)
                        .execute(new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                // ButterKnife.unbind in destroyActivity nulls mGifView, so a reply
                                // that arrives after the page is destroyed returns here without
                                // touching any views.
                                if (mGifView == null) {
                                    return;
                                }
                                // The animation is hidden only while it is still playing.
                                if (mGifView.isPlaying()){
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                // The confirm dialog is dismissed before the success dialog opens,
                                // so only one is on screen.
                                if (dialog.isShowing()){
                                    dialog.dismiss();
                                }
                                showSuccess();
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                // The same after-destroy null guard as in the success path.
                                if (mGifView != null && mGifView.isPlaying()){
                                    mGifView.pause();
                                    mGifView.setVisibility(View.GONE);
                                }
                                tvSubmit.setEnabled(true);
                                // The engine already shows a server's answer; a failed connection
                                // (an exception's text) is not shown elsewhere.
                                if (error.contains("Exception")) {
                                    toast("提现失败，请稍后重试");
                                }
                            }
                        });
            }
        });
        TextView tvCancel = (TextView) popupView.findViewById(R.id.cancel_cash);
        // Cancel only closes the dialog; the typed values stay in the inputs, and the next submit
        // copies them into the fields again.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog.setView(popupView);
        dialog.show();

        // The width is set after show(), once the dialog window is set up, to 4/5 of the screen
        // width; for example 1080 px gives 864 px, and the height wraps the content.
        dialog.getWindow().setLayout((getScreenWidth(this) * 4 / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 弹出提示操作成功
     */
    private void showSuccess() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View popupView = View.inflate(this, R.layout.popup_success_cash,null);
        TextView tvSubmit = (TextView) popupView.findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and the page, then broadcasts "cashSuccess" to receivers
                // registered for that action.
                dialog.dismiss();
                finish();
                Intent intent = new Intent("cashSuccess");
                sendBroadcast(intent);
            }
        });
        dialog.setView(popupView);
        dialog.show();
        dialog.getWindow().setLayout((getScreenWidth(this) * 4 / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        // Returns the default display's width in pixels, which both dialogs scale by 4/5.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Each insertion is checked as a whole. Text containing an emoji-range character or any of the
     * listed ASCII or full-width punctuation marks is rejected with a toast, and a lone space is
     * dropped without one. Pasting "ab#" inserts nothing, while returning null keeps the text.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        Pattern teshu = Pattern.compile("[`~!@#$%^&*()+=|{}\':;\',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“\'。，、？¥]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            Matcher teshuMatcher = teshu.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(CashActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            }else if (teshuMatcher.find()){
                Toast.makeText(CashActivity.this, "不允许输入特殊字符", Toast.LENGTH_SHORT).show();
                return "";
            }else if (source.equals(" ")){
                return "";
            }
            return null;
        }
    };

    @Override
    protected void stopActivity() {

    }

    @Override
    protected void pauseActivity() {

    }

    @Override
    protected void resumeActivity() {

    }

    @Override
    protected void destroyActivity() {
        // Nulls the bound fields, which the HTTP callbacks check through mGifView.
        ButterKnife.unbind(this);

    }
}
