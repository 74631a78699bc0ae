/*
 * Shows a health test result: it reads the test answers passed in the start intent, posts them as
 * JSON to the set-meals testing endpoint, and fills the score, advice and a recommended package
 * from the parsed reply. createActivity must run initView before initData, because the request
 * callback writes into the views found there. The click handler set by setListener only acts once
 * a reply has been stored in data. A GIF animation shows while the request runs and is stopped in
 * both the success and failure callbacks. Tag lists are drawn by reusing or adding TextViews
 * inside two flow layouts and trimming any extras.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.TestBean;
import com.com.moqiankejijiankangdang.homepage.bean.TestResultBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.ui.flowlayout.FlowLayout;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 测试结果页
 */
public class TestResultActivity extends BaseActivity {

    private Resources resources;
    private TextView txtAddress, txtValue, txtCommend, txtLife, txtName, txtMoney;
    private ImageView img;
    private GifView mGifView;
    private LinearLayout llTjtc;    // 推荐套餐
    /**
     * Set by the success callback and null until then, which is why the click handler checks it
     * before opening the meal detail page.
     */
    private TestResultBean data;

    /**
     * 路由入参的封装
     *
     * @param mContext  context
     * @param data 体测结果
     * @return Intent
     */
    public static Intent getStartIntent(Context mContext, TestBean data) {
        // The bean goes in as a Serializable extra under key res, and initData reads it back with
        // the same key.
        return new Intent(mContext, TestResultActivity.class)
                .putExtra("res", data);
    }

    private FlowLayout tagsOne, tagsTwo;

    @Override
    protected void createActivity() {
        View view = initView(R.layout.main_act_test_result);
        setTitleName(getString(R.string.health_zc));
        setShareVisible(View.GONE);
        MainApplication.getInstance().addActivity(this);
        // Views must be bound before initData, since its request callback writes into them.
        initView(view);
        initData();
        setListener();

    }

    private void setListener(){

        llTjtc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data!=null){
                    // Only the meal URL from the stored reply is passed on to the detail page.
                    startActivity(MealDetailActivity.getStartIntent(TestResultActivity.this,data.getSet_meal_info().getUrl()));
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

    }

