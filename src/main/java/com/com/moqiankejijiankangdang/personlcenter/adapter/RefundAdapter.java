/*
 * Builds one order row per list entry for a refund-related order list, turning each order's
 * numeric status into a label, a label colour and an action button. getView inflates a fresh row,
 * fills it from the AllOrderBean.ResultsBean at that position and wires click handlers that open
 * payment, evaluation or detail screens, or run a confirm-dialog-then-HTTP flow for deleting an
 * order, cancelling a refund or confirming a finished checkup. The status tests in the
 * button-label chain are repeated in the same order inside the click listener, so the action that
 * runs always matches the text shown. Each successful HTTP action sends a broadcast with the
 * "deleteSuccess" action string.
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
import com.com.moqiankejijiankangdang.personlcenter.view.PhysicalOrderPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on MyBaseAdapter for the inflater and mContext fields used below.
 */
public class RefundAdapter extends MyBaseAdapter {

    /**
     * Typed view of the same list handed to the superclass; every element must be an
     * AllOrderBean.ResultsBean or mData.get will throw ClassCastException.
     */
    private List<AllOrderBean.ResultsBean> mData;
    /**
     * The three dialog fields are shared by every row; each click replaces the field with a new
     * dialog, and the button and HTTP callbacks read the field when they run, so they dismiss
     * whichever dialog was stored last.
     */
    private BaseDialog dialogDelete;
    private BaseDialog dialogCancelMoney;
    private BaseDialog dialogFinish;

