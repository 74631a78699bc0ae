package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.List;

/**
 * 价格区间列表, 已选的一项高亮.
 */
public class SelectMoneyAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HashMap<String, String>> mData;
    private final int selected;

    public SelectMoneyAdapter(Context context, List<HashMap<String, String>> data, int selected) {
        mContext = context;
        mData = data;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_item_money, parent, false);
        }
        TextView txtMoney = (TextView) convertView.findViewById(R.id.txt_money);
        txtMoney.setText(mData.get(position).get("money"));
        txtMoney.setTextColor(mContext.getResources().getColor(position == selected ? R.color.colorPrimary : R.color.textcolor));
        return convertView;
    }
}
