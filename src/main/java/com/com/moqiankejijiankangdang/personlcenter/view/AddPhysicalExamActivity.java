/*
 * Collects a person's name, ID-card number and mobile number for a physical exam and posts them to
 * a URL that the launching intent supplies. createActivity inflates the layout and binds the
 * views, then adds an emoji filter to the ID field and hooks up the confirm button. sureCommit
 * checks name, ID and phone in that order and stops at the first failure with a toast. It sends
 * the request only when all three pass, and on success it broadcasts two actions and closes the
 * page.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善体检者信息页面
 */

public class AddPhysicalExamActivity extends BaseActivity {

    @Bind(R.id.et_input_nickname)
    EditText etInputName;
    @Bind(R.id.et_input_phone)
    EditText etInputPhone;
    @Bind(R.id.et_input_id_number)
    EditText etInputIdCard;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    private String nickName;
    private String idNumber;
    private String contactPhone;
    private String addExamInfoUrl;

    @Override
    protected void createActivity() {
        //设置标题栏
        setTitleName("体检者信息");
        //隐藏分享按钮
        setShareVisible(View.GONE);
        initView(R.layout.activity_add_physical_exam);
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        // Filters run in array order: inputFilter may reject the whole insertion first, then
        // LengthFilter caps the field at 18 characters, the longest form the ID pattern accepts.
        etInputIdCard.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18)});
        initData();
    }


    @Override
    public Resources getResources() {
        // A default Configuration is applied to the resources on every call, so values such as
        // font scale come from defaults rather than from the device's settings.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    private void initData() {
        // getStringExtra returns null if the extra is absent; the value is read once here and
        // reused by every later click.
        addExamInfoUrl = getIntent().getStringExtra("addExamInfo");
        //点击确定完成填入信息的操作
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureCommit(addExamInfoUrl);
            }
        });
    }

    private void sureCommit(String addExamInfoUrl) {
        nickName = getText(etInputName);
        idNumber = getText(etInputIdCard);
        contactPhone = getText(etInputPhone);

        if (nickName.length() == 0) {
            toast("请填写姓名");
        } else {
            // The name must be 1–20 characters, made up entirely of Chinese characters and spaces
            // or entirely of Latin letters, slashes and spaces; a mixed value such as "Li 李"
            // fails.
            String isSureName = "^([\\u4e00-\\u9fa5 ]{1,20}$|[a-zA-Z\\/ ]{1,20})$";
            if (!nickName.matches(isSureName)) {
                toast("请填写正确的姓名");
                return;
            }
            if (idNumber.length() == 0) {
                toast("请填写身份证号码");
                return;
            } else {
                // The first alternative is 18 characters: a nonzero digit, five digits, a year
                // starting 18, 19 or 2x, a month 01–12, a day code, three digits, then a digit or
                // X/x. The second is a shorter all-digit form with a two-digit year and no check
                // character.
                String isSureID = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)";
                if (!idNumber.matches(isSureID)) {
                    toast("请输入正确的身份证号码");
                    return;
                } else {
                    // Only the prefix and a minimum length are checked: an 11-character value
                    // starting with 1 passes, while a 10-character value or one starting with 0
                    // fails; nothing here caps the length.
                    if (!contactPhone.startsWith("1") || contactPhone.length() < 11) {
                        toast("请输入正确的手机号");
                    } else {
                        Log.d("完善信息", "loadData: " + addExamInfoUrl);
                        //调用完善体检者信息的接口
                        HttpUtils.with(this)
                                .post()
                                .url(addExamInfoUrl)
                                .addParam("user_name", nickName)
                                .addParam("mobile_phone", contactPhone)
                                .addParam("identity", idNumber)
                                .execute(new HttpCallBack() {
                                    @Override
                                    public void httpCallBackSuccess(String result) {
                                        // Receivers registered for "completeInfo" or
                                        // "deleteSuccess" are told before this page finishes.
                                        Intent intent = new Intent("completeInfo");
                                        sendBroadcast(intent);
                                        Intent intentOr = new Intent("deleteSuccess");
                                        sendBroadcast(intentOr);
                                        finish();
                                    }

                                    @Override
                                    public void httpCallBackFailure(String error) {

                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * If the inserted text contains any character in the two surrogate-pair ranges or
     * U+2600–U+27FF, the whole insertion is rejected with a toast; returning null keeps the
     * insertion unchanged.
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

    public static boolean isMobileNO(String mobiles) {
        // Exactly 11 digits: a leading 1, a second digit of 3, 4, 5, 7 or 8, then nine more
        // digits.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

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
        ButterKnife.unbind(this);
    }
}
