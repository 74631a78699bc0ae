/*
 * Binds each order in a list to a recycled row of the all-orders item layout. It fills in the
 * order number, time, package, hospital and amount, and turns the integer status into a coloured
 * label. The same status decides what the right-hand action text does: open PayActivity for unpaid
 * orders, confirm and send a DELETE for closed ones, open EvaluateActivity for finished but
 * unrated check-ups, or confirm and POST a completion for the rest. Both network successes
 * broadcast "deleteSuccess". For each non-null order, the left-hand detail text opens
 * WaitCommentDetailActivity and saves the order's url and status in the "order" preferences.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.view.PayActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.AllOrderBean;
import com.com.moqiankejijiankangdang.personlcenter.view.EvaluateActivity;
import com.com.moqiankejijiankangdang.personlcenter.view.WaitCommentDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待体检的订单
 */
public class WaitPhysicalAdapter extends MyBaseAdapter {
    /**
     * Holds the list given to the constructor, typed so getView can read order fields without
     * casting by hand. It is the same reference handed to MyBaseAdapter, so positions line up and
     * changes to that list show up here.
     */
    private List<AllOrderBean.ResultsBean> mData;

    /**
     * Takes a raw ArrayList whose elements must be AllOrderBean.ResultsBean. getView casts each
     * one when it reads it, so a wrong element type throws ClassCastException there, not here.
     */
    public WaitPhysicalAdapter(Context context, ArrayList Result) {
        super(context, Result);
        mData = Result;
    }

