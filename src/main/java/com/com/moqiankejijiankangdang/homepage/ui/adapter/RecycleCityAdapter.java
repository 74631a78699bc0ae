/*
 * Shows cities in a RecyclerView, one name per row, and passes a tapped row's city and current
 * adapter position to the listener. The rows start empty and grow only through addDatas. The row
 * layout is fixed at construction, homepage_item_city by default, and it must contain a txt_city
 * TextView.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.AllCitiesBean.CitiesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表: 每行一个城市名, 点击交给 MyActionListener.
 */
public class RecycleCityAdapter extends RecyclerView.Adapter<MyHolder> {

    private final Context mContext;
    private final MyActionListener<CitiesBean> mListener;
    /**
     * The adapter's own list: addDatas copies items into it, so later changes to the caller's list
     * do not change the rows.
     */
    private final List<CitiesBean> mDatas = new ArrayList<>();
    private final int mLayoutId;

    public RecycleCityAdapter(Context context, MyActionListener<CitiesBean> listener) {
        this(context, listener, R.layout.homepage_item_city);
    }

    /**
     * Package-private so code in this package can reuse the adapter with another row layout that
     * still has txt_city.
     */
    RecycleCityAdapter(Context context, MyActionListener<CitiesBean> listener, int layoutId) {
        mContext = context;
        mListener = listener;
        mLayoutId = layoutId;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows every city twice; the
     * whole list is redrawn each time.
     */
    public void addDatas(List<CitiesBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, int position) {
        final CitiesBean bean = mDatas.get(position);
        TextView txtCity = holder.getView(R.id.txt_city);
        txtCity.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items move; it is RecyclerView.NO_POSITION (-1) while the row is
                // being removed.
                mListener.onMyItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
