/*
 * Lists an order's exam items as an expandable list built from two parallel lists of the same
 * length. Group i shows the name of mGroups[i]. Its single child row shows the description and
 * notice of mChildren[i]. Each group has exactly one child, so the child position is ignored
 * everywhere. The arrow shows whether a group is open, and children cannot be selected.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.bean.PhysicalProjectBean;

import java.util.ArrayList;

/**
 * The exam items of an order: a group row per item with its name, which opens onto one row with
 * the details of the same position in the child list (what it checks, what to mind).
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private ArrayList<PhysicalProjectBean.ItemsBeanX> mGroups;
    /**
     * Read by group index, so it must have an entry for every index of mGroups.
     */
    private ArrayList<PhysicalProjectBean.ItemsBeanX> mChildren;

    public MyExpandableAdapter(FragmentActivity activity, ArrayList<PhysicalProjectBean.ItemsBeanX> groups,
                               ArrayList<PhysicalProjectBean.ItemsBeanX> children) {
        inflater = LayoutInflater.from(activity);
        mGroups = groups;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group opens onto one detail row. As a result, childPosition is always 0 below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is found by group index alone, with childPosition unused.
        return mChildren.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has one child. Ids are not stable (see hasStableIds), so the
        // list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled. The name and the arrow are reset on every call so a reused view never
        // shows the state of another group. The arrow points up when the group is open and down
        // when it is closed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_physical_project_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name_project)).setText(mGroups.get(groupPosition).getName());
        ((ImageView) convertView.findViewById(R.id.iv_group_arrow_project))
                .setImageResource(isExpanded ? R.drawable.jiantoushang : R.drawable.jiantouxia);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_physical_project_child, parent, false);
        }
        // Uses the groupPosition entry of the child list, the same index as the group's name.
        PhysicalProjectBean.ItemsBeanX item = mChildren.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_child_desc_project)).setText(item.getDescription());
        TextView tvNotice = (TextView) convertView.findViewById(R.id.tv_child_notice_project);
        tvNotice.setText(item.getNotice());
        // TextUtils.isEmpty is true for both null and "", so an item with no notice hides the line
        // instead of leaving a blank gap.
        tvNotice.setVisibility(TextUtils.isEmpty(item.getNotice()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The detail row is read-only, so taps on it do nothing.
        return false;
    }
}
