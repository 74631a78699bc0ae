/*
 * Builds one list row per order. getView reads an AllOrderBean.ResultsBean and turns its numeric
 * status into a label and colour, then picks which action button the row shows. The action
 * button's click listener repeats the same status tests in the same order, so the button text and
 * what a tap does match only while both chains stay aligned. Actions that change an order on the
 * server (delete, cancel refund, confirm check-up) run behind a confirmation BaseDialog and send a
 * "deleteSuccess" broadcast on success. Both detail buttons open OrderDetailActivity with the
 * order's URLs and state as extras.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.dialog.BaseDialog;
import com.com.moqiankejijiankangdang.homepage.ui.view.PayActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.AllOrderBean;
import com.com.moqiankejijiankangdang.personlcenter.view.EvaluateActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inflater and mContext fields inherited from MyBaseAdapter to build rows and start
 * activities.
 */
public class AllOrderAdapter extends MyBaseAdapter {

    private List<AllOrderBean.ResultsBean> mData;
    /**
     * The three dialog fields are shared by every row, and each tap on an action button replaces
     * the matching field. The button and network callbacks dismiss whatever the field holds when
     * they run.
     */
    private BaseDialog dialogDelete;
    private BaseDialog dialogCancelMoney;
    private BaseDialog dialogFinish;

    public AllOrderAdapter(Context context, ArrayList data) {
        super(context, data);
        // The raw ArrayList is assigned without a check, so its elements must be ResultsBean, or
        // reading a row in getView throws a ClassCastException.
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so the visibility
        // changes made below (hidden price, single detail button) never carry over into another
        // order's row.
        convertView = inflater.inflate(R.layout.item_all_order_fragment, null);
        final AllOrderViewHolder holder = new AllOrderViewHolder(convertView);
        final AllOrderBean.ResultsBean data = mData.get(position);
        // A null entry returns a blank inflated row with no text set and no listeners.
        if (data != null){
            //订单编号
            holder.tvOrderNumber.setText("订单号：" + data.getOrder_id());
            Log.d("time", "getView: " + data.getOrder_at());
            //下单时间
            holder.tvTime.setText(data.getOrder_at());
            //套餐名
            holder.tvMealName.setText(data.getSet_meal_name());
            //订单状态
            final int status = data.getStatus();
            // Status codes are grouped into display states. A code not listed here, for example
            // 104, shows an empty label in grey.
            if(status == 0){
                holder.tvStatus.setText("待付款");
                holder.tvStatus.setTextColor(Color.parseColor("#ff685c"));
            }
            else if (status == 1 || status == 306 || status == 307){
                holder.tvStatus.setText("交易关闭");
                holder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }
            else if (status == 100){
                holder.tvStatus.setText("预约待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }
            else if (status == 101){
                holder.tvStatus.setText("等待退款");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }
            else if (status == 102 || status == 401){
                holder.tvStatus.setText("退款完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            else if (status == 103 || status == 303){
                holder.tvStatus.setText("待体检");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }
            else if (status == 200 || status == 201 || status == 202 || status == 203){
                holder.tvStatus.setText("体检完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            else if (status == 300 || status == 301){
                holder.tvStatus.setText("退款待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }
            else if (status == 308 || status == 309){
                holder.tvStatus.setText("退款待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            else if (status == 302){
                holder.tvStatus.setText("退款完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            //未体检
            else if (status == 500){
                holder.tvStatus.setText("未体检");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            else if (status == 204 || status == 205){
                holder.tvStatus.setText("订单完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }
            else {
                holder.tvStatus.setText("");
                holder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }
            //体检医院名称
            holder.tvHospitalName.setText(data.getHospital_name());
            //是否是城市体检卡,隐藏价格
            if (data.is_city_card()){
                // INVISIBLE rather than GONE keeps the price's space in the layout, and the price
                // text is still set on the next line.
                holder.tvRmbNumber.setVisibility(View.INVISIBLE);
            }
            //人民币
            holder.tvRmbNumber.setText("¥" + data.getNeed_pay_fee());
            //查看详情，去支付
            //待付款
            if (status == 0){
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("去支付");
                holder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
            }
            else if (status == 1 || status == 306 || status == 307){
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("删除订单");
                holder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
            }
            //未评价
            else if (data.getStatus() >= 200 && data.getStatus() <= 210 && !data.isIs_evaluated()){
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("去评价");
                holder.tvGoPay.setTextColor(Color.parseColor("#53d4c0"));
            }
            else if (status == 308 || status == 309){
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("取消退款");
                holder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
            }
            else {
                // Status 103 with days at or below zero offers confirming the check-up. Status 103
                // with, say, 3 days left falls through to the single detail button, as does every
                // status not caught above.
                if(status == 103 && data.getDays() <= 0){
                    holder.tvCheckDetail.setText("查看详情");
                    holder.tvGoPay.setText("已完成体检");
                    holder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
                }
                //显示单独的查看详情
                else {
                    // The lone detail button replaces the detail-and-action pair, which is hidden
                    // with GONE.
                    holder.tvCheckDetail2.setVisibility(View.VISIBLE);
                    holder.llCheckDetail.setVisibility(View.GONE);
                }
            }

            //去支付的点击事件
            holder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (status == 0){
                        Intent intent = new Intent(mContext, PayActivity.class);
                        // The whole bean is passed as the "result" extra, alongside type 3, for
                        // PayActivity to read.
                        intent.putExtra("result",data);
                        intent.putExtra("type",3);
                        mContext.startActivity(intent);
                    }
                    else if (status == 1 || status == 306 || status == 307){
                        // Each tap builds and shows a new confirmation dialog, and only its
                        // positive button calls the server.
                        dialogDelete = new BaseDialog.Builder(mContext)
                                .setMessage("删除后该订单将不再显示，确认删除？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        //删除订单
                                        HttpUtils.with(mContext).delete()
                                                .url(data.getUrl())
                                                .addParam("","")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        // On success the toast, broadcast and dismiss run in
                                                        // that order. The failure callback is empty, so on
                                                        // failure the dialog stays open with no message.
                                                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent("deleteSuccess");
                                                        mContext.sendBroadcast(intent);
                                                        dialogDelete.dismiss();
                                                    }

                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling only closes the dialog; no request is sent.
                                        dialogDelete.dismiss();
                                    }
                                })
                                .create();
                        dialogDelete.show();
                    }
                    else if (data.getStatus() >= 200 && data.getStatus() <= 210 && !data.isIs_evaluated()){
                        //点击评价
                        Intent intent = new Intent(mContext, EvaluateActivity.class);
                        // EvaluateActivity receives only the evaluation URL.
                        intent.putExtra("evaluate_url",data.getEvaluate_url());
                        mContext.startActivity(intent);
                    }
                    //取消退款
                    else if(status == 308 || status == 309){
                        dialogCancelMoney = new BaseDialog.Builder(mContext)
                                .setMessage("确定取消退款吗？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Refund cancellation is a POST to the order's
                                        // cancel_refund_url, and success sends the same broadcast
                                        // action as deletion.
                                        HttpUtils.with(mContext).post()
                                                .url(data.getCancel_refund_url())
                                                .addParam("","")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent("deleteSuccess");
                                                        mContext.sendBroadcast(intent);
                                                        dialogCancelMoney.dismiss();
                                                    }

                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("点错了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogCancelMoney.dismiss();
                                    }
                                })
                                .create();
                        dialogCancelMoney.show();
                    }
                    //完成体检
                    else if (status == 103 && data.getDays() <= 0){
                        // Reached only for status 103 with days at or below zero, the same case
                        // that labelled the button 已完成体检.
                        dialogFinish = new BaseDialog.Builder(mContext)
                                .setMessage("请确认您已完成本次体检")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //确定完成体检
                                        HttpUtils.with(mContext).post()
                                                .url(data.getComplete_physical_url())
                                                .addParam("","")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        // Unlike the other two actions, success here shows
                                                        // no toast, only the broadcast and the dismiss.
                                                        Intent intent = new Intent("deleteSuccess");
                                                        mContext.sendBroadcast(intent);
                                                        dialogFinish.dismiss();
                                                    }

                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("点错了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogFinish.dismiss();
                                    }
                                })
                                .create();
                        dialogFinish.show();
                    }
                }
            });

            //点击查看详情
            holder.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends every URL and flag the detail screen may use. Status is sent as a
                    // String rather than an int, so the receiver has to read it as a string extra.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("url",data.getUrl());
                    intent.putExtra("days",data.getDays());
                    intent.putExtra("is_evaluated",data.isIs_evaluated());
                    intent.putExtra("complete_physical_url",data.getComplete_physical_url());
                    intent.putExtra("cancel_refund_url",data.getCancel_refund_url());
                    intent.putExtra("origin",data.getOrigin());
                    intent.putExtra("status", Integer.toString(data.getStatus()));
                    intent.putExtra("evaluate_url", data.getEvaluate_url());
                    mContext.startActivity(intent);
                }
            });

