/*
 * Shows family-member names as popup rows where at most one row, the position given to setFocus,
 * gets a check mark and a highlight colour.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名：FirstShowSettingAdapter.class
 * 描 述：首页设置界面点击popUpWindow适配器
 *
 */

public class FirstShowSettingAdapter extends MyBaseAdapter {

    /**
     * A value of -1 matches no position, so no row is checked until setFocus is called.
     */
    private int index = -1;
    private List<MyFamilyBean.ResultsBean> mData;
    public FirstShowSettingAdapter(Context context, ArrayList data) {
        super(context, data);
        this.mData = data;
    }

    /**
     * Stores the chosen position and redraws the list. For example, setFocus(2) checks row 2 and
     * unchecks whichever row was checked before.
     */
    public void setFocus(int position) {
        index = position;
        notifyDataSetChanged();  //刷新
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused through the tag. Both branches below set the check mark and the colour,
        // so a reused row never keeps an old selection.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_popup_setting,null);
            FirstShowViewHolder holder = new FirstShowViewHolder(convertView);
            convertView.setTag(holder);
        }
        FirstShowViewHolder holder = (FirstShowViewHolder) convertView.getTag();
        MyFamilyBean.ResultsBean bean = mData.get(position);
        //给控件赋值
        if(bean.getName() != null){
            holder.tvName.setText(bean.getName());
        }
        //根据是否点击设置勾的状态
        if(position == index){
            holder.ivGou.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.submit));
        }
        else {
            holder.ivGou.setVisibility(View.GONE);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
        }
        return convertView;
    }

    class FirstShowViewHolder{
        private TextView tvName;
        private ImageView ivGou;

        public FirstShowViewHolder(View view) {
            this.tvName = (TextView) view.findViewById(R.id.tv_name_first_show);
            this.ivGou = (ImageView) view.findViewById(R.id.iv_selected_popup);
        }
    }
}
