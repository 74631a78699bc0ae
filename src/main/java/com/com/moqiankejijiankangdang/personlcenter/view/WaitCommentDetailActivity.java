/*
 * Shows one physical-exam order. It reads the order link, status code and screen type from the
 * launching intent, fetches the order JSON into a PhysicalProjectBean, and fills in the package
 * name and fee while a GIF plays as the loading indicator. The status code picks the label and
 * what the secondary text button does: delete, cancel or refund, or report a missed exam. The type
 * decides whether the main button confirms a finished exam, opens the rating screen or goes to
 * payment. Links that the request callbacks store in fields are read later by click handlers, so
 * those handlers see null until the matching request has answered.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.view.PayActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;
import com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial.OrderInfoFragment;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class WaitCommentDetailActivity extends AppCompatActivity {


    @Bind(R.id.tv_order_status)
    TextView tvStatus;
    @Bind(R.id.tv_meal_name)
    TextView tvMealName;
    @Bind(R.id.tv_rmb_number)
    TextView tvRmbNumber;
    @Bind(R.id.tv_pay_at_once)
    TextView tvPay;
    @Bind(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @Bind(R.id.gif_view)
    GifView mGifView;
    private OrderInfoFragment orderInfoFragment;
    private FragmentTransaction transaction;
    /**
     * Order link from the intent's url extra; loadData fetches it for display and deleteOrder
     * sends the DELETE to it.
     */
    private String url;
    /**
     * Screen mode from the intent, 0 when absent: 1 shows the exam done and not done choices, 2
     * shows the rating button, and any other value makes the main button open payment.
     */
    private int type;
    /**
     * Order status code kept as a string, for example "0" for unpaid or "103" for awaiting the
     * exam.
     */
    private String status;
    private String TAG = WaitCommentDetailActivity.class.getSimpleName();
    private String goPhysicalUrl;
    /**
     * Filled only when goPhysical's request succeeds, and posted to by the 未去体检 confirmation.
     */
    private String unphysicalUrl;
    private String completePhysicalUrl;
    private String evaluateUrl;
    /**
     * Whole parsed order from loadData, passed to PayActivity as the result extra.
     */
    private PhysicalProjectBean data;
    private String cancelUrl;
    /**
     * This field and the name, phone and identity fields below are set by loadData; addExamInfo
     * reads them to choose between refund and adding exam info.
     */
    private String addExaminationInfoUrl;
    private String refundUrl;
    private String userName;
    private String mobilePhone;
    private String identity;
    private String setMealName;
    private String needPayFee;
    private String addExamUrl;
    private ArrayList<PhysicalProjectBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to come before setContentView, which fixes the window features.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wait_commont_detail);
        // Binding comes before the init calls because they write to the bound views.
        ButterKnife.bind(this);
        MainApplication.getInstance().addActivity(this);
        initView();
        // initData runs before setData because setData branches on the status that initData reads
        // from the intent.
        initData();
        setData();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call resets a fresh configuration to defaults, so fontScale is back to 1 and sp
        // text sizes do not follow the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    /**
     * Maps the status code to its label and wires the secondary button. A null status shows the
     * unpaid label and wires no secondary button.
     */
    private void setData() {
        // For example, "307" shows 交易关闭 here and then gets the delete action below, while "103"
        // shows 待体检 and gets the cancel action; "102", "302" and "401" all show 退款完成.
        if (status ==null || status.equals("0")){
            tvStatus.setText("待付款");
        }else if (status.equals("1") || status.equals("306") || status.equals("307")) {
            tvStatus.setText("交易关闭");
        } else if (status.equals("100")) {
            tvStatus.setText("预约待审核");
        } else if (status.equals("101")) {
            tvStatus.setText("等待退款");
        } else if (status.equals("102") || status.equals("401")) {
            tvStatus.setText("退款完成");
        } else if (status.equals("103") || status.equals("303")) {
            tvStatus.setText("待体检");
        } else if (status.equals("200") || status.equals("201") || status.equals("202") || status.equals("203")) {
            tvStatus.setText("体检完成");
        }else if (status.equals("300") || status.equals("301") || status.equals("308") || status.equals("309")) {
            tvStatus.setText("退款待审核");
        }else if (status.equals("302")) {
            tvStatus.setText("退款完成");
        }else if (status.equals("500")) {
            tvStatus.setText("未体检");
        } else if (status.equals("204") || status.equals("205")) {
            tvStatus.setText("订单完成");
        } else{
            tvStatus.setText("");
        }

        // Each of the three blocks below sets its own listener. Any other status leaves
        // tvDeleteOrder with the text initData gave it and no listener from this method.
        if ("306".equals(status) || "307".equals(status)){//点击删除订单
            tvDeleteOrder.setText("删除订单");
            tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog  dialog = new AlertDialog.Builder(WaitCommentDetailActivity.this)
                            .setMessage("删除后该订单将不再显示。确认删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteOrder();
                                }
                            }).setNegativeButton("取消",null).create();
                    dialog.show();
                }
            });
        }

        if ("0".equals(status) || "103".equals(status)){//待支付和待体检的订单可以取消
            tvDeleteOrder.setText("取消订单");
            Log.d(TAG, "取消订单: "+status);
            tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // status cannot be null here, because this listener is attached only when
                    // status is "0" or "103".
                    if (status.equals("0")){//如果是待支付，就取消订单
                        AlertDialog  dialog = new AlertDialog.Builder(WaitCommentDetailActivity.this)
                                .setMessage("取消订单后订单将关闭。确认取消？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelOrder();
                                    }
                                }).setNegativeButton("取消",null).create();
                        dialog.show();
                    }else{//待体检的可退款
                        addExamInfo();

                    }
                }
            });
        }
        if("200".equals(status)){
            tvDeleteOrder.setText("未去体检");
            // The link saved under "url" in the "order" preferences is fetched here, not the
            // intent's url, to learn the order's unphysical_url.
            SharedPreferences sp = getSharedPreferences("order", MODE_PRIVATE);
            if (sp !=null){
                goPhysicalUrl = sp.getString("url","");
            }
            goPhysical(goPhysicalUrl);
            tvDeleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmPost("确认您没有去体检吗？提交后将进入审核。", unphysicalUrl);
                }
            });
        }
    }

    /**
     * Posts to the order's link once the user confirms; on success the order lists reload and this
     * screen closes.
     */
    private void confirmPost(String message, final String postUrl) {
        AlertDialog  dialog = new AlertDialog.Builder(WaitCommentDetailActivity.this)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends a POST with one empty key and value to the given link, for example
                        // completePhysicalUrl when type is 1.
                        HttpUtils.with(WaitCommentDetailActivity.this).post().url(postUrl).addParam("","")
                                .execute(new HttpCallBack() {
                                    @Override
                                    public void httpCallBackSuccess(String result) {
                                        Intent intent = new Intent("deleteSuccess");
                                        sendBroadcast(intent);
                                        finish();
                                    }

                                    // On failure nothing is shown, and the dialog has already
                                    // closed, so the user stays on this screen.
                                    @Override
                                    public void httpCallBackFailure(String error) {

                                    }
                                });
                    }
                }).setNegativeButton("取消",null).create();
        dialog.show();
    }

    private void addExamInfo() {
        Log.d(TAG, "填写完整信息: addExaminationInfoUrl:"+addExaminationInfoUrl+"---refundUrl:"+refundUrl+"---identity:"+identity+"---userName:"+userName+"--mobilePhone:"+mobilePhone);
        // If any one of name, identity or phone is non-empty, the refund-reason screen opens with
        // refundUrl. Only when all three are empty is the add-exam screen opened, and then only if
        // its link is non-empty; otherwise the tap does nothing. Before loadData answers, all four
        // values are null, so a tap at that point does nothing.
        if (!TextUtils.isEmpty(userName)|| !TextUtils.isEmpty(identity) ||!TextUtils.isEmpty(mobilePhone)){
            Intent intent = new Intent(this,RefundReasonActivity.class);
            intent.putExtra("refundUrl",refundUrl);
            startActivity(intent);
        }else {
            if (addExaminationInfoUrl != null && !addExaminationInfoUrl.equals("")) {
                Intent intent = new Intent(this, AddPhysicalExamActivity.class);
                intent.putExtra("addExamInfo", addExaminationInfoUrl);
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps the order's unphysical_url for the 未去体检 button; the loading animation is only hidden
     * here, never started.
     */
    private void goPhysical(String goPhysicalUrl) {
        HttpUtils.with(this).get().url(goPhysicalUrl)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        // Parses into a local bean, so the data field filled by loadData keeps its
                        // value.
                        Gson gson = new Gson();
                        PhysicalProjectBean data = gson.fromJson(result, PhysicalProjectBean.class);
                        unphysicalUrl = data.getUnphysical_url();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void cancelOrder() {
        //点击确认取消，则取消该单体检
        SharedPreferences sp = getSharedPreferences("order", MODE_PRIVATE);
        // This local url is read from the "order" preferences with "" as the default, and it hides
        // the field that holds the intent's url.
        String url = sp.getString("url","");
        if (url !=null){
            mGifView.setVisibility(View.VISIBLE);
            mGifView.play();
            HttpUtils.with(this).get().url(url)
                    .execute(new HttpCallBack() {
                        @Override
                        public void httpCallBackSuccess(String result) {
                            if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                            // Cancelling takes two requests: this GET returns the order, and its
                            // cancel_url is then posted to. A null cancel_url shows a toast and
                            // posts nothing.
                            Gson gson = new Gson();
                            PhysicalProjectBean data = gson.fromJson(result, PhysicalProjectBean.class);
                            cancelUrl = data.getCancel_url();//取消该单体检订单
                            Log.d(TAG, "cancelOrder: "+cancelUrl);
                            if (cancelUrl !=null){
                                HttpUtils.with(WaitCommentDetailActivity.this)
                                        .post().url(cancelUrl).addParam("","")
                                        .execute(new HttpCallBack() {
                                            @Override
                                            public void httpCallBackSuccess(String result) {
                                                Toast.makeText(WaitCommentDetailActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                                                // Listeners for "deleteSuccess" are told the order
                                                // changed before this screen closes.
                                                Intent intent = new Intent("deleteSuccess");
                                                sendBroadcast(intent);
                                                finish();
                                            }

                                            @Override
                                            public void httpCallBackFailure(String error) {
                                                if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                                                    mGifView.pause();
                                                    mGifView.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                            }else {
                                Toast.makeText(WaitCommentDetailActivity.this,"暂时不能取消，详情请咨询客服",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void httpCallBackFailure(String error) {
                            if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                                mGifView.pause();
                                mGifView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    private void deleteOrder() {
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();
        // Uses the url field from the intent, unlike cancelOrder, which uses the preference link.
        HttpUtils.with(this).delete().url(url)
                .addParam("","")
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        Toast.makeText(WaitCommentDetailActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("deleteSuccess");
                        sendBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        completePhysicalUrl = intent.getStringExtra("complete_physical_url");
        evaluateUrl = intent.getStringExtra("evaluate_url");
        status = intent.getStringExtra("status");
        // getIntExtra gives 0 when the extra is missing, and 0 changes no texts below.
        type = intent.getIntExtra("type",0);

        // setData can overwrite these texts afterwards; for example, status "200" sets
        // tvDeleteOrder to 未去体检 again and attaches its listener.
        if (type ==1){
            tvDeleteOrder.setText("未去体检");
            tvPay.setText("已完成体检");
        }else if(type ==2){
            // Only type 2 forces tvDeleteOrder visible; the other types keep the visibility from
            // the layout.
            tvDeleteOrder.setVisibility(View.VISIBLE);
            tvPay.setText("去评价");
        }
        Log.d(TAG, "url: "+url+"---status："+status);

        // The request is asynchronous, so setData runs before the package name and fee arrive.
        loadData(url);

    }

    private void loadData(String url) {
        mGifView.setVisibility(View.VISIBLE);
        mGifView.play();

        HttpUtils.with(this).get().url(url)
                .execute(new HttpCallBack() {
                    @Override
                    public void httpCallBackSuccess(String result) {
                        // Returns without parsing when the views are already gone, so data and the
                        // fields below keep their old values.
                        if (mGifView == null) return;
                        if (mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                        Gson gson = new Gson();
                        // The parsed bean is kept whole for PayActivity, and its parts are copied
                        // into the fields that the click handlers read later.
                        data = gson.fromJson(result, PhysicalProjectBean.class);
                        addExaminationInfoUrl = data.getAdd_examination_info_url();//添加体检人信息的url
                        refundUrl = data.getRefund_url();
                        userName = data.getUser_name();
                        mobilePhone = data.getMobile_phone();
                        identity = data.getIdentity();
                        setMealName = data.getSet_meal_name();
                        needPayFee = data.getNeed_pay_fee();

                        Log.d(TAG, "setMealName: "+setMealName+"---needPayFee:"+needPayFee);
                        tvMealName.setText(setMealName);
                        // Concatenating with an empty string hands setText a String even though
                        // the fee comes from the bean.
                        tvRmbNumber.setText(needPayFee+"");

                    }

                    @Override
                    public void httpCallBackFailure(String error) {
                        if (mGifView != null && mGifView.getVisibility()==View.VISIBLE && mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initView() {
        orderInfoFragment = new OrderInfoFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added to framelayout_wait_comment with no arguments.
        // commitAllowingStateLoss commits even after the state has been saved, in which case the
        // change is not kept in the saved state.
        transaction.add(R.id.framelayout_wait_comment,orderInfoFragment);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Reached through the ViewBinder's debounced listeners for the back icon and the pay text.
     */
    @OnClick({R.id.iv_back_baseAct, R.id.tv_pay_at_once})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_baseAct:
                finish();
                break;
            // Type 1 confirms the exam and type 2 opens the rating; any other type passes the whole
            // parsed order to the payment screen, with type 2 marking that it was opened from order details.
            case R.id.tv_pay_at_once://跳转支付页面
                if (type ==1){//确认完成体检
                    confirmPost("请确认您已完成本次体检", completePhysicalUrl);
                    break;
                }else if (type ==2){//去评价
                    Intent evaluate = new Intent(this,EvaluateActivity.class);
                    evaluate.putExtra("evaluate_url",evaluateUrl);
                    startActivity(evaluate);
                    break;
                }
                // data is null until loadData succeeds, and it is passed as it stands.
                Intent intent = new Intent(this,PayActivity.class);
                intent.putExtra("result",data);
                intent.putExtra("type",2);
                startActivity(intent);
                break;

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null, so callbacks from requests still running after
        // this point check mGifView for null before touching views.
        ButterKnife.unbind(this);
    }
}
