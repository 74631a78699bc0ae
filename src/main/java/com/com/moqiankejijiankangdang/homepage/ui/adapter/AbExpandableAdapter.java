/*
 * Feeds an expandable list with abnormal check results. Each group row shows a bean's name and how
 * many items it has; its children are the items of the bean at the same index in childList. Both
 * lists are held as passed in and must stay index-aligned. The group header counts items from
 * groupList, while child counts and child rows come from childList.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.AbNormalBean;

import java.util.ArrayList;

/**
 * 异常指标: 每组一项检查, 展开后是该检查的异常指标 (结果、参考范围、偏高/偏低).
 */
public class AbExpandableAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<AbNormalBean> groupList;
    private final ArrayList<AbNormalBean> childList;

    public AbExpandableAdapter(Context context, ArrayList<AbNormalBean> groupList, ArrayList<AbNormalBean> childList) {
        mContext = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires childList to have an entry for every group position; a shorter list throws
        // IndexOutOfBoundsException here.
        return childList.get(groupPosition).getItems().size();
    }

    @Override
    public AbNormalBean getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public AbNormalBean.ItemsBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id means nothing once the lists
        // change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the row the list hands back and inflates a new one only when there is none; views
        // are looked up by id on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_item_abnormal_group, parent, false);
        }
        AbNormalBean bean = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.txt_number)).setText(String.format("%s项异常", bean.getItems().size()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_item_abnormal_child, parent, false);
        }
        AbNormalBean.ItemsBean item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(item.getItem_name());
        ((TextView) convertView.findViewById(R.id.txt_result)).setText(String.format("%s %s %s",
                item.getResult(), item.getUnit(), "up".equals(item.getType()) ? "↑" : "↓"));
        ((TextView) convertView.findViewById(R.id.txt_reference)).setText(String.format("参考范围：%s", item.getReference()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are for display only and cannot be selected.
        return false;
    }
}
