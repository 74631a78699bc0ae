package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.bean.HospitalDetailBean;
import com.com.moqiankejijiankangdang.homepage.dialog.ShareDialog;
import com.com.moqiankejijiankangdang.homepage.mobileCustomerService.MobileCustomerService;
import com.com.moqiankejijiankangdang.homepage.ui.fragment.HospitalDetailFragment;
import com.com.moqiankejijiankangdang.homepage.ui.fragment.MealListFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 医院介绍界面
 */
public class HospitalDetailActivity extends AppCompatActivity {
    @Bind(R.id.back_img)
    ImageView mBackImg;
    @Bind(R.id.share_img)
    ImageView mShareImg;
    @Bind(R.id.kefu_img)
    ImageView mKefuImg;
    @Bind(R.id.test_list_tv)
    TextView mTestListTv;
    @Bind(R.id.hospital_detail_tv)
    TextView mHospitalDetailTv;
    @Bind(R.id.test_list_view)
    View mTestListView;
    @Bind(R.id.hospital_detail_view)
    View mHospitalDetailView;
    @Bind(R.id.message_number_tv) //小圆点，图片上展示未读消息条数的位置
            TextView mMessageNumberTv;
    @Bind(R.id.message_numberTow_tv)
    TextView mMessageNumberTowTv;
    @Bind(R.id.gif_view)
    GifView mGifView;

    private FragmentManager manager;
    private MealListFragment mealListFragment;
    private HospitalDetailFragment hospitalDetailFragment;
    private String mealURL;
    private boolean isCheckedMealList = false; //检测套餐列表的是否被点击过
    private boolean isCheckedHospitalDetail = false; //检测医院详情是否被点击过
    private int cityCardId; //城市卡ID
    private String hospitalURL; //医院介绍URL
    private List<String> hospitalDetail; //医院介绍图片信息列表
    private int messageNum; //消息数量
    private boolean isCityCard; //是否是城市卡
    private HospitalDetailBean hospitalDetailBean; //医院信息类
    private TextView mHospitalNameTv; //医院名称
    private ImageView mHospitalImg; //医院图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hospital_detail);
        initView();
        manager = getSupportFragmentManager();
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        EventBus.getDefault().register(this);
        //获取未读消息
        GetunreadMessage();
        MainApplication.getInstance().addActivity(this);

        mTestListTv.setVisibility(View.VISIBLE);
        // 局部变量，成员字段保持为空
        MealListFragment mealListFragment = new MealListFragment();
        //设置套餐列表为默认选项
        changeFragment(mealListFragment);

        Intent intentHospitalDital = getIntent();
        hospitalURL = intentHospitalDital.getStringExtra("hospitalURL");
        mealURL = intentHospitalDital.getStringExtra("mealURL");
        isCityCard = intentHospitalDital.getBooleanExtra("isCityCard",false);
        cityCardId = intentHospitalDital.getIntExtra("city_card_id",0);
        if (isCityCard){
            mShareImg.setVisibility(View.GONE);
        }
        //向套餐列表传递信息
        Bundle bundle = new Bundle();
        bundle.putString("mealURL",mealURL);
        mealListFragment.setArguments(bundle);

