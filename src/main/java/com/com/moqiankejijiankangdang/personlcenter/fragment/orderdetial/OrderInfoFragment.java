/*
 * Shows an order's details, fetched from the URL in the hosting activity's intent. onCreateView
 * binds the views, starts the loading animation, registers a receiver for the "completeInfo"
 * action and calls initData. initData GETs the URL, parses the JSON into a PhysicalProjectBean,
 * fills the text fields, and toggles the pay-type row and the rl_original_number row. Each
 * "completeInfo" broadcast reruns initData, so the fields refresh in place, and the receiver is
 * unregistered in onDestroyView.
 */
package com.com.moqiankejijiankangdang.personlcenter.fragment.orderdetial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseFragment;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

public class OrderInfoFragment extends BaseFragment {
   private String TAG=OrderInfoFragment.class.getSimpleName();
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_physical_hospital)
    TextView tvHospitalName;
    @Bind(R.id.tv_hospital_address)
    TextView tvHospitalAddress;
    @Bind(R.id.tv_physical_time)
    TextView tvPhysicalTime;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_contact_phone)
    TextView tvPhone;
    @Bind(R.id.tv_id_number)
    TextView tvIdNumber;
    @Bind(R.id.tv_take_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_original_number)
    TextView tvOriginalNumber;
    @Bind(R.id.tv_pay_channel_type)
    TextView tvPayChannelType;
    @Bind(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    /**
     * This view is looked up by hand in onCreateView rather than through ButterKnife, so unbind
     * leaves this reference in place.
     */
    private GifView mGifView;
    //接收广播
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with action "completeInfo" reloads the order. The animation is not
            // restarted for these reloads, because only onCreateView plays it.
            initData();
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_info,null);
        ButterKnife.bind(this,view);
         mGifView= (GifView) view.findViewById(R.id.gif_view);
        mGifView.play();
        // 去注册广播
        IntentFilter intentFilter=new IntentFilter("completeInfo");
        // The receiver is registered on the activity, so it must be unregistered in onDestroyView;
        // each onCreateView registers again, matching one unregister per view.
        getActivity().registerReceiver(broadcastReceiver,intentFilter);
        initData();
        return view;
    }

    private void initData() {
        // With no "url" extra, nothing is requested and the animation keeps playing.
        String url=getActivity().getIntent().getStringExtra("url");
        Log.d(TAG, "initData: "+url);
        if (url!=null){
            HttpUtils.with(getActivity()).get().url(url).execute(new HttpCallBack() {
                @Override
                public void httpCallBackSuccess(String result) {
                    // The animation is hidden only when it is both visible and playing; after the
                    // first reply it is gone, so later reloads skip this step.
                    if (mGifView.getVisibility()==View.VISIBLE){
                        if (mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }

                    // Any exception while parsing or filling, such as a bean with no hospital, is
                    // swallowed, and fields filled before the failure keep their new text.
                    try {
                        PhysicalProjectBean physicalProjectBean=new Gson().fromJson(result,PhysicalProjectBean.class);
                        if (physicalProjectBean!=null){
                            tvOrderNumber.setText(physicalProjectBean.getOrder_id());
                            tvHospitalName.setText(physicalProjectBean.getHospital().getName());
                            tvHospitalAddress.setText(physicalProjectBean.getHospital().getFull_address());
                            tvPhysicalTime.setText(physicalProjectBean.getBook_physical_at());
                            tvName.setText(physicalProjectBean.getUser_name());
                            tvPhone.setText(physicalProjectBean.getMobile_phone());
                            tvIdNumber.setText(physicalProjectBean.getIdentity());
                            tvOrderTime.setText(physicalProjectBean.getOrder_at());
                            tvOriginalNumber.setText(physicalProjectBean.getInit_price());
                            // For a city-card order, both the pay-type row and the activity's
                            // rl_original_number row are hidden; the latter is found through the
                            // activity, not this fragment's view.
                            if (physicalProjectBean.is_city_card()){
                                rlPayType.setVisibility(View.GONE);
                                getActivity().findViewById(R.id.rl_original_number).setVisibility(View.GONE);
                            }
                            // This check runs last and decides rlPayType's final visibility, so a
                            // city-card order with a non-empty pay channel still ends up with the
                            // row shown.
                            if (TextUtils.isEmpty(physicalProjectBean.getPay_channel_type())){
                                rlPayType.setVisibility(View.GONE);
                            }else {
                                rlPayType.setVisibility(View.VISIBLE);
                                tvPayChannelType.setText(physicalProjectBean.getPay_channel_type());
                            }
                        }

                    }catch (Exception e){

                    }
                }

                @Override
                public void httpCallBackFailure(String error) {
                    if (mGifView.getVisibility()==View.VISIBLE){
                        if (mGifView.isPlaying()){
                            mGifView.pause();
                            mGifView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the registration in onCreateView, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
