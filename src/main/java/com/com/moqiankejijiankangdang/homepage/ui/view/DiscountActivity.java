/*
 * Lets the user pick a voucher for a set meal at a hospital, redeem an exchange code, or choose no
 * voucher, and reports the choice by broadcast. createActivity inflates and binds the layout.
 * initData then reads the caller's extras and starts the voucher request, setData attaches the
 * adapter and the exchange-code header, and setListener wires the taps. Voucher results live in
 * mData, which is shared with DiscountAdapter; the header shifts every row by one, so list
 * position p maps to mData index p - 1. Picking a voucher or no voucher sends a "changeSuccess"
 * broadcast with price and code extras and closes the screen.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.DiscountBean;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.DiscountAdapter;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：优惠信息界面
 */
public class DiscountActivity extends BaseActivity implements View.OnTouchListener {
    private String TAG = DiscountActivity.class.getSimpleName();
    @Bind(R.id.lv_voucher_act)
    ListView mListView;
    @Bind(R.id.gif_view)
    GifView mGifView;
    @Bind(R.id.tv_no_use_voucher)
    TextView tvNoUse;
    /**
     * loadData clears and refills this same list, never replacing it, then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<DiscountBean.ResultsBean> mData;
    private DiscountAdapter mAdapter;
    /**
     * Read from the starting intent's extras and sent as set_meal_id and hospital_id to the
     * voucher query; Bundle.getInt gives 0 when the key is absent.
     */
    private int setMealId;
    private Bundle extras;
    private int hospitalId;
    /**
     * Scratch copies of the last tapped row's status and scope flag, used only to decide whether
     * the tap selects it.
     */
    private String status;
    private boolean isUsableForScope;
    /**
     * extrasMountPrice and extrasCutPrice hold the caller's current choice as text and are used to
     * re-highlight it; the other three hold the voucher picked here and go into the result
     * broadcast.
     */
    private String mountPrice, cutPrice, code, extrasMountPrice, extrasCutPrice;
    public static DiscountActivity instance = null;