    /**
     * The raw ArrayList is assigned to the typed field without a check, so element types are only
     * verified when a row is bound.
     */
    public RefundAdapter(Context context, ArrayList data) {
        super(context, data);
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so no view state
        // carries over between positions; that is why the visibility changes further down are
        // never reset.
        View view = inflater.inflate(R.layout.item_all_order_fragment, null);
        AllOrderViewHolder holder = new AllOrderViewHolder(view);
        // A null entry is allowed: the row is then returned inflated but unfilled, with no
        // listeners.
        final AllOrderBean.ResultsBean data = mData.get(position);
        if (data != null) {
            holder.tvOrderNumber.setText("订单号：" + data.getOrder_id());
            Log.d("time", "getView: " + data.getOrder_at());
            holder.tvTime.setText(data.getOrder_at());
            holder.tvMealName.setText(data.getSet_meal_name());
            // Captured as final so the click listeners below can branch on the status value read
            // when the row was bound.
            final int status = data.getStatus();
            // Label chain: each status code maps to one label and colour; codes not listed here
            // get an empty label in the grey used for closed orders.
            if (status == 0) {
                holder.tvStatus.setText("待付款");
                holder.tvStatus.setTextColor(Color.parseColor("#ff685c"));
            } else if (status == 1 || status == 306 || status == 307) {
                holder.tvStatus.setText("交易关闭");
                holder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            } else if (status == 100) {
                holder.tvStatus.setText("预约待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status == 101) {
                holder.tvStatus.setText("等待退款");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status == 102 ||status==401) {
                holder.tvStatus.setText("退款完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status == 103 || status == 303) {
                holder.tvStatus.setText("待体检");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status == 200 || status == 201 || status == 202 || status == 203) {
                holder.tvStatus.setText("体检完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status == 300 || status == 301) {
                // Statuses 300/301 and 308/309 share the same label but differ in colour; only 308
                // and 309 get the cancel-refund button below.
                holder.tvStatus.setText("退款待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status == 308 || status == 309) {
                holder.tvStatus.setText("退款待审核");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status == 302) {
                // Status 302 gets the same label and colour as 102 and 401.
                holder.tvStatus.setText("退款完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status == 500) {
                holder.tvStatus.setText("未体检");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status == 204 || status == 205) {
                holder.tvStatus.setText("订单完成");
                holder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else {
                // Catches every code not named above, including 206 to 210, which still reach the
                // evaluate button below when is_evaluated is false.
                holder.tvStatus.setText("");
                holder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }
            holder.tvHospitalName.setText(data.getHospital_name());
            // City-card orders hide the amount but keep its space in the layout; the text is still
            // set on the next line.
            if (data.is_city_card()) {
                holder.tvRmbNumber.setVisibility(View.INVISIBLE);
            }
            // Concatenating with "" turns the numeric fee into text, e.g. a fee of 299.0 shows as
            // "299.0".
            holder.tvRmbNumber.setText("" + data.getNeed_pay_fee());
            // Button chain: order matters, because the 200 to 210 unevaluated test is checked
            // before 308/309 and 103, and the same order is kept in the click listener.
            if (status == 0) {
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("去支付");
                holder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
            } else if (status == 1 || status == 306 || status == 307) {
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("删除订单");
                holder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
            } else if (data.getStatus() >= 200 && data.getStatus() <= 210 && data.isIs_evaluated() == false) {
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("去评价");
                holder.tvGoPay.setTextColor(Color.parseColor("#53d4c0"));
            } else if (status == 308 || status == 309) {
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("取消退款");
                holder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
            } else if (status == 103 &&data.getDays()<=0) {
                holder.tvCheckDetail.setText("查看详情");
                holder.tvGoPay.setText("已完成体检");
                holder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
            } else {
                // For every other status the row swaps to the second detail link; tvGoPay keeps
                // its listener, but no click branch matches these statuses, so tapping it does
                // nothing.
                holder.llCheckDetail.setVisibility(View.GONE);
                holder.tvCheckDetail2.setVisibility(View.VISIBLE);
            }
            //去支付，去评价按钮
            holder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch here repeats a test from the button chain above, so a tap only
                    // acts when the button was given a matching label.
                    if (status == 0) {//待付款
                        Intent intent = new Intent(mContext, PayActivity.class);
                        // putExtra with the bean requires ResultsBean to be Serializable or
                        // Parcelable; type 3 is read by PayActivity.
                        intent.putExtra("result", data);
                        intent.putExtra("type", 3);
                        mContext.startActivity(intent);
                        // Closes the order page through its static instance after starting the
                        // payment screen, and only when that instance is set.
                        if (PhysicalOrderPageActivity.instance != null) {
                            PhysicalOrderPageActivity.instance.finish();
                        }
                    } else if (status == 1 || status == 306 || status == 307) {//删除订单
                        // The confirm button sends the delete request; the dialog is dismissed
                        // only on success.
                        dialogDelete = new BaseDialog.Builder(mContext)
                                .setMessage("删除后该订单将不再显示，确认删除？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Deletes by sending HTTP DELETE to the order's own url,
                                        // the same url passed to the detail screen.
                                        HttpUtils.with(mContext).delete()
                                                .url(data.getUrl())
                                                .addParam("", "")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        Toast.makeText(mContext, "删除成功",
                                                                Toast.LENGTH_SHORT).show();
                                                        // The delete, cancel-refund and finish-checkup
                                                        // successes all send this same action, so any
                                                        // receiver handles them alike.
                                                        Intent intent = new Intent("deleteSuccess");
                                                        mContext.sendBroadcast(intent);
                                                        dialogDelete.dismiss();
                                                    }

                                                    // On failure nothing happens: the dialog stays open
                                                    // and no message is shown.
                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogDelete.dismiss();
                                    }
                                }).create();
                        dialogDelete.show();
                    } else if (data.getStatus() >= 200 && data.getStatus() <= 210 && data.isIs_evaluated() == false) {//去评价
                        Intent intent = new Intent(mContext, EvaluateActivity.class);
                        intent.putExtra("evaluate_url", data.getEvaluate_url());
                        mContext.startActivity(intent);
                    } else if (status == 308 || status == 309) {//取消退款
                        // Cancel-refund flow for statuses 308 and 309, confirmed through a dialog
                        // before the POST is sent.
                        dialogCancelMoney = new BaseDialog.Builder(mContext)
                                .setMessage("取消退款后订单将回到待体检状态？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // POSTs to the order-specific cancel_refund_url; on
                                        // success a toast is shown, the broadcast is sent and the
                                        // dialog is closed.
                                        HttpUtils.with(mContext).post()
                                                .url(data.getCancel_refund_url())
                                                .addParam("", "")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        Toast.makeText(mContext, "取消成功",
                                                                Toast.LENGTH_SHORT).show();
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
                                    public void onClick(View view) {
                                        dialogCancelMoney.dismiss();
                                    }
                                }).create();
                        dialogCancelMoney.show();
                    } else if (status == 103 &&data.getDays()<=0) {//已体检
                        // Checkup-completion flow for status 103 with days at or below zero,
                        // confirmed before posting.
                        dialogFinish = new BaseDialog.Builder(mContext)
                                .setMessage("请确认您已完成本次体检")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // POSTs to complete_physical_url; unlike the other two
                                        // flows, success shows no toast and only broadcasts and
                                        // dismisses.
                                        HttpUtils.with(mContext).post()
                                                .url(data.getComplete_physical_url())
                                                .addParam("", "")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        Intent intent = new Intent("deleteSuccess");
                                                        mContext.sendBroadcast(intent);
                                                        dialogFinish.dismiss();
                                                    }

                                                    // A failed request leaves the dialog open with no
                                                    // feedback.
                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("点错了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialogFinish.dismiss();
                                    }
                                }).create();
                        dialogFinish.show();
                    }
                }
            });
            //查看详情
            holder.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the fields the detail screen needs to rebuild the same actions: the
                    // order url, days, is_evaluated, the two action urls, origin and status.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("days", data.getDays());
                    intent.putExtra("is_evaluated", data.isIs_evaluated());
                    intent.putExtra("complete_physical_url", data.getComplete_physical_url());
                    intent.putExtra("cancel_refund_url", data.getCancel_refund_url());
                    intent.putExtra("origin", data.getOrigin());
                    // Status is sent as a String, not an int, so the receiver must read it with
                    // getStringExtra.
                    intent.putExtra("status", Integer.toString(data.getStatus()));
                    mContext.startActivity(intent);
                }
            });
            //查看详情2
            holder.tvCheckDetail2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the first detail link; this link is the visible one only for
                    // rows that reached the last branch of the button chain.
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("days", data.getDays());
                    intent.putExtra("is_evaluated", data.isIs_evaluated());
                    intent.putExtra("complete_physical_url", data.getComplete_physical_url());
                    intent.putExtra("cancel_refund_url", data.getCancel_refund_url());
                    intent.putExtra("origin", data.getOrigin());
                    intent.putExtra("status", Integer.toString(data.getStatus()));
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's views for a single getView call; it is never stored on the view, since rows
     * are not recycled.
     */
    class AllOrderViewHolder {

        private TextView tvOrderNumber;
        private TextView tvTime;
        private TextView tvMealName;
        private TextView tvStatus;
        private TextView tvHospitalName;
        private TextView tvRmbNumber;
        private TextView tvCheckDetail;
        private TextView tvGoPay;
        private View viewShu;
        private LinearLayout llCheckDetail;
        private TextView tvCheckDetail2;

        /**
         * Looks up each child of item_all_order_fragment once; viewShu is looked up but not used
         * by getView.
         */
        public AllOrderViewHolder(View itemView) {
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number_allOrder);
            tvTime = itemView.findViewById(R.id.tv_order_time_allOrder);
            tvMealName = itemView.findViewById(R.id.tv_meal_name);
            tvStatus = itemView.findViewById(R.id.tv_wait_pay_allOrder);
            tvHospitalName = itemView.findViewById(R.id.tv_hospital_name);
            tvRmbNumber = itemView.findViewById(R.id.tv_rmb_number);
            tvCheckDetail = itemView.findViewById(R.id.tv_check_detail_allOrder);
            tvCheckDetail2 = itemView.findViewById(R.id.tv_check_detail_allOrder2);
            tvGoPay = itemView.findViewById(R.id.tv_go_pay_order);
            viewShu = itemView.findViewById(R.id.view_all_order);
            llCheckDetail = itemView.findViewById(R.id.ll_check_detail_allOrder);
        }
    }
}