            holder.tvCheckDetail2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same extras as the paired detail button except evaluate_url, which
                    // this single-button path leaves out.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("url",data.getUrl());
                    intent.putExtra("days",data.getDays());
                    intent.putExtra("is_evaluated",data.isIs_evaluated());
                    intent.putExtra("complete_physical_url",data.getComplete_physical_url());
                    intent.putExtra("cancel_refund_url",data.getCancel_refund_url());
                    intent.putExtra("origin",data.getOrigin());
                    intent.putExtra("status", Integer.toString(data.getStatus()));
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the view lookups for one inflated row. getView creates a fresh holder on every call
     * and never stores it with setTag.
     */
    class AllOrderViewHolder{
        private TextView tvOrderNumber;
        private TextView tvTime;
        private TextView tvMealName;
        private TextView tvStatus;
        private TextView tvHospitalName;
        private TextView tvRmbNumber;
        private TextView tvCheckDetail;
        private TextView tvCheckDetail2;
        private TextView tvGoPay;
        private View viewShu;
        private LinearLayout llCheckDetail;

        public AllOrderViewHolder(View view) {
            this.tvOrderNumber = (TextView) view.findViewById(R.id.tv_order_number_allOrder);
            this.tvTime = (TextView) view.findViewById(R.id.tv_order_time_allOrder);
            this.tvMealName = (TextView) view.findViewById(R.id.tv_meal_name);
            this.tvStatus = (TextView) view.findViewById(R.id.tv_wait_pay_allOrder);
            this.tvHospitalName = (TextView) view.findViewById(R.id.tv_hospital_name);
            this.tvRmbNumber = (TextView) view.findViewById(R.id.tv_rmb_number);
            this.tvCheckDetail = (TextView) view.findViewById(R.id.tv_check_detail_allOrder);
            this.tvCheckDetail2 = (TextView) view.findViewById(R.id.tv_check_detail_allOrder2);
            this.tvGoPay = (TextView) view.findViewById(R.id.tv_go_pay_order);
            this.viewShu = view.findViewById(R.id.view_all_order);
            this.llCheckDetail = (LinearLayout) view.findViewById(R.id.ll_check_detail_allOrder);
        }
    }

}
