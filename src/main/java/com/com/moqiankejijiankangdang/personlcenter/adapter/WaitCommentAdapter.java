/*
 * Binds orders awaiting review onto the shared all-orders row layout, mapping each numeric status
 * to a label and colour and deciding what the right-hand action button does. Status 0 offers
 * payment through PayActivity. Closed statuses offer deletion through a confirm dialog, a DELETE
 * request and a "deleteSuccess" broadcast. Statuses 200 to 210 offer a review unless one was
 * already written, and any other status hides the button and its divider. For every non-null order
 * the detail label opens WaitCommentDetailActivity and records the order's URL and status in
 * shared preferences.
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
 * 这是待评价的Adapter  ，布局和所有订单的一样
 *
 */

public class WaitCommentAdapter extends MyBaseAdapter {
    /**
     * Same list object as the base adapter's, assigned unchecked from a raw ArrayList, so each
     * element must be an AllOrderBean.ResultsBean.
     */
    private List<AllOrderBean.ResultsBean> mData;

    public WaitCommentAdapter(Context context, ArrayList list) {
        super(context, list);
        mData=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AllOrderViewHolder viewHolder=null;
        // A new row is inflated only without a recycled view; otherwise the holder comes back from
        // the tag.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_all_order_fragment,null);
            viewHolder=new AllOrderViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (AllOrderViewHolder) convertView.getTag();

        }
        // Final because the button listeners capture this order and use it after getView returns.
        final AllOrderBean.ResultsBean data = mData.get(position);
        if (data!=null){
            //订单编号set,时间set，套餐名字set
            viewHolder.tvOrderNumber.setText("订单号："+data.getOrder_id());
            // Logs the raw order time string before it is shown unformatted.
            Log.d("time", "getView: "+data.getOrder_at());
            viewHolder.tvTime.setText(data.getOrder_at());
            viewHolder.tvMealName.setText(data.getSet_meal_name());
            //状态set
            String status = Integer.toString(data.getStatus());
            if (status.equals("0")){
                viewHolder.tvStatus.setText("待付款");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#ff685c"));
            }else if (status.equals("1")||status.equals("306")||status.equals("307")){
                viewHolder.tvStatus.setText("交易关闭");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }else if (status.equals("100")){
                viewHolder.tvStatus.setText("预约待审核");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }else if (status.equals("101")){
                viewHolder.tvStatus.setText("等待退款");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }else if (status.equals("102")||status.equals("401")){
                viewHolder.tvStatus.setText("退款完成");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else if (status.equals("103")||status.equals("303")){
                viewHolder.tvStatus.setText("待体检");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }else if (status.equals("200")||status.equals("201")||status.equals("202")||status.equals("203")){
                viewHolder.tvStatus.setText("体检完成");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else if (status.equals("300")||status.equals("301")){
                viewHolder.tvStatus.setText("退款待审核");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#778ef2"));
            }else if (status.equals("308")||status.equals("309")){
                // Codes 308/309 share the refund-review label with 300/301 but use #575757 instead
                // of #778ef2.
                viewHolder.tvStatus.setText("退款待审核");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else if (status.equals("302")){
                viewHolder.tvStatus.setText("退款完成");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else if (status.equals("500")){
                viewHolder.tvStatus.setText("未体检");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else if (status.equals("204")||status.equals("205")){
                viewHolder.tvStatus.setText("订单完成");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#575757"));
            }else {
                // An unlisted code clears the label so a recycled row does not keep the previous
                // order's status.
                viewHolder.tvStatus.setText("");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#cccccc"));
            }
            viewHolder.tvHospitalName.setText(data.getHospital_name());
            // Concatenating with "" turns the fee into text, so setText is never handed a number
            // that would be read as a resource id.
            viewHolder.tvRmbNumber.setText(""+data.getNeed_pay_fee());
            //复用的条目可能被隐藏过，先恢复显示
            viewHolder.tvGoPay.setVisibility(View.VISIBLE);
            viewHolder.viewShu.setVisibility(View.VISIBLE);
            //查看详情set(url),去支付set
            if (status.equals("0")){
                viewHolder.tvCheckDetail.setText("查看详情");
                // Only unpaid orders get the pay action, which hands the whole order to
                // PayActivity.
                viewHolder.tvGoPay.setText("去支付");
                viewHolder.tvGoPay.setTextColor(Color.parseColor("#ff685c"));

                viewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(mContext, PayActivity.class);
                        // putExtra accepts the bean only because ResultsBean is Serializable or
                        // Parcelable; the type extra 3 is passed as is.
                        intent.putExtra("result",data);
                        intent.putExtra("type",3);
                        mContext.startActivity(intent);


                    }
                });
            }else if (status.equals("1")||status.equals("306")||status.equals("307")){
                viewHolder.tvCheckDetail.setText("查看详情");
                // Closed orders turn the button into a grey delete action guarded by a confirm
                // dialog.
                viewHolder.tvGoPay.setText("删除订单");
                viewHolder.tvGoPay.setTextColor(Color.parseColor("#8c8c8c"));
                viewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //删除订单
                        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                                .setMessage("删除后该订单将不再显示，确认删除？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends a DELETE to the order's own URL only after the
                                        // user confirms.
                                        HttpUtils.with(mContext).delete().url(data.getUrl())
                                                .addParam("","")
                                                .execute(new HttpCallBack() {
                                                    @Override
                                                    public void httpCallBackSuccess(String result) {
                                                        Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                                        // The row is not removed here; receivers registered
                                                        // for this action string learn of the deletion.
                                                        Intent intent = new Intent("deleteSuccess");
                                                        //再发广播
                                                        mContext.sendBroadcast(intent);

                                                    }

                                                    // Failures show nothing, and the order stays in the
                                                    // list.
                                                    @Override
                                                    public void httpCallBackFailure(String error) {

                                                    }
                                                });

                                    }
                                }).setNegativeButton("取消",null)
                                .create();
                        dialog.show();



                    }
                });
            }else {
                // Inclusive range; e.g. 204 lands here, while 100 or 500 fall to the hidden-button
                // branch.
                if (data.getStatus()>=200&&data.getStatus()<=210){
                    if (data.isIs_evaluated()){//如果已经评价过了,隐藏
                        viewHolder.tvCheckDetail.setText("查看详情");
                        // Already reviewed: the button and its divider are hidden, leaving only
                        // the detail link.
                        viewHolder.tvGoPay.setVisibility(View.GONE);
                        viewHolder.viewShu.setVisibility(View.GONE);
                    }else {
                        viewHolder.tvCheckDetail.setText("查看详情");
                        viewHolder.tvGoPay.setText("去评价");
                        viewHolder.tvGoPay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The review screen gets only the order's evaluate URL.
                                Intent intent=new Intent(mContext,EvaluateActivity.class);
                                intent.putExtra("evaluate_url",data.getEvaluate_url());
                                mContext.startActivity(intent);
                            }
                        });
                        viewHolder.tvGoPay.setTextColor(Color.parseColor("#53d4c0"));


                    }

                }else {
                    // Every other status offers no action button, so the button and divider are
                    // hidden.
                    viewHolder.tvCheckDetail.setText("查看详情");
                    viewHolder.tvGoPay.setVisibility(View.GONE);
                    viewHolder.viewShu.setVisibility(View.GONE);

                }
            }

            //查看详情监听
            viewHolder.tvCheckDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the order URL, evaluate URL, the type extra 2 and
                    // the status as text.
                    Intent intent=new Intent(mContext, WaitCommentDetailActivity.class);
                    intent.putExtra("url",data.getUrl());
                    intent.putExtra("evaluate_url",data.getEvaluate_url());
                    intent.putExtra("type",2);
                    intent.putExtra("status",Integer.toString(data.getStatus()));
                    mContext.startActivity(intent);


                    //把订单的url和status存到SharedPreferences
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("order", Context.MODE_PRIVATE).edit();
                    editor.putString("url",data.getUrl());
                    editor.putString("status",Integer.toString(data.getStatus()));

                    editor.clear();
                    // commit() writes synchronously on the calling thread before the listener
                    // returns.
                    editor.commit();
                }
            });


        }

        return convertView;
    }

    /**
     * Caches the row's text views and the divider view that is hidden together with the action
     * button.
     */
    class AllOrderViewHolder
    {
        private TextView tvOrderNumber,tvTime,tvMealName,tvStatus,tvHospitalName,tvRmbNumber,tvCheckDetail,tvGoPay;
        private View viewShu;
        public AllOrderViewHolder(View view1) {
            tvOrderNumber=view1.findViewById(R.id.tv_order_number_allOrder);
            tvTime=view1.findViewById(R.id.tv_order_time_allOrder);
            tvMealName=view1.findViewById(R.id.tv_meal_name);
            tvStatus=view1.findViewById(R.id.tv_wait_pay_allOrder);
            tvHospitalName=view1.findViewById(R.id.tv_hospital_name);
            tvRmbNumber=view1.findViewById(R.id.tv_rmb_number);
            tvCheckDetail=view1.findViewById(R.id.tv_check_detail_allOrder);
            tvGoPay=view1.findViewById(R.id.tv_go_pay_order);
            viewShu=view1.findViewById(R.id.view_all_order);
        }
    }
}
