/*
 * Lists plain strings, one TextView row each, inflated from province_item and reused when the list
 * recycles rows.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.cityAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;

/**
 * Rows of plain names (provinces or cities).
 */
public class MyAdapter extends BaseAdapter {
    private Activity mactivy;
    private ArrayList<String> names = new ArrayList<>();

    public MyAdapter(Activity activity) {
        mactivy = activity;
    }

    public void setdata(ArrayList<String> list) {
        // A null list becomes an empty one, so getCount returns 0 rather than failing; a non-null
        // list is kept as is, not copied.
        names = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; a recycled row just gets its text replaced.
        if (convertView == null) {
            convertView = View.inflate(mactivy, R.layout.province_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_province)).setText(names.get(position));
        return convertView;
    }
}
