/*
 * Collects a family member's name, ID number, phone and address, checks them, and posts them to
 * the family-member endpoint. onCreate binds the fields through ButterKnife and attaches an emoji
 * filter to the ID and detail-address boxes. The region can only be set through the city picker,
 * which fills province, city and area. Tapping the confirm view runs sureAdd, which reads the
 * trimmed text via initData and stops at the first failed check with a toast. If every check
 * passes, it shows a loading GIF during the request, and on success broadcasts "changeSuccess"
 * with the name and closes.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cunoraz.gifview.library.GifView;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMemberActivity extends AppCompatActivity {
    @Bind(R.id.et_input_nickname)
    EditText etName;//姓名
    @Bind(R.id.et_input_id_number)
    EditText etIDNumber;//身份证号码
    @Bind(R.id.et_input_phone)
    EditText etPhone;//联系电话
    @Bind(R.id.tv_input_location_address)
    TextView tvLocation;//省市区
    @Bind(R.id.et_input_detail_address)
    EditText etDetailAddress;//详细地址
    @Bind(R.id.iv_suggestion)
    ImageView ivSuggestion;
    @Bind(R.id.gif_view)
    GifView mGifView;
    /**
     * Form snapshot: the first four are refilled by initData on each confirm, while province, city
     * and area are set only by the city picker and stay null until an area is chosen.
     */
    private String nickName, idNumber, contactPhone, detailAddress, province, city, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, and ButterKnife.bind must
        // follow setContentView so the views it looks up already exist.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        // Above KitKat the status bar is restyled through StatusBarUtil, and the root layout fits
        // system windows so content is padded clear of the bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.transparencyBar(this);
            StatusBarUtil.StatusBarLightMode(this);
            findViewById(R.id.layout_main).setFitsSystemWindows(true);
        }
        // Both boxes share the emoji filter below plus a length cap: 30 characters for the detail
        // address, and 18 for the ID number, the length of the first ID pattern in sureAdd.
        etDetailAddress.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});
        etIDNumber.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(18)});
        MainApplication.getInstance().addActivity(this);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, which include a font scale of 1, so the
        // system font-size setting does not enlarge this screen's text.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @OnClick({R.id.iv_back_baseAct, R.id.tv_input_location_address, R.id.iv_suggestion, R.id.tv_sure_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_baseAct://返回
                finish();
                break;
            case R.id.tv_input_location_address://选择地址
                selectLocationArea();
                break;
            // The location text and the suggestion icon both open the same picker.
            case R.id.iv_suggestion://选择地址
                selectLocationArea();
                break;
            case R.id.tv_sure_change:
                sureAdd();
                break;
        }
    }

    /**
     * 确定添加
     */
    private void sureAdd() {
        initData();
        // Checks run in this order and stop at the first failure with a toast: empty name, name
        // pattern, empty ID, ID pattern, phone, then region.
        if (nickName.length() == 0) {
            toast("请填写姓名");
        } else {
            //检查输入的汉字和英文是否符合要求
            String isSureName = "^([\\u4e00-\\u9fa5 ]{1,20}$|[a-zA-Z\\/ ]{1,20})$";
            // The name must be 1 to 20 Chinese characters and spaces, or 1 to 20 Latin letters,
            // slashes and spaces, with no mixing, so "张三" and "Tom Lee" pass but "张San" fails.
            if (!nickName.matches(isSureName)) {
                toast("请填写正确的姓名");
            } else {
                if (idNumber.length() == 0) {
                    toast("请填写身份证号码");
                } else {
                    //身份证验证
                    String isSureID = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}$)";
                    // The first alternative takes 18 characters: a six-digit area code not
                    // starting with 0, a year beginning 18, 19, 2 or 3, month 01 to 12, a day
                    // field, three digits and a final digit or X/x.
                    if (!idNumber.matches(isSureID)) {
                        toast("请输入正确的身份证号码");
                    } else {
                        // An empty phone also lands in the else branch; only a leading 1 and at
                        // least 11 characters are required.
                        if (contactPhone.startsWith("1") && contactPhone.length() >= 11) {
                            // The placeholder text means the picker has not yet set province, city
                            // and area.
                            if (tvLocation.getText().equals("请选择所在地区")) {
                                toast("请选择所在地区");
                            } else {
                                mGifView.setVisibility(View.VISIBLE);
                                mGifView.play();
                                HttpUtils.with(this).
                                        post()
                                        .url(HeadURL.getUrlHead() + NetWorkURL.myFamilyURL)
                                        .addParam("name", nickName)
                                        .addParam("identity", idNumber)
                                        .addParam("mobile_phone", contactPhone)
                                        .addParam("province", province)
                                        .addParam("city", city)
                                        .addParam("area", area)
                                        .addParam("address", detailAddress)
                                        .execute(new HttpCallBack() {
                                            @Override
                                            public void httpCallBackSuccess(String result) {
                                                // mGifView is checked for null because unbind clears
                                                // it if the activity is destroyed before the
                                                // response arrives.
                                                if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                                                    mGifView.pause();
                                                    mGifView.setVisibility(View.GONE);
                                                }
                                                // Receivers registered for the "changeSuccess"
                                                // action get the new member's name under "addName"
                                                // before this screen closes.
                                                Intent intent = new Intent("changeSuccess");
                                                intent.putExtra("addName", nickName);
                                                sendBroadcast(intent);
                                                finish();
                                            }

                                            @Override
                                            public void httpCallBackFailure(String error) {
                                                // On failure only the indicator is hidden; the form
                                                // stays filled so the user can confirm again.
                                                if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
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
                }
            }
        }
    }

    /**
     * 拖入城市选择器
     */
    private void selectLocationArea() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvLocation.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(ivSuggestion.getWindowToken(), 0);
        // The wheels open on a preset province, city and district, do not wrap around, and show
        // seven rows.
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(15)
                .title("选择所在地区")
                .titleTextColor("#575757")
                .backgroundPop(0xffffff)
                .textColor(Color.parseColor("#575757"))
                .province("浙江省")
                .city("杭州市")
                .district("滨江区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .confirTextColor("#778ef2")
                .cancelTextColor("#575757")
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // The picker passes province, city and district in that order; they are shown
                // joined by spaces and kept for the request.
                tvLocation.setText(citySelected[0] + " " + citySelected[1] + " " + citySelected[2]);
                province = citySelected[0];
                city = citySelected[1];
                area = citySelected[2];
            }

            @Override
            public void onCancel() {
                Toast.makeText(AddMemberActivity.this, "已取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 校验手机号
    public static boolean isMobileNO(String mobiles) {
        // Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more; matches requires
        // the whole string to fit.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    private void initData() {
        // Text is trimmed, so input of only spaces counts as empty in sureAdd.
        nickName = getText(etName);
        idNumber = getText(etIDNumber);
        contactPhone = getText(etPhone);
        detailAddress = getText(etDetailAddress);
    }

    protected String getText(TextView editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Shared by the ID and detail-address boxes; it tests each inserted chunk against the emoji
     * and symbol ranges in the pattern.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            String str = null;
            // Returning "" drops the whole inserted chunk, so pasting letters with one emoji among
            // them inserts nothing; returning null keeps the input unchanged.
            if (emojiMatcher.find()) {
                toast("不支持输入表情");
                return "";
            }
            return str;
        }
    };

    protected void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
