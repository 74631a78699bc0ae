/*
 * Screen where the user redeems a physical check-up card by entering a card number and password.
 * Input filters limit what can be typed into the two fields, and the exchange button posts both
 * values to the server while a GIF plays. A response that parses and displays shows a dialog with
 * the card's area and end date. Dismissing that dialog clears the fields, broadcasts a refresh,
 * and moves on to CityCardActivity. ButterKnife binds the view fields in createActivity and
 * unbinds them in destroyActivity, so those fields are null outside that span.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.PhysicalCardBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.adapter.VoucherAdapter;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhysicalCardActivity extends BaseActivity{

    @Bind(R.id.et_input_card_number)
    EditText etInputCardNumber;
    @Bind(R.id.et_input_card_password)
    EditText etInputCardPs;
    @Bind(R.id.gif_view)
    GifView mGifView;
    @Bind(R.id.tv_call)
    View layoutBottom;
    @Bind(R.id.layout_content)
    View layoutContent;

    /**
     * Hold the values from the most recent exchange attempt and are overwritten on each attempt.
     */
    private String cardNum;
    private String cardPas;

    @Override
    protected void createActivity(){
        initView(R.layout.activity_physical_card);
        setTitleName("城市体检卡");
        setShareVisible(View.GONE);

        // Must run after initView has set the layout and before the fields below are used, because
        // the fields stay null until binding.
        ButterKnife.bind(PhysicalCardActivity.this);
        MainApplication.getInstance().addActivity(this);

        // Filters run in array order: the character filter first, then a hard cap of 9 characters
        // for the number and 8 for the password.
        etInputCardNumber.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(9)});
        etInputCardPs.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(8)});
    }

    @Override
    public Resources getResources(){
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    @OnClick({R.id.iv_back_baseAct,R.id.tv_exchange_at_once})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.iv_back_baseAct:
                finish();
                break;
            case R.id.tv_exchange_at_once:
                exChange();
                break;
        }
    }

    /**
     * 禁止输入表情和空格
     */
    InputFilter inputFilter = new InputFilter() {
        // Compiled once per activity instance because it is a field of the anonymous filter.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]"
                + "|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The pattern is tested against the whole inserted text. Returning "" drops the entire
            // insertion, while null keeps it. Only an insertion that is exactly one space is
            // dropped; longer text that contains spaces passes.
            Matcher emojiMatcher = emoji.matcher(source);
            if(emojiMatcher.find()){
                toast("不支持输入表情");
                return "";
            }else if(source.equals(" ")){
                return "";
            }
            return null;
        }
    };

    private void showGif(){
        // The null check covers calls after ButterKnife.unbind has cleared the field.
        if(mGifView != null){
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    private void hideGif(){
        // Does nothing if the GIF is not playing, so the view stays as it is.
        if(mGifView != null && mGifView.isPlaying()){
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a styled message with the card area and date in bold and enlarged text, then shows it
     * in an undismissable-by-touch dialog sized to 4/5 of the screen width.
     */
    private void showSuccessDialog(final String cardNum, final String date){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = View.inflate(this, R.layout.dialog_physical_card_success, null);
        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know_click);
        TextView tvSucText = (TextView) view.findViewById(R.id.tv_success_text);
        SpannableString text = new SpannableString("您的体检卡为" + cardNum
                + "卡，已存入您的账户中，请于" + date + "之前通过此入口完成预约，祝您身体健康!");
        StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpan_B2 = new StyleSpan(Typeface.BOLD_ITALIC);
        RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(1.2f);
        RelativeSizeSpan sizeSpan033 = new RelativeSizeSpan(1.2f);
        // The prefix has 6 characters, so the area starts at index 6, and the span ends one
        // character past it to include the following 卡. With an area of length 2 the span is [6,
        // 9). A null area throws here, and the caller's catch turns that into the failure toast.
        text.setSpan(styleSpan_B, 6, cardNum.length() + 6 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(sizeSpan03, 6, cardNum.length() + 6 + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text between the area and the date is 13 characters long (卡 plus 12), so the date
        // starts at length + 19. With an area of length 2, that is index 21, and the span runs to
        // 21 + date length.
        text.setSpan(styleSpan_B2, cardNum.length() + 6 + 1 + 12, cardNum.length() + 6 + 12 + 1 + date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(sizeSpan033, cardNum.length() + 6 + 1 + 12, cardNum.length() + 6 + 12 + 1 + date.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSucText.setText(text);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                etInputCardNumber.setText("");
                etInputCardPs.setText("");
                Intent intentRefresh = new Intent("refresh");
                sendBroadcast(intentRefresh);
                startActivity(new Intent(PhysicalCardActivity.this,CityCardActivity.class));
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.show();
        // Applied after show(), so the window exists when the size is set. For example, a screen
        // 1080 pixels wide gives a dialog 864 pixels wide.
        dialog.getWindow().setLayout(VoucherAdapter.getScreenWidth(this) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press is handled, not repeats. It closes both the activity
                // and the dialog, and returning false leaves the default key handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });

    }


    private void exChange(){
        cardNum = getText(etInputCardNumber);
        cardPas = getText(etInputCardPs);
        // The number is checked before the password, so only one toast appears, and no request is
        // sent unless both fields are non-empty.
        if(cardNum.length() == 0){
            toast("请输入卡号");
        }else if(cardPas.length() == 0){
            toast("请输入密码");
        }else{
            showGif();
            HttpUtils.with(this)
                    .post()
                    .url(HeadURL.getUrlHead() + NetWorkURL.cityCard)
                    .addParam("card_num", cardNum)
                    .addParam("card_pwd", cardPas)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result){
                            // Hidden before parsing so the GIF stops whether the dialog or the
                            // toast follows.
                            hideGif();
                            try{
                                // Any parse or display failure is reported to the user with a
                                // toast instead of the dialog.
                                PhysicalCardBean cardBean = new Gson().fromJson(result, PhysicalCardBean.class);
                                showSuccessDialog(cardBean.getArea(), cardBean.getEnd_at());
                            }catch(Exception e){
                                toast("兑换失败，请检查卡号和密码");
                            }
                        }

                        @Override
                        public void httpCallBackFailure(String error){
                            // A failed request only stops the GIF and shows the user no message.
                            hideGif();
                        }
                    });
        }
    }

    @Override
    protected void stopActivity(){

    }

    @Override
    protected void pauseActivity(){

    }

    @Override
    protected void resumeActivity(){

    }

    @Override
    protected void destroyActivity(){
        // Clears the bound fields, which is why showGif and hideGif check for null.
        ButterKnife.unbind(PhysicalCardActivity.this);
    }

}