    /**
     * 初始化控件
     *
     * @param view view
     */
    private void initView(View view) {
        // Cached for the first setMealTags overload, which reads colour and dimension values from
        // it.
        resources = getResources();
        txtValue = view.findViewById(R.id.txt_value);
        txtCommend = view.findViewById(R.id.txt_description);
        txtLife = view.findViewById(R.id.txt_notice);
        txtName = view.findViewById(R.id.txt_name);
        txtMoney = view.findViewById(R.id.txt_money1);
        img = view.findViewById(R.id.img_meal);
        tagsOne = view.findViewById(R.id.layout_tags);
        tagsTwo = view.findViewById(R.id.layout_meal_tags);
        mGifView = view.findViewById(R.id.gif_view);
        llTjtc = view.findViewById(R.id.ll_tjtc_test_result);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        TestBean tb = (TestBean) getIntent().getSerializableExtra("res");
        if (tb != null) {
            List<String> list = tb.getList();
            // With fewer than 13 answers no request is sent and no loading animation starts, so
            // the result views stay unfilled.
            if (list != null && list.size() >= 13) {
                JSONObject jsonAll = new JSONObject();
                JSONObject json = new JSONObject();
                JSONArray jsonHW = new JSONArray();
                jsonHW.put(tb.getHeight());
                jsonHW.put(tb.getWeight());
                try {
                    // Keys are 1-based question numbers: answer 0 is key 1, key 2 carries [height,
                    // weight], and answers 1 to n-1 move up by two. A 13-item list therefore fills
                    // keys 3 to 14, which makes 14 keys in total.
                    json.put("1", list.get(0));
                    json.put("2", jsonHW);
                    for (int i = 1; i < list.size(); i++) {
                        json.put((i + 2) + "", list.get(i));
                    }
                    jsonAll.put("result", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Started before the call so that either callback can stop it through hideLoading.
                showLoading();
                HttpUtils.with(this)
                        .post()
                        .url(HeadURL.getUrlHead() + "api/set-meals/testing/")
                        .executes(jsonAll.toString(), new HttpCallBack() {
                            @Override
                            public void httpCallBackSuccess(String result) {
                                hideLoading();
                                // The reply is kept in the field so the package click listener can
                                // use it later.
                                data = new Gson().fromJson(result, TestResultBean.class);
                                setData(data);
                            }

                            @Override
                            public void httpCallBackFailure(String error) {
                                hideLoading();
                            }
                        });
            }
        }
    }

    /**
     * 设置数据
     *
     * @param data 网络请求结果
     */
    private void setData(TestResultBean data) {
        if (data != null) {
            txtValue.setText(data.getScore());
            txtCommend.setText(data.getGeneral_commend());
            txtLife.setText(data.getLife_advice());
            TestResultBean.SetMealInfoBean set_meal_info = data.getSet_meal_info();
            txtName.setText(set_meal_info.getName());
            // The price is prefixed with the yuan sign, so a price of 299 shows as ￥299.
            txtMoney.setText(String.format("￥%s", set_meal_info.getPrice()));
            Glide.with(this)
                    .load(set_meal_info.getHospital_icon())
                    .centerCrop()
                    .into(img);
            // Both tag rows depend only on the top-level tags being non-null; the package's own
            // tags go to the second row under that same check.
            if (data.getTags() != null) {
                setMealTags(tagsOne, data.getTags());
                setMealTags(tagsTwo, set_meal_info.getTags(), this);
            }
        }
    }

    /**
     * 设置标签
     *
     * @param layoutMeal flowLayout
     * @param tags       标签数据
     */
    private void setMealTags(FlowLayout layoutMeal, List<String> tags) {
        // Syncs the flow layout's children to the tag list: existing TextViews are reused by
        // index, missing ones are created with white text on a rounded blue background, and
        // surplus ones are removed.
        int txtColor = resources.getColor(R.color.white);
        int txtSize = resources.getDimensionPixelSize(R.dimen.sp_14);
        int padLeft = resources.getDimensionPixelSize(R.dimen.dp_15);
        int padTop = resources.getDimensionPixelSize(R.dimen.dp_2);
        // Looping to the larger of the two counts handles both growing and trimming in one pass.
        int count = Math.max(layoutMeal.getChildCount(), tags.size());
        for (int i = 0; i < count; i++) {
            if (i < tags.size()) {
                TextView txt;
                if (i < layoutMeal.getChildCount()) {
                    txt = (TextView) layoutMeal.getChildAt(i);
                } else {
                    txt = new TextView(this);
                    txt.setBackgroundResource(R.drawable.common_bg_rc_blue);
                    txt.setPadding(padLeft, padTop, padLeft, padTop);
                    txt.setGravity(Gravity.CENTER);
                    // The size is already in pixels from getDimensionPixelSize, so COMPLEX_UNIT_PX
                    // keeps it from being scaled a second time.
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
                    txt.setTextColor(txtColor);

                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The spacing between tags reuses the layout's top padding as the right and
                    // bottom margin.
                    params.rightMargin = params.bottomMargin = layoutMeal.getPaddingTop();
                    layoutMeal.addView(txt, params);
                }
                txt.setText(tags.get(i));
            } else {
                // Each removal shifts later children down, so index tags.size() always points at
                // the next surplus child. With 5 children and 3 tags, i=3 and i=4 both remove
                // index 3, which leaves 3 children.
                layoutMeal.removeViewAt(tags.size());
            }
        }
    }

    /**
     * @param layoutMeal flowLayout
     * @param tags       标签数据
     * @param context    上下文
     */
    private void setMealTags(FlowLayout layoutMeal, List<String> tags, Context context) {
        // Uses the same reuse, create and trim steps as the other overload, but for package tags:
        // a different colour and background, raw 10/5 pixel padding, 10sp text and the layout's
        // bottom padding as the margin.
        int txtColor = context.getResources().getColor(R.color.checked_on);
        int count = Math.max(layoutMeal.getChildCount(), tags.size());
        for (int i = 0; i < count; i++) {
            if (i < tags.size()) {
                TextView txt;
                if (i < layoutMeal.getChildCount()) {
                    txt = (TextView) layoutMeal.getChildAt(i);
                } else {
                    txt = new TextView(context);
                    txt.setBackgroundResource(R.drawable.text_rc_blue_tag);
                    txt.setPadding(10, 5, 10, 5);
                    txt.setGravity(Gravity.CENTER);
                    // The single-argument setTextSize is in sp, unlike the pixel size used in the
                    // other overload.
                    txt.setTextSize(10);
                    txt.setTextColor(txtColor);
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = params.bottomMargin = layoutMeal.getPaddingBottom();
                    layoutMeal.addView(txt, params);
                }
                txt.setText(tags.get(i));
            } else {
                layoutMeal.removeViewAt(tags.size());
            }
        }
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // The null check lets the loading helpers run even when the layout has no GIF view.
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        // Acts only while the animation is playing, so a repeated call, or a call before
        // showLoading, does nothing.
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }
}
