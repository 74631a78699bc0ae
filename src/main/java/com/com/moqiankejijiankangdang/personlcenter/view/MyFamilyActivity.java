/*
 * Shows the user's family members in a grid loaded from the server, with an extra tile for adding
 * a member. Every (re)load runs the same trio: initData builds a fresh list and adapter and starts
 * the request, setData attaches that adapter, and setListener installs the tap and pull-to-refresh
 * handlers. A pull-to-refresh, via a background thread and the handler, and a "changeSuccess"
 * broadcast both rerun that trio. A failed request whose error reports an invalid token broadcasts
 * "LoginError", which this activity's own receiver answers by wiping stored preferences and
 * closing. Both receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.mobileCustomerService.MobileCustomerService;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.homepage.utils.StatusBarUtil;
import com.com.moqiankejijiankangdang.personlcenter.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyFamilyAdapter;
import com.com.moqiankejijiankangdang.personlcenter.bean.GetDetailBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MyFamilyActivity extends AppCompatActivity{
    @Bind(R.id.list_view_myFamily)
    GridView mGridView;
    @Bind(R.id.swipe_rl_family)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.gif_view)
    GifView mGifView;

    private ArrayList<MyFamilyBean.ResultsBean> mData;
    private MyFamilyAdapter mAdapter;

    /**
     * Created while the activity is constructed, so it runs on the main thread; that lets the
     * refresh thread hand view work back here through message 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // The spinner is stopped right after the new request is issued, not when its
                    // response arrives.
                    initData();
                    setData();
                    setListener();
                    if (mSwipeRefresh != null) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_family);
        ButterKnife.bind(this);

        // Strictly greater than KITKAT, so this runs on API 20 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //激活状态栏
            StatusBarUtil.transparencyBar(this);
            //实现状态栏图标和文字颜色为暗色
            StatusBarUtil.StatusBarLightMode(this);
            //使状态栏和layout重合
            findViewById(R.id.layout_main).setFitsSystemWindows(true);
        }


        MainApplication.getInstance().addActivity(this);

        initData();
        setData();
        setListener();

        // 注册添加成员的广播接受者
        IntentFilter intentFilter = new IntentFilter("changeSuccess");
        // Both receivers are registered after the first load has started, so a broadcast can
        // arrive while that request is still pending.
        registerReceiver(broadCastReceiver, intentFilter);

        //401错误信息广播接收
        IntentFilter intentFilterError=new IntentFilter("LoginError");
        registerReceiver(broadError,intentFilterError);
    }

    // 处理app字体与系统字体大小不一致,固定字体大小
    @Override
    public Resources getResources() {
        // Resetting a fresh Configuration to defaults puts fontScale back to 1.0, so the system
        // font-size setting does not resize this screen's text; this runs on every getResources
        // call.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    private void setListener() {
        if (mGifView != null) {
            // Tapping a tile named "添加成员" opens AddMemberActivity; any other tile sends its bean
            // to ChangeInfoActivity as the "result" extra. Each call installs a new listener that
            // replaces the previous one.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mData.get(position).getName() != null && mData.get(position).getName().equals("添加成员")) {
                        startActivity(new Intent(MyFamilyActivity.this, AddMemberActivity.class));
                    } else {
                        Intent intent = new Intent(MyFamilyActivity.this, ChangeInfoActivity.class);
                        if (mData != null) {
                            // The cast needs ResultsBean to implement Serializable, otherwise
                            // putExtra's argument fails with ClassCastException.
                            intent.putExtra("result", (Serializable) mData.get(position));
                            startActivity(intent);
                        }
                    }
                }
            });

            mSwipeRefresh.setColorSchemeColors(Color.BLACK, Color.BLACK);
            // The distance is in pixels, as is the 200 used for the spinner's resting position
            // below.
            mSwipeRefresh.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新

            mSwipeRefresh.setProgressViewEndTarget(false, 200);

            // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
            mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // 从服务器加载数据
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The two-second pause is followed by a message instead of direct
                                // view calls, because views may only be touched on the main
                                // thread.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mHandler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            });

        }
    }


    private void initData() {
        // Each call replaces both the list and the adapter; the grid keeps showing the old adapter
        // until setData attaches the new one.
        mData = new ArrayList<>();
        mAdapter = new MyFamilyAdapter(this, mData);

        loadData();
    }

    private void loadData() {
        HttpUtils.with(this).get().url(HeadURL.getUrlHead()+ NetWorkURL.myFamilyURL)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // mData and mAdapter are read when the response arrives, so if initData
                        // ran again meanwhile the newer list and adapter are filled.
                        mData.clear();
                        MyFamilyBean data = new Gson().fromJson(result, MyFamilyBean.class);
                        mData.addAll(data.getResults());
                        if (mGifView != null && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // The add tile appears only while there are fewer than 10 members: 9
                        // members give 10 tiles ending with the add tile, while 10 members give 10
                        // tiles and no way to add another.
                        if (mData.size() >= 0 && mData.size() < 10) {
                            MyFamilyBean.ResultsBean resultsBean = new MyFamilyBean.ResultsBean();
                            resultsBean.setName("添加成员");
                            mData.add(resultsBean);
                        }
                        Log.d("resultsBean", "httpCallBackSuccess: " + mData.size());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.isPlaying()) {
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        Log.d("401TAG", "httpCallBackFailure: " + error);

                        try {
                            // Any error text that is not the expected JSON throws here and is
                            // swallowed by the empty catch, leaving only the log line.
                            GetDetailBean detailBean = new Gson().fromJson(error, GetDetailBean.class);
                            if (detailBean != null && detailBean.getDetail()!=null
                                    && detailBean.getDetail().contains("认证令牌无效")) {

                                // This broadcast reaches broadError in this same activity, which
                                // calls loginout.
                                Intent intent = new Intent("LoginError");
                                if (intent != null) {
                                    sendBroadcast(intent);
                                    Toast.makeText(MyFamilyActivity.this,"用户身份验证有误，请重新登录",Toast.LENGTH_SHORT).show();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void loginout() {
        // getString is given "" as its default, so a missing token yields an empty string.
        SharedPreferences sp = getSharedPreferences("com.com.moqiankejijiankangdang", Context.MODE_PRIVATE);
        String str = sp.getString("USERTOKEN", "");
        Log.d("loginout", "loginout");

        SharedPreferences.Editor edit = sp.edit();
        if(str!=null) {
            edit.putString("USERTOKEN","");

            // 移除usertoken之后做的操作
            edit.clear();
            edit.commit();
            MobileCustomerService mobilecustomerService = new MobileCustomerService(this);
            // Signs out of the customer-service login before closing the screen.
            mobilecustomerService.SignoutCustomerService(); //退出环信的登录
            finish();
        }

    }


    private void setData() {
        // Guards against running after onDestroy has unbound the grid, or before initData has
        // built an adapter.
        if (mGridView != null && mAdapter != null) {
            mGridView.setAdapter(mAdapter);
        }
    }


    private BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Sent when a member is added or changed elsewhere; the same trio used at startup
            // reloads the grid.
            initData();
            setData();
            setListener();
        }
    };


    //401错误码智能接受广播
    private BroadcastReceiver broadError = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears stored credentials and closes this screen; see loginout.
            loginout();
        }
    };



    @OnClick(R.id.iv_back_baseAct)
    public void onClick(View view) {
        // Only the back button is bound to this method, so any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why later callbacks check mGifView and
        // mSwipeRefresh for null.
        ButterKnife.unbind(this);
        // Each receiver registered in onCreate is removed exactly once here; unregistering one
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(broadCastReceiver);
        unregisterReceiver(broadError);
    }
}