    /**
     * Inflates a row only when none is offered for reuse, and keeps the holder in the view tag so
     * findViewById runs once per inflated row. Because rows are recycled, each status branch below
     * sets the label text, colour, button text and click listener again, so nothing carries over
     * from the order that last used the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllOrderViewHolder allOrderViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_all_order_fragment, null);
            allOrderViewHolder = new AllOrderViewHolder(convertView);
            convertView.setTag(allOrderViewHolder);
        } else {
            allOrderViewHolder = (AllOrderViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps the previous order's text and
        // listeners.
        final AllOrderBean.ResultsBean data = mData.get(position);

        if (data != null) {

            allOrderViewHolder.tvOrderNumber.setText("订单号：" + data.getOrder_id());
            Log.d("time", "getView: " + data.getOrder_at());
            allOrderViewHolder.tvTime.setText(data.getOrder_at());
            allOrderViewHolder.tvMealName.setText(data.getSet_meal_name());

            // The int status is compared as text. For example, 303 becomes "303" and matches the
            // 待体检 branch, while a code not listed here, such as 206, gets an empty grey label.
            final String status = Integer.toString(data.getStatus());
            if (status.equals("0")) {
                allOrderViewHolder.tvStatus.setText("待付款");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#ff685c"));
            } else if (status.equals("1") || status.equals("306") || status.equals("307")) {
                allOrderViewHolder.tvStatus.setText("交易关闭");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            } else if (status.equals("100")) {
                allOrderViewHolder.tvStatus.setText("预约待审核");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status.equals("101")) {
                allOrderViewHolder.tvStatus.setText("等待退款");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status.equals("102") || status.equals("401")) {
                allOrderViewHolder.tvStatus.setText("退款完成");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status.equals("103") || status.equals("303")) {
                allOrderViewHolder.tvStatus.setText("待体检");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status.equals("200") || status.equals("201") || status.equals("202") || status.equals("203")) {
                allOrderViewHolder.tvStatus.setText("体检完成");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status.equals("300") || status.equals("301")) {
                allOrderViewHolder.tvStatus.setText("退款待审核");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            } else if (status.equals("308") || status.equals("309")) {
                allOrderViewHolder.tvStatus.setText("退款待审核");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status.equals("302")) {
                allOrderViewHolder.tvStatus.setText("退款完成");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status.equals("500")) {
                allOrderViewHolder.tvStatus.setText("未体检");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else if (status.equals("204") || status.equals("205")) {
                allOrderViewHolder.tvStatus.setText("订单完成");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            } else {
                allOrderViewHolder.tvStatus.setText("");
                allOrderViewHolder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }
            allOrderViewHolder.tvHospitalName.setText(data.getHospital_name());
            // String concatenation uses Double.toString, so a fee of 199 shows as "199.0" and 0.5
            // as "0.5". No currency formatting or rounding is applied.
            allOrderViewHolder.tvRmbNumber.setText("" + data.getNeed_pay_fee());
            //待付款按钮
            if (status.equals("0")) {
                // Unpaid orders send the whole order to PayActivity as a Serializable extra under
                // "result", which works because ResultsBean implements Serializable. The "type"
                // extra is 3 on this path.
                allOrderViewHolder.tvCheckDetail.setText("查看详情");
                allOrderViewHolder.tvGoPay.setText("去支付");
                allOrderViewHolder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
                allOrderViewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("result", data);
                        intent.putExtra("type", 3);
                        mContext.startActivity(intent);
                    }
                });
            }
            //交易关闭按钮
            else if (status.equals("1") || status.equals("306") || status.equals("307")) {
                // Closed orders (1, 306, 307, the same set labelled 交易关闭) offer deletion behind a
                // confirm dialog. The DELETE goes to the order's own url, and the toast and
                // broadcast happen only on a success callback.
                allOrderViewHolder.tvCheckDetail.setText("查看详情");
                allOrderViewHolder.tvGoPay.setText("删除订单");
                allOrderViewHolder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
                allOrderViewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage("删除后该订单将不再显示，确认删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除订单
                                HttpUtils.with(mContext).delete().url(data.getUrl()).addParam("", "")
                                        .execute(new HttpCallBack() {
                                            @Override
                                            public void httpCallBackSuccess(String result) {
                                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                                //发广播刷新页面
                                                Intent intent = new Intent("deleteSuccess");
                                                // The completion path below sends this same action,
                                                // so one receiver can refresh after either change.
                                                mContext.sendBroadcast(intent);
                                            }

                                            @Override
                                            public void httpCallBackFailure(String error) {

                                            }
                                        });

                            }
                        }).setNegativeButton("取消", null).create();
                        alertDialog.show();
                    }
                });
            } else if (!status.equals("1") || !status.equals("306") || !status.equals("307")) {
                //体检完成且未评价时去评价，否则确认完成体检
                if(data.getStatus()>=200&&data.getStatus()<=210&&!data.isIs_evaluated()){
                    // Every status not handled above reaches this branch. A code from 200 to 210
                    // with is_evaluated false gets 去评价; for example, an unrated 203. The int range
                    // test also covers 204 and 205, labelled 订单完成, and the unlisted codes 206 to
                    // 210.
                    allOrderViewHolder.tvCheckDetail.setText("查看详情");
                    allOrderViewHolder.tvGoPay.setText("去评价");
                    allOrderViewHolder.tvGoPay.setTextColor(Color.parseColor("#53d4c0"));
                    allOrderViewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, EvaluateActivity.class);
                            // Only the evaluate_url string is passed, so EvaluateActivity receives
                            // no other order fields.
                            intent.putExtra("evaluate_url", data.getEvaluate_url());
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    // Every other remaining order shows 已完成体检, such as 103 (待体检), 100, 101, or a
                    // 203 that has already been evaluated. Tapping it asks for confirmation first.
                    allOrderViewHolder.tvCheckDetail.setText("查看详情");
                    allOrderViewHolder.tvGoPay.setText("已完成体检");
                    allOrderViewHolder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));
                    allOrderViewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirmation, a POST goes to complete_physical_url. On success it
                            // shows a toast and broadcasts "deleteSuccess" just like deletion,
                            // while a failure leaves the screen unchanged.
                            AlertDialog alertDialog = new AlertDialog.Builder(mContext).setMessage("请确认您已经完成本次体检？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //确认完成体检
                                    HttpUtils.with(mContext).post().url(data.getComplete_physical_url()).addParam("", "")
                                            .execute(new HttpCallBack() {
                                                @Override
                                                public void httpCallBackSuccess(String result) {
                                                    Toast.makeText(mContext, "已确认完成体检", Toast.LENGTH_SHORT).show();
                                                    //发广播刷新页面
                                                    Intent intent = new Intent("deleteSuccess");
                                                    mContext.sendBroadcast(intent);
                                                }

                                                @Override
                                                public void httpCallBackFailure(String error) {

                                                }
                                            });
                                }
                            }).setNegativeButton("点错了", null).create();
                            alertDialog.show();
                        }
                    });
                }
            }
            // Bound for every non-null order whatever its status. It passes the url, the
            // completion URL, type 1 and the status as a string, for example "103".
            allOrderViewHolder.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WaitCommentDetailActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("complete_physical_url", data.getComplete_physical_url());
                    intent.putExtra("type", 1);
                    intent.putExtra("status", Integer.toString(data.getStatus()));
                    mContext.startActivity(intent);
                    // The Editor applies clear() before the puts on commit, whatever the call
                    // order, so the "order" file ends up holding only these url and status keys.
                    // commit() writes synchronously on the UI thread.
                    SharedPreferences.Editor edit = mContext.getSharedPreferences("order", Context.MODE_PRIVATE).edit();
                    edit.putString("url", data.getUrl());
                    edit.putString("status", Integer.toString(data.getStatus()));
                    edit.clear();
                    edit.commit();
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's views once per inflation. getView reads the fields directly because this is
     * an inner class.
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

        public AllOrderViewHolder(View itemView) {
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number_allOrder);
            tvTime = (TextView) itemView.findViewById(R.id.tv_order_time_allOrder);
            tvMealName = (TextView) itemView.findViewById(R.id.tv_meal_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_wait_pay_allOrder);
            tvHospitalName = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            tvRmbNumber = (TextView) itemView.findViewById(R.id.tv_rmb_number);
            tvCheckDetail = (TextView) itemView.findViewById(R.id.tv_check_detail_allOrder);
            tvGoPay = (TextView) itemView.findViewById(R.id.tv_go_pay_order);
            viewShu = itemView.findViewById(R.id.view_all_order);
        }
    }
}
