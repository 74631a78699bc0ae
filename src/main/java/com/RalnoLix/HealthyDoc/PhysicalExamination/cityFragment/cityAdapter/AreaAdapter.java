/*
 * Feeds a list view with one row per entry, where each entry is a JSON string whose "name" field
 * becomes the row's text. Callers pass the strings through setdata, which refreshes the list, and
 * getView parses each string as its row is drawn.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.cityFragment.cityAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AreaAdapter extends BaseAdapter {
    private Activity mactivy;
    private List<String> provinceList;
    public AreaAdapter(Activity activity) {
        mactivy = activity;
        provinceList = new ArrayList<>();
    }

    /**
     * 保存数据
     */
    public void setdata(List<String> PL){
        // A null list becomes an empty one, so getCount and getView never see null.
        if (PL==null){
            provinceList = new ArrayList<>();
        }else{
            provinceList = PL;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return provinceList.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * 遍历填充Item条目
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mactivy, R.layout.province_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_province);
        String string = provinceList.get(position);
        // If the string is not valid JSON or has no "name" field, the exception is printed and the
        // row comes back with its text unset; the entry "Beijing", for example, gives a blank row.
        try {
            JSONObject JS = new JSONObject(string);
            String areaName=JS.get("name").toString();
            String fullname=JS.get("name").toString();
            tv.setText(areaName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
