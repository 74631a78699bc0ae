/*
 * Binds one person's exam reports to list rows. Each row shows the hospital, package name and exam
 * date of its ResultsBean, and a tap on the abnormal-items view starts AbnormalActivity with that
 * report's URL in the "abnormalURL" extra. Rows are reused through convertView, so each call sets
 * every text and the listener again.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.CheckReportBean;
import com.com.moqiankejijiankangdang.homepage.ui.view.AbnormalActivity;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 一个人的体检报告: 医院、套餐与体检日期, 点击查看该报告的异常指标.
 */
public class PersonalReportAdapter extends MyBaseAdapter {

    /**
     * Holds the same list object the caller passed in, so getView reads whatever that list holds
     * at draw time.
     */
    private final ArrayList<CheckReportBean.ResultsBean> mData;

    public PersonalReportAdapter(Context context, ArrayList<CheckReportBean.ResultsBean> data) {
        super(context, data);
        mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is given; a reused row keeps its old views, which is
        // why every field below is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_item_report, parent, false);
        }
        // Final so the click listener captures this position's report; the listener set here
        // replaces the one a reused row had, so a click never opens the row's previous report.
        final CheckReportBean.ResultsBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.txt_hospital)).setText(bean.getHospital_name());
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getSet_meal_name());
        ((TextView) convertView.findViewById(R.id.txt_time)).setText(bean.getPhysical_at());
        convertView.findViewById(R.id.txt_abnormal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AbnormalActivity.class);
                intent.putExtra("abnormalURL", bean.getAbnormal_url());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
