/*
 * Binds city health-check cards to RecyclerView rows: area, booking deadline and a state label.
 * The data list is held as given, so changes to it appear only after the caller notifies the
 * adapter. A tap on a row goes to the listener set through setOnItemClickListener, if there is
 * one, together with the row's current adapter position.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.CityCardBean;

import java.util.List;

/**
 * 城市体检卡列表: area, booking deadline and whether the card can still be used; a tap goes to the
 * listener with the row's position.
 */
public class CityCardAdapter extends RecyclerView.Adapter<CityCardAdapter.CityCardViewHolder> {

    private List<CityCardBean.ResultsBean> mData;
    private Context mContext;
    private OnRecyclerViewItemClickListener mListener;

    public CityCardAdapter(List<CityCardBean.ResultsBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public CityCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityCardViewHolder holder, int position) {
        CityCardBean.ResultsBean bean = mData.get(position);
        holder.tvArea.setText(bean.getArea() + "城市体检卡");
        holder.tvEndAt.setText("请于" + bean.getEnd_at() + "之前完成预约");
        // Used takes precedence over expired, so a card that is both shows 已使用. Only a card that
        // is neither shows 去预约.
        if (bean.isIs_used()) {
            holder.tvState.setText("已使用");
        } else if (bean.is_out_date()) {
            holder.tvState.setText("已过期");
        } else {
            holder.tvState.setText("去预约");
        }
        // A new listener is attached on every bind. It reads getAdapterPosition at tap time, not
        // the bound position, so a row that has moved reports its current index; that is -1 while
        // a layout is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still gets the
                // clicks.
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Finds the row's three text views once when the holder is created; later binds reuse them.
     */
    static class CityCardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArea, tvEndAt, tvState;

        CityCardViewHolder(View view) {
            super(view);
            tvArea = (TextView) view.findViewById(R.id.tv_city_card_area);
            tvEndAt = (TextView) view.findViewById(R.id.tv_city_card_end_at);
            tvState = (TextView) view.findViewById(R.id.tv_city_card_state);
        }
    }
}