    @Override
    protected void createActivity() {
        setTitleName("优惠信息");
        setShareVisible(View.GONE);
        initView(R.layout.activity_discount);
        // Keeps the keyboard closed on entry even though the list header contains an edit text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must follow initView, because binding looks the views up in the layout that initView
        // inflates.
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        instance = this;
        // initData must run before setData, since setData attaches the mAdapter that initData
        // creates.
        initData();
        setData();
        setListener();
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the exchange-code header
                if (position == 0) {
                    return;
                }
                // Rows are offset by the header, so tapping position 3 reads mData index 2. Only a
                // voucher with status 0 that is also usable for this scope can be picked; any
                // other tap does nothing and leaves the screen open.
                status = Integer.toString(mData.get(position - 1).getStatus());
                isUsableForScope = mData.get(position - 1).isIs_usable_for_scope();
                if (status.equals("0") && isUsableForScope) {
                    mAdapter.setFocus(position - 1);
                    mountPrice = mData.get(position - 1).getMount_price();
                    cutPrice = mData.get(position - 1).getCut_price();
                    code = mData.get(position - 1).getCode();
                    // Carries the picked voucher's prices and code; "type" is always the literal
                    // "type".
                    Intent intent = new Intent("changeSuccess");
                    intent.putExtra("mountPrice", mountPrice);
                    intent.putExtra("cutPrice", cutPrice);
                    intent.putExtra("code", code);
                    intent.putExtra("type", "type");
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight and sends the same action with empty price and code
                // strings, which is how "no voucher" is reported.
                mAdapter.setFocus(-1);
                Intent intent = new Intent("changeSuccess");
                intent.putExtra("mountPrice", "");
                intent.putExtra("cutPrice", "");
                intent.putExtra("code", "");
                intent.putExtra("type", "type");
                sendBroadcast(intent);
                finish();
            }
        });
    }

    private void initData() {
        mData = new ArrayList<>();
        mAdapter = new DiscountAdapter(this, mData);
        extras = getIntent().getExtras();
        setMealId = extras.getInt("set_meal_id");
        hospitalId = extras.getInt("hospital_id");
        extrasMountPrice = extras.getString("mountPrice");
        extrasCutPrice = extras.getString("cutPrice");
        Log.d(TAG, "initData: " + "setMealId:" + setMealId + "hospitalId:" + hospitalId
                + "extrasMountPrice:" + extrasMountPrice + "extrasCutPrice:" + extrasCutPrice);
        // Only starts the request; the list is filled later, in loadData's success callback.
        loadData();
    }

    /**
     * Returning "" drops the typed or pasted chunk and returning null keeps it unchanged. Checks
     * run in order: emoji, a lone space, Chinese characters, then special characters, and only the
     * first match shows a toast.
     */
    InputFilter inputFilter = new InputFilter() {
        //过滤表情正则表达式
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);//过滤非法字符

        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？¥]";
        //特殊字符过滤正则表达式
        Pattern zifu = Pattern.compile(speChat);
        //汉字过滤正则表达式
        Pattern hanzi = Pattern.compile("[\\u4E00-\\u9FA5]+$");

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                Toast.makeText(DiscountActivity.this, "不支持输入表情", Toast.LENGTH_SHORT).show();
                return "";
            } else if (charSequence.equals(" ")) {
                return "";
            } else if (hanzi.matcher(charSequence).find()) {
                Toast.makeText(DiscountActivity.this, "不支持输入汉字", Toast.LENGTH_SHORT).show();
                return "";
            } else if (zifu.matcher(charSequence).find()) {
                Toast.makeText(DiscountActivity.this, "不支持输入特殊字符", Toast.LENGTH_SHORT).show();
                return "";
            } else {
                return null;
            }
        }
    };

    private void setData() {
        mListView.setAdapter(mAdapter);
        // Lets the header's edit text take focus even though it sits inside the list.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        View viewHead = View.inflate(this, R.layout.head_view_discount, null);
        final EditText etExchangeCode = (EditText) viewHead.findViewById(R.id.et_input_exchange_code);
        etExchangeCode.setOnTouchListener(this);
        // The custom filter runs first, then LengthFilter caps the code at 10 characters.
        etExchangeCode.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(10)});
        TextView tvExchange = (TextView) viewHead.findViewById(R.id.tv_exchange_at_once);
        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // An input of only spaces counts as empty after trim and is rejected without a
                // request.
                if (etExchangeCode.getText().toString().trim().length() == 0) {
                    Toast.makeText(DiscountActivity.this, "请输入正确的兑换码", Toast.LENGTH_SHORT).show();
                } else {
                    // The GIF serves as a loading indicator; it is hidden on failure below, or in
                    // loadData's success callback.
                    mGifView.setVisibility(View.VISIBLE);
                    mGifView.play();
                    HttpUtils.with(DiscountActivity.this)
                            .post()
                            .url(HeadURL.getUrlHead() + "api/charge/exchange/")
                            .addParam("code", etExchangeCode.getText().toString().trim())
                            .execute(new HttpCallBack() {
                                @Override
                                public void httpCallBackSuccess(String result) {
                                    // Refetches the voucher list, and that request hides the GIF.
                                    // Note that the broadcast below carries no extras, unlike the
                                    // selection broadcasts.
                                    loadData();
                                    Toast.makeText(DiscountActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                                    etExchangeCode.setText("");
                                    Intent intent = new Intent("changeSuccess");
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void httpCallBackFailure(String error) {
                                    if (mGifView != null && mGifView.isPlaying()) {
                                        mGifView.pause();
                                        mGifView.setVisibility(View.GONE);
                                    }
                                }
                            });
                }

            }
        });
        // Added after setAdapter, and it occupies list position 0, which the item click handler
        // skips.
        mListView.addHeaderView(viewHead);
    }


    private void loadData() {
        Log.d(TAG, "setMealId: " + setMealId + "hospitalId:" + hospitalId);
        HttpUtils.with(this)
                .post().url(HeadURL.getUrlHead() + NetWorkURL.discountURL)
                .addParam("hospital_id", hospitalId)
                .addParam("set_meal_id", setMealId)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // unbind in destroyActivity nulls mGifView, so null here means the screen
                        // is gone and the response is ignored.
                        if (mGifView == null) {
                            return;
                        }
                        mData.clear();
                        DiscountBean data = new Gson().fromJson(result, DiscountBean.class);
                        mData.addAll(data.getResults());
                        if (mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // The "no voucher" option only appears when the server reports at least
                        // one voucher.
                        if (data.getCount() == 0) {
                            tvNoUse.setVisibility(View.GONE);
                        } else {
                            tvNoUse.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Re-highlights the caller's current voucher by numeric price match, so
                        // "100" and "100.00" both parse to 100.0 and count as equal. The match
                        // also requires status 0 and usable-for-scope.
                        for (int i = 0; i < mData.size(); i++) {
                            // An empty string or either placeholder label means the caller had no
                            // voucher chosen, so nothing is highlighted.
                            if (extrasMountPrice.equals("暂无可用代金券") || extrasMountPrice.equals("暂无代金券") || extrasMountPrice.equals("")) {
                                break;
                            }
                            if (Integer.toString(mData.get(i).getStatus()).equals("0") && mData.get(i).isIs_usable_for_scope()
                                    && Float.parseFloat(extrasMountPrice) == Float.parseFloat(mData.get(i).getMount_price())
                                    && Float.parseFloat(extrasCutPrice) == Float.parseFloat(mData.get(i).getCut_price())) {
                                mAdapter.setFocus(i);
                            }
                        }
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility() == View.VISIBLE && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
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
        // Clears the bound view fields, which the pending network callbacks check before touching
        // views.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a finger is down on the exchange-code field, the list is asked not to intercept
        // the gesture, so it can't steal the touch as a scroll. Interception is allowed again on
        // ACTION_UP.
        switch (v.getId()) {
            case R.id.et_input_exchange_code:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                break;
        }
        // Returning false leaves the event to the edit text's own handling, so focus and cursor
        // placement still work.
        return false;
    }
}
