/*
 * Shows one set meal fetched from the "url" extra: its name, price, first hospital, and one
 * inflated row per item, with a GIF spinner while the request runs. The parsed bean is kept in
 * data. The book button passes data, as the "result" extra, to SubmitOrderActivity along with the
 * city-card flag and id copied from this screen's intent. Booking does nothing until a load
 * succeeds. Clicks on any other view go to BaseActivity.onClick.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.MealDetailBean;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

/**
 * 套餐详情: loads the set meal from the "url" extra and books it in SubmitOrderActivity; opened from a
 * city card's hospital ("isCityCard", "city_card_id") the order is made with that card.
 */
public class MealDetailActivity extends BaseActivity {

    private GifView mGifView;
    private TextView tvMealName, tvMealPrice, tvHospitalName;
    private LinearLayout llItems;
    /**
     * Set only by a successful load. onClick checks it for null, so a tap before the response
     * starts nothing.
     */
    private MealDetailBean data;

    /**
     * This intent carries only "url", so a booking from it is made with isCityCard false and card
     * id 0.
     */
    public static Intent getStartIntent(Context context, String url) {
        Intent intent = new Intent(context, MealDetailActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * activityName: the screen that opens this one, as the other screens pass it.
     */
    public static Intent getStartIntent(Context context, String url, String activityName) {
        // putExtra returns the same Intent, so this is the plain intent with "activityName" added.
        return getStartIntent(context, url).putExtra("activityName", activityName);
    }

    @Override
    protected void createActivity() {
        setTitleName("套餐详情");
        setShareVisible(View.GONE);
        initView(R.layout.activity_meal_detail);
        MainApplication.getInstance().addActivity(this);
        mGifView = (GifView) findViewById(R.id.gif_view);
        tvMealName = (TextView) findViewById(R.id.tv_meal_detail_name);
        tvMealPrice = (TextView) findViewById(R.id.tv_meal_detail_price);
        tvHospitalName = (TextView) findViewById(R.id.tv_meal_detail_hospital);
        llItems = (LinearLayout) findViewById(R.id.ll_meal_detail_items);
        // The listener is this activity itself; the onClick override below tells views apart by
        // id.
        findViewById(R.id.tv_book_meal).setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        // The spinner is shown and started before the request; hideGif stops it on both success
        // and failure.
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        HttpUtils.with(this).get().url(getIntent().getStringExtra("url")).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                // Hiding the spinner before parsing means it is gone even if the response cannot
                // be read.
                hideGif();
                data = new Gson().fromJson(result, MealDetailBean.class);
                tvMealName.setText(data.getName());
                // A price of 299, for example, is shown as "¥299".
                tvMealPrice.setText("¥" + data.getPrice());
                // Only the first hospital in the response's hospital list is shown.
                tvHospitalName.setText(data.getHospitals().get(0).getName());
                // Old item rows are removed before new ones are inflated, so a reload does not
                // duplicate them.
                llItems.removeAllViews();
                for (MealDetailBean.ItemsBean item : data.getItems()) {
                    // The inflated view is cast to TextView, so item_meal_detail's root must be a
                    // TextView.
                    TextView tvItem = (TextView) View.inflate(MealDetailActivity.this, R.layout.item_meal_detail, null);
                    // Each row shows the item name on one line and its description on the next.
                    tvItem.setText(item.getName() + "\n" + item.getDescription());
                    llItems.addView(tvItem);
                }
            }

            @Override
            public void httpCallBackFailure(String error) {
                hideGif();
            }
        });
    }

    /**
     * The GIF is paused and hidden only while it is playing, so a second call changes nothing.
     */
    private void hideGif() {
        if (mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_book_meal) {
            if (data != null) {
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                // The whole bean goes as an extra, which putExtra accepts only for a Serializable
                // or Parcelable value.
                intent.putExtra("result", data);
                // When this screen was opened without city-card extras, these default to false and
                // 0.
                intent.putExtra("isCityCard", getIntent().getBooleanExtra("isCityCard", false));
                intent.putExtra("city_card_id", getIntent().getIntExtra("city_card_id", 0));
                startActivity(intent);
            }
        } else {
            super.onClick(v);
        }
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
}