        GetHospitalDate();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * 连接网络获取医院信息
     */
    private void GetHospitalDate() {
        if (hospitalURL != null) {
            showLoading();
            HttpUtils.with(this).getCache().url(hospitalURL).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    Log.e("CITYTAG","hospitalURL:" + hospitalURL + "---httpCallBackSuccess: " + result);
                    hideLoading();
                    Gson gson = new Gson();
                    hospitalDetailBean = gson.fromJson(result, HospitalDetailBean.class);
                    AddDateView();
                }

                @Override
                public void httpCallBackFailure(String error) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * 添加要展示的信息
     */
    private void AddDateView() {
        if (hospitalDetailBean != null) {
            hospitalDetail = hospitalDetailBean.getPics();
            if (hospitalDetail != null && hospitalDetail.size() != 0) {
                try {
                    Glide.with(this)
                            .load(hospitalDetail.get(0) + "?imageMogr2/auto-orient/thumbnail/!800x400r/gravity/Center/crop/800x400/format/jpg/blur/1x0/quality/75|imageslim")
                            .placeholder(R.mipmap.icon_noimage)
                            .error(R.mipmap.icon_noimage)
                            .into(mHospitalImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    mHospitalImg.setBackgroundResource(R.mipmap.icon_noimage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mHospitalNameTv.setText(hospitalDetailBean.getName());
        }
    }

    @OnClick({R.id.back_img, R.id.share_img, R.id.kefu_img, R.id.test_list_tv, R.id.hospital_detail_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();

                break;
            case R.id.share_img:
                //分享界面
                SharMessage();
                break;
            case R.id.kefu_img:
                //电話客服
                MobileCustomerService mobileCustomerServices = new MobileCustomerService(this);
                mobileCustomerServices.MobileCustomerServiceClick();


                break;
            //点击套餐列表，列表被选中，屏幕展示套餐列表
            case R.id.test_list_tv:
                isCheckedMealList = true;
                isCheckedHospitalDetail = false;
                if (mealListFragment == null) {
                    mealListFragment = new MealListFragment();
                    changeFragment(mealListFragment);
                    Bundle bundlemeal = new Bundle();
                    bundlemeal.putString("mealURL", mealURL);
                    //传递城市卡信息
                    bundlemeal.putInt("city_card_id", cityCardId);
                    mealListFragment.setArguments(bundlemeal);

                } else {
                    changeFragment(mealListFragment);
                }
                break;
            //点击医院介绍，列表被选中，屏幕展示医院介绍
            case R.id.hospital_detail_tv:
                hideLoading();
                isCheckedHospitalDetail = true;
                isCheckedMealList = false;
                if (hospitalDetailFragment == null) {
                    hospitalDetailFragment = new HospitalDetailFragment();
                    changeFragment(hospitalDetailFragment);
                    Bundle bundlehospital = new Bundle();
                    bundlehospital.putString("hospitalURL", hospitalURL);
                    hospitalDetailFragment.setArguments(bundlehospital);
                } else {
                    changeFragment(hospitalDetailFragment);
                }
                break;
            default:
                break;

        }
        if (isCheckedMealList && !isCheckedHospitalDetail) {
            mTestListView.setVisibility(View.VISIBLE);
            mTestListTv.setTextColor(Color.parseColor("#778ef2"));
        } else {
            mTestListView.setVisibility(View.INVISIBLE);
            mTestListTv.setTextColor(Color.parseColor("#333333"));
        }
        if (!isCheckedMealList && isCheckedHospitalDetail) {
            mHospitalDetailView.setVisibility(View.VISIBLE);
            mHospitalDetailTv.setTextColor(Color.parseColor("#778ef2"));
        } else {
            mHospitalDetailView.setVisibility(View.INVISIBLE);
            mHospitalDetailTv.setTextColor(Color.parseColor("#333333"));

        }


    }

    /**
     * 界面切换逻辑
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout_hospitaldetail, fragment);
        transaction.commit();
    }

    /**
     * 分享信息
     */
    private void SharMessage() {
        if (hospitalDetailBean != null) {
            ShareDialog dialog = new ShareDialog(this, R.style.ShareDialogStyle);
            Window window = dialog.getWindow();
            dialog.setCount(this, "", hospitalDetailBean.getShare_url(), hospitalDetailBean.getName() + "的体检套餐");
            window.setGravity(Gravity.BOTTOM);
        }
    }

    //自定义的类型 接收到了事件后的回调
    public void onEventMainThread(String tag) {
        if ("GetNumMessage".equals(tag)) {
            GetunreadMessage();

        }
    }

    /**
     * 获取未读消息
     */
    public void GetunreadMessage() {
        MainApplication mainApplication = new MainApplication();
        messageNum = mainApplication.getMessageNumbers();
        if (messageNum > 0) {
            if (messageNum > 9) {
                mMessageNumberTv.post(new Runnable() {
                    @Override
                    public void run() {
                        mMessageNumberTv.setVisibility(View.VISIBLE);
                        mMessageNumberTowTv.setVisibility(View.GONE);
                        if (messageNum > 999) {
                            mMessageNumberTv.setText("999+");
                        } else {
                            mMessageNumberTv.setText("" + messageNum);
                        }
                    }
                });
            } else {
                mMessageNumberTowTv.post(new Runnable() {
                    @Override
                    public void run() {
                        mMessageNumberTv.setVisibility(View.GONE);
                        mMessageNumberTowTv.setVisibility(View.VISIBLE);
                        mMessageNumberTowTv.setText("" + messageNum);
                    }
                });
            }
        } else {
            mMessageNumberTv.setVisibility(View.GONE);
            mMessageNumberTowTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void showLoading() {
        if (mGifView != null) {
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
        }
    }

    private void hideLoading() {
        if (mGifView != null && mGifView.isPlaying()) {
            mGifView.pause();
            mGifView.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mHospitalNameTv = (TextView) findViewById(R.id.hospital_name_tv);
        mHospitalImg = (ImageView) findViewById(R.id.hospital_img);
    }
}
