/*
 * Shows voucher rows in a list, using the inflater and mContext inherited from MyBaseAdapter. Each
 * row shows the amount off, the spending threshold and the expiry date. A voucher counts as usable
 * only when its status is 0 and it is usable for the scope; that choice sets both the text colour
 * and the ticket image. setFocus marks one position with a tick and redraws the list.
 */
package com.com.moqiankejijiankangdang.homepage.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.DiscountBean;
import com.com.moqiankejijiankangdang.personlcenter.adapter.MyBaseAdapter;

import java.util.ArrayList;

/**
 * 优惠信息界面的代金券列表: usable vouchers in white on the coloured ticket, the others greyed; the
 * focused one carries a tick.
 */
public class DiscountAdapter extends MyBaseAdapter {

    private ArrayList<DiscountBean.ResultsBean> mData;
    //选中的代金券, -1 为不使用
    private int index = -1;

    public DiscountAdapter(Context context, ArrayList<DiscountBean.ResultsBean> data) {
        super(context, data);
        mData = data;
    }

    /**
     * Any value is stored as given, including -1 or a position past the end; only the row whose
     * position equals it shows the tick.
     */
    public void setFocus(int position) {
        index = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discount, parent, false);
            // The holder rides in the view's tag, so the findViewById calls run once per row view
            // rather than on every bind.
            convertView.setTag(new DiscountViewHolder(convertView));
        }
        DiscountViewHolder holder = (DiscountViewHolder) convertView.getTag();
        DiscountBean.ResultsBean bean = mData.get(position);
        holder.tvCutPrice.setText("¥ " + bean.getCut_price());
        holder.tvMountPrice.setText("满" + bean.getMount_price() + "元使用");
        holder.tvEndAt.setText("有效期限至：" + bean.getEnd_at());
        boolean usable = bean.getStatus() == 0 && bean.isIs_usable_for_scope();
        // Colour and background are set both ways on every bind, because a recycled row may have
        // shown the other state.
        int textColor = mContext.getResources().getColor(usable ? R.color.white : R.color.mine_text_8c);
        holder.tvCutPrice.setTextColor(textColor);
        holder.tvMountPrice.setTextColor(textColor);
        holder.tvEndAt.setTextColor(textColor);
        convertView.setBackgroundResource(usable ? R.mipmap.img_ky_djq : R.mipmap.img_gq_djq);
        // Visibility is set both ways for the same reason; with index -1, no row shows the tick.
        holder.ivSelected.setVisibility(position == index ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class DiscountViewHolder {
        private TextView tvCutPrice, tvMountPrice, tvEndAt;
        private ImageView ivSelected;

        DiscountViewHolder(View view) {
            tvCutPrice = (TextView) view.findViewById(R.id.tv_discount_cut_price);
            tvMountPrice = (TextView) view.findViewById(R.id.tv_discount_mount_price);
            tvEndAt = (TextView) view.findViewById(R.id.tv_discount_end_at);
            ivSelected = (ImageView) view.findViewById(R.id.iv_discount_selected);
        }
    }
}
