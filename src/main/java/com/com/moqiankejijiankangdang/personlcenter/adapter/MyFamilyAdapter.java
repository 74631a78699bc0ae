/*
 * Fills family-member rows from MyFamilyBean.ResultsBean entries. The add-member entry gets its
 * own icon and highlight colour, and every other named member gets the icon and colour the row was
 * inflated with. The holder captures those inflated defaults once, so reused rows can be reset to
 * them.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.cicleimageview.CircleImageView;
import com.com.moqiankejijiankangdang.personlcenter.bean.MyFamilyBean;

import java.util.ArrayList;
import java.util.List;

public class MyFamilyAdapter extends MyBaseAdapter {
    private List<MyFamilyBean.ResultsBean> mData;

    public MyFamilyAdapter(Context context, ArrayList data) {
        super(context, data);
        // The raw ArrayList is stored unchecked, so its elements must be ResultsBean or reading a
        // row throws a ClassCastException.
        this.mData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so an ordinary member restores the row's original icon and colour
        // in case the row last showed the add-member styling.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_family, null);
            FamilyViewHolder holder = new FamilyViewHolder(convertView);
            convertView.setTag(holder);
        }
        FamilyViewHolder holder = (FamilyViewHolder) convertView.getTag();
        MyFamilyBean.ResultsBean bean = mData.get(position);
        //给控件赋值
        if(bean.getName()=="添加成员"){
            holder.tv1Name.setText("添加成员");
            holder.iv1Icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_tj_cylb));
            holder.tv1Name.setTextColor(mContext.getResources().getColor(R.color.submit));
        }
        else if (!TextUtils.isEmpty(bean.getName())){
            //名字
            holder.tv1Name.setText(bean.getName());
            holder.iv1Icon.setImageDrawable(holder.defaultIcon);
            holder.tv1Name.setTextColor(holder.defaultNameColors);
        }
        return convertView;
    }

    class FamilyViewHolder{
        private CircleImageView iv1Icon;
        private TextView tv1Name;
        private Drawable defaultIcon;
        private ColorStateList defaultNameColors;

        public FamilyViewHolder(View view) {
            this.iv1Icon = (CircleImageView) view.findViewById(R.id.iv1_icon_family_item);
            this.tv1Name = (TextView) view.findViewById(R.id.tv1_name_family_item);
            // These are read right after inflation, before getView changes anything, so they are
            // the layout's own icon and text colours.
            this.defaultIcon = iv1Icon.getDrawable();
            this.defaultNameColors = tv1Name.getTextColors();
        }
    }

}
