/*
 * Shows price ranges in a list, each row's text taken from the "money" key of its map. The row at
 * index selected is coloured colorPrimary and every other row textcolor.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 价格区间列表, 已选的一项高亮.
 */
public class SelectMoneyAdapter extends MyBaseAdapter {

    private final List<HashMap<String, String>> mData;
    /**
     * Fixed at construction, so moving the highlight needs a new adapter; a value outside
     * 0..size-1, such as -1, highlights no row.
     */
    private final int selected;

    public SelectMoneyAdapter(Context context, List<HashMap<String, String>> data, int selected) {
        super(context, data);
        mData = data;
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homepage_item_money, parent, false);
        }
        TextView txtMoney = (TextView) convertView.findViewById(R.id.txt_money);
        // A map without a "money" key yields null, which the TextView shows as empty text.
        txtMoney.setText(mData.get(position).get("money"));
        // The colour is set for every row, not only the selected one, because a recycled row may
        // still carry the highlight from its previous position.
        txtMoney.setTextColor(mContext.getResources().getColor(position == selected ? R.color.colorPrimary : R.color.textcolor));
        return convertView;
    }
}
