/*
 * Builds one card per order in the list, showing the meal, the person, the booking time, the
 * hospital and a status line. The two report buttons appear only for status 103 once days is zero
 * or below. Every tap goes to the ReportActionListener: the project and navigation taps pass the
 * order, and the two report taps pass the order and its position.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.DataBean;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 体检提醒: 每个待体检订单一张卡片. 体检日已到的待体检订单 (103) 可以报告"未参加体检"或"已完成体检".
 */
public class MyMedicalAdapter extends MyBaseAdapter {

    private final ArrayList<DataBean.MyOrderBean.ResultsBean> mData;
    private final ReportActionListener<DataBean.MyOrderBean.ResultsBean> mListener;

    public MyMedicalAdapter(Context context, ArrayList<DataBean.MyOrderBean.ResultsBean> data,
                            ReportActionListener<DataBean.MyOrderBean.ResultsBean> listener) {
        super(context, data);
        mData = data;
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_item_med_remind, parent, false);
        }
        final DataBean.MyOrderBean.ResultsBean item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getSet_meal_name());
        ((TextView) convertView.findViewById(R.id.txt_user)).setText(item.getUser_name());
        ((TextView) convertView.findViewById(R.id.txt_time)).setText(item.getBook_physical_at());
        ((TextView) convertView.findViewById(R.id.txt_hospital)).setText(item.getHospital_name());
        TextView txtStatus = (TextView) convertView.findViewById(R.id.txt_status);
        // Status 308 shows 退款审核中 and 200 shows 已完成体检. Otherwise a positive days value gives a
        // countdown, so days 3 shows 距体检还有3天, and days of zero or below leaves the line empty.
        txtStatus.setText(item.getStatus() == 308 ? "退款审核中" : item.getStatus() == 200 ? "已完成体检"
                : item.getDays() > 0 ? String.format("距体检还有%s天", item.getDays()) : "");
        // With status 103 and days 0, the line above is empty and both report buttons show; with
        // days 2, only the countdown shows.
        boolean canReport = item.getStatus() == 103 && item.getDays() <= 0;
        View txtNoMedical = convertView.findViewById(R.id.txt_no_medical);
        View txtHasMedical = convertView.findViewById(R.id.txt_has_medical);
        // Both visibilities are set on every bind, so a recycled card does not keep buttons from
        // another order.
        txtNoMedical.setVisibility(canReport ? View.VISIBLE : View.GONE);
        txtHasMedical.setVisibility(canReport ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind and capture this call's item and position, so a
        // reused card reports the order it now shows. mListener is not checked for null, so the
        // constructor must receive a listener for taps to work.
        convertView.findViewById(R.id.txt_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOneItemClick(item);
            }
        });
        txtNoMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position lets the caller find and update this card after reporting 未参加体检.
                mListener.onTwoItemClick(item, position);
            }
        });
        txtHasMedical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the button above, but for 已完成体检.
                mListener.onThreeItemClick(item, position);
            }
        });
        convertView.findViewById(R.id.txt_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation receives only the order; no position is passed.
                mListener.onFourItemClick(item);
            }
        });
        return convertView;
    }
}
