/*
 * Lists the indicator items of a report-reading manual in a RecyclerView, one item name per row. A
 * tap opens IndicatorReadActivity with the intent its getStartIntent builds for that item. Items
 * are only ever appended, through addDatas.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean.SystemAbnormalItemsBean.BBean;
import com.com.moqiankejijiankangdang.homepage.ui.view.IndicatorReadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告解读手册的指标列表, 点击打开该指标的解读.
 */
public class RecycleTextAdapter extends RecyclerView.Adapter<MyHolder> {

    private final Context mContext;
    /**
     * The adapter's own list, empty until the first addDatas, so getItemCount is 0 before then.
     */
    private final List<BBean> mDatas = new ArrayList<>();

    public RecycleTextAdapter(Context context) {
        mContext = context;
    }

    public void addDatas(List<BBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.homepage_item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Final so the click listener opens the item bound to this row, not whatever the position
        // holds later.
        final BBean bean = mDatas.get(position);
        TextView txtName = holder.getView(R.id.txt_indicator);
        txtName.setText(bean.getItem_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from mContext, so it must be an Activity context, or the platform
                // requires a new-task flag on the intent.
                mContext.startActivity(IndicatorReadActivity.getStartIntent(mContext, bean));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
