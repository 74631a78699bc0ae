/*
 * Feeds a RecyclerView with the reward account's records. Each row shows the record's type, time
 * and amount as the strings they already are.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.bean.AccountDetailBean;

import java.util.ArrayList;

/**
 * Rows of the reward account: what happened, when, and the amount.
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.DetailViewHolder> {

    /**
     * The caller's list is kept as is, not copied, so items the caller adds show after a notify
     * call.
     */
    private ArrayList<AccountDetailBean.ResultsBean> mData;
    private LayoutInflater inflater;

    public AccountDetailAdapter(ArrayList<AccountDetailBean.ResultsBean> data, Context context) {
        mData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent without being added to
        // it. The RecyclerView adds the row itself.
        return new DetailViewHolder(inflater.inflate(R.layout.item_account_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        AccountDetailBean.ResultsBean bean = mData.get(position);
        holder.tvType.setText(bean.getOperate_type());
        holder.tvTime.setText(bean.getOperate_at());
        // The amount is shown exactly as the server's string, with no formatting or sign added
        // here.
        holder.tvAmount.setText(bean.getAmount());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per row, so binding only sets text.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvTime, tvAmount;

        DetailViewHolder(View view) {
            super(view);
            tvType = (TextView) view.findViewById(R.id.tv_operate_type_account);
            tvTime = (TextView) view.findViewById(R.id.tv_operate_at_account);
            tvAmount = (TextView) view.findViewById(R.id.tv_amount_account);
        }
    }
}
