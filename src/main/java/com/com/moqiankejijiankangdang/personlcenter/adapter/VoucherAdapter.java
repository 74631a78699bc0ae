/*
 * Renders each voucher as a list row whose background, text colours and action label depend on its
 * status code, reusing inflated rows through a view holder kept in the row's tag. The constructor
 * keeps the same list it hands to the base adapter, and getView reads items from it by position.
 * Only usable vouchers get a tappable notes label; tapping it opens a dialog sized to four fifths
 * of the screen width. The dialog's three lines are then filled in asynchronously from the
 * voucher's own URL, with the JSON reply parsed by Gson. Two static helpers read the default
 * display's width and height.
 */
package com.com.moqiankejijiankangdang.personlcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.personlcenter.bean.UseNeedKnowBean;
import com.com.moqiankejijiankangdang.personlcenter.bean.VoucherBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends MyBaseAdapter {
    /**
     * Holds the very list passed to the superclass; the raw ArrayList is assigned unchecked, so
     * each element must really be a VoucherBean.ResultsBean or the read in getView fails with a
     * ClassCastException.
     */
    private List<VoucherBean.ResultsBean> mData;

    public VoucherAdapter(Context context, ArrayList list) {
        super(context, list);
        mData=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherViewHolder viewHolder=null;
        // A row is inflated only when no recycled view is offered; later calls take the holder
        // back from the tag and skip the findViewById lookups.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_voucher_act,null);
            viewHolder=new VoucherViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (VoucherViewHolder) convertView.getTag();

        }
        // Final because the click listener and the network callback below capture this item after
        // getView returns.
        final VoucherBean.ResultsBean resultsBean = mData.get(position);
        // All binding sits inside this check, so a null element leaves the row showing whatever it
        // was last bound to.
        if (resultsBean!=null){
            // The status int is compared as text; a value other than -1, 0 or 1 matches no branch
            // and leaves a recycled row with the previous voucher's contents.
            String status = Integer.toString(resultsBean.getStatus());
            //-1未开始 0可用 1已过期
            if (status.equals("-1")){
                // The not-started state shares the expired background image and grey text,
                // differing only in its label.
                viewHolder.rlVoucherBc.setBackground(mContext.getResources().getDrawable(R.mipmap.img_gq_djq));
                // The hospital-limit flag picks between the designated-hospital title and the
                // general voucher title.
                if (resultsBean.isIs_limit_hospital()){
                    viewHolder.tvFixHos.setText("指定医院健康代金券");
                }else {
                    viewHolder.tvFixHos.setText("通用健康代金券");
                }

                viewHolder.tvEffectDate.setText("有效期限至："+resultsBean.getEnd_at());
                viewHolder.tvEffectDate.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                // E.g. mount price 200 and cut price 30 show as the minimum-spend line with 200
                // and the amount "¥ 30".
                viewHolder.tvFillUse.setText("满"+resultsBean.getMount_price()+"元使用");
                viewHolder.tvFillUse.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                viewHolder.tvRmbNumber.setText("¥ "+resultsBean.getCut_price());
                viewHolder.tvRmbNumber.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                viewHolder.tvUseNeedKnow.setText("未开始");
                // Disabling the label keeps a click listener left from an earlier usable voucher
                // on a recycled row from firing.
                viewHolder.tvUseNeedKnow.setEnabled(false);
            }else if (status.equals("0")){
                // Usable vouchers get their own background and white text so they stand out from
                // the greyed states.
                viewHolder.rlVoucherBc.setBackground(mContext.getResources().getDrawable(R.mipmap.img_ky_djq));
                if (resultsBean.isIs_limit_hospital()){
                    viewHolder.tvFixHos.setText("指定医院健康代金券");
                }else {
                    viewHolder.tvFixHos.setText("通用健康代金券");
                }

                viewHolder.tvEffectDate.setText("有效期限至："+resultsBean.getEnd_at());
                viewHolder.tvEffectDate.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvFillUse.setText("满"+resultsBean.getMount_price()+"元使用");
                viewHolder.tvFillUse.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvRmbNumber.setText("¥ "+resultsBean.getCut_price());
                viewHolder.tvRmbNumber.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.tvUseNeedKnow.setText("使用须知");
                viewHolder.tvUseNeedKnow.setEnabled(true);
                // A new listener replaces the old one on each bind, so a recycled row always opens
                // the notes for its current voucher.
                viewHolder.tvUseNeedKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog dialog=new AlertDialog.Builder(mContext).create();
                        // The transparent window background lets the custom layout's own shape
                        // show instead of the default dialog frame.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        View view1=View.inflate(mContext, R.layout.popup_view_use_know,null);
                        // These views are final so the HTTP callback can write into them after the
                        // response arrives.
                        final TextView tvEffectDate = view1.findViewById(R.id.tv_effect_date);
                        final TextView tvEffectHospital = view1.findViewById(R.id.tv_support_hospital);
                        final TextView tvEffectMeal = view1.findViewById(R.id.tv_support_meal);
                        //十字退出按钮
                        ImageView ivDismiss = view1.findViewById(R.id.iv_dismiss);
                        // The close icon is the dialog's own dismiss control.
                        ivDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        //获取使用须知的信息
                        HttpUtils.with(mContext).get().url(resultsBean.getUrl())
                                .execute(new HttpCallBack() {
                                    // On success the body is parsed into UseNeedKnowBean and
                                    // turned into three numbered lines: validity, hospitals and
                                    // packages.
                                    @Override
                                    public void httpCallBackSuccess(String result) {
                                        //用Gson完成解析
                                        UseNeedKnowBean useNeedKnowBean = new Gson().fromJson(result, UseNeedKnowBean.class);
                                        // Gson's fromJson returns null for an empty body; then the
                                        // three lines keep the layout's text.
                                        if (useNeedKnowBean!=null){
                                            // Whether the response carries a start time picks the
                                            // wording: only an end date, or a start–end range
                                            // built from the list item's own dates.
                                            if (useNeedKnowBean.getStart_at()==null){
                                                tvEffectDate.setText("1."+"代金券的有效期限至"+resultsBean.getEnd_at());
                                            }else {
                                                tvEffectDate.setText("1."+"代金券的有效期限为："+resultsBean.getStart_at()+"～"+resultsBean.getEnd_at());

                                            }

                                            // The loops join names with "、", taking the first one
                                            // as is so there is no leading separator; e.g. [A, B,
                                            // C] becomes "A、B、C".
                                            String hospitalName="";
                                            String mealName="";
                                            List<String> hospitals = useNeedKnowBean.getHospitals();
                                            List<String> setMeals = useNeedKnowBean.getSetmeals();
                                            for (int i=0;i<hospitals.size();i++){
                                                if (i==0){
                                                    hospitalName=hospitals.get(i);
                                                }else {
                                                    hospitalName=hospitalName+"、"+hospitals.get(i);
                                                }
                                            }
                                            for (int i=0;i<setMeals.size();i++){
                                                if (i==0){
                                                    mealName=setMeals.get(i);
                                                }else {
                                                    mealName=mealName+"、"+setMeals.get(i);
                                                }
                                            }
                                            // An empty hospital list is shown as usable at all
                                            // hospitals instead of an empty name.
                                            if (hospitals.size()==0){
                                                tvEffectHospital.setText("2."+"代金券支持在所有医院进行使用");
                                            }else {
                                                tvEffectHospital.setText("2."+"代金券支持在"+hospitalName+"进行使用");
                                            }
                                            // Likewise an empty package list reads as usable for
                                            // all packages.
                                            if (setMeals.size()==0){
                                                tvEffectMeal.setText("3."+"代金券支持在所有套餐进行使用");
                                            }else {
                                                tvEffectMeal.setText("3."+"代金券支持在"+mealName+"进行使用");

                                            }
                                        }

                                    }

                                    // Failures are ignored; the open dialog simply keeps its
                                    // default text.
                                    @Override
                                    public void httpCallBackFailure(String error) {

                                    }
                                });
                        // The dialog is shown before the request completes, and its text fills in
                        // when the callback runs.
                        dialog.setView(view1);
                        // The window size is set right after show(); e.g. on a 1080-pixel-wide
                        // screen the width becomes 1080*4/5 = 864 pixels, multiplying before the
                        // integer division, with wrap-content height.
                        dialog.show();
                        //AlertDialog调整布局大小
                        dialog.getWindow().setLayout((getScreenWidth(mContext))*4/5,ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });

            }else if (status.equals("1")){
                // Expired vouchers reuse the grey look of the not-started case and disable the
                // label with the expired text.
                viewHolder.rlVoucherBc.setBackground(mContext.getResources().getDrawable(R.mipmap.img_gq_djq));
                if (resultsBean.isIs_limit_hospital()){
                    viewHolder.tvFixHos.setText("指定医院健康代金券");
                }else {
                    viewHolder.tvFixHos.setText("通用健康代金券");
                }

                viewHolder.tvEffectDate.setText("有效期限至："+resultsBean.getEnd_at());
                viewHolder.tvEffectDate.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                viewHolder.tvFillUse.setText("满"+resultsBean.getMount_price()+"元使用");
                viewHolder.tvFillUse.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                viewHolder.tvRmbNumber.setText("¥ "+resultsBean.getCut_price());
                viewHolder.tvRmbNumber.setTextColor(mContext.getResources().getColor(R.color.mine_text_8c));
                viewHolder.tvUseNeedKnow.setText("已过期");
                viewHolder.tvUseNeedKnow.setEnabled(false);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's five text views and the background container so rebinding needs no view
     * lookups.
     */
    class VoucherViewHolder
    {
        private TextView tvFixHos,tvEffectDate,tvFillUse,tvRmbNumber,tvUseNeedKnow;
        private RelativeLayout rlVoucherBc;
        public VoucherViewHolder(View view1) {
            tvFixHos=view1.findViewById(R.id.tv_fixed_hospital);
            tvEffectDate=view1.findViewById(R.id.tv_effect_date);
            tvFillUse=view1.findViewById(R.id.tv_fill_use_item);
            tvRmbNumber=view1.findViewById(R.id.tv_rmb_number);
            tvUseNeedKnow=view1.findViewById(R.id.tv_use_need_know);
            rlVoucherBc=view1.findViewById(R.id.rl_voucher_item);
        }
    }
    /**
     * Returns the default display's width in pixels, read through the WindowManager system
     * service; the notes dialog width is derived from it.
     */
    public static int getScreenWidth(Context context){
        WindowManager manager= (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display=manager.getDefaultDisplay();
        return display.getWidth();
    }
    /**
     * Same lookup as getScreenWidth, returning the default display's height in pixels.
     */
    public static int getScreenHeight(Context context){
        WindowManager manager= (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        Display display=manager.getDefaultDisplay();
        return display.getHeight();
    }
}
