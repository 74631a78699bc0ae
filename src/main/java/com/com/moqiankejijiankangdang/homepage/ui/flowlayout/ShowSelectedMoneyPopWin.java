/*
 * Shows a full-screen popup that lists money choices and reports which row is picked. The
 * constructor reads the last picked row index from MainApplication's static store and gives it to
 * SelectMoneyAdapter. A row tap writes its index back to that store, refreshes the list, dismisses
 * the popup and then calls the listener set through setOnItemMoneyClickListener.
 */
package com.com.moqiankejijiankangdang.homepage.ui.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;
import com.com.moqiankejijiankangdang.homepage.ui.adapter.SelectMoneyAdapter;

import java.util.HashMap;
import java.util.List;

public class ShowSelectedMoneyPopWin extends PopupWindow {

    private Context mContext;
    private List<HashMap<String, String>> data;
    private View view;
    private ListView money_lv;
    private SelectMoneyAdapter selectMoneyAdapter;
    /**
     * Row index read once, when the popup is built; later picks are written to MainApplication,
     * not to this field.
     */
    private int hospitalSelectMoney;
    private MainApplication mainApplication;
    public interface onItemMoneyListener{
        void onMoneyClick(int money);
    }
    private onItemMoneyListener mOnItemMoneyListener;
    public void setOnItemMoneyClickListener(onItemMoneyListener mOnItemMoneyListener){
        this.mOnItemMoneyListener=mOnItemMoneyListener;
    }
    public ShowSelectedMoneyPopWin(Context mContext, List<HashMap<String, String>> data) {

        this.mContext = mContext;
        this.data = data;
        view = LayoutInflater.from(mContext).inflate(R.layout.popu_secree_money, null);
        money_lv = (ListView) view.findViewById(R.id.money_lv);
        mainApplication=new MainApplication();
        hospitalSelectMoney=MainApplication.getHospitalSelectMoney();
        selectMoneyAdapter = new SelectMoneyAdapter(mContext, data,hospitalSelectMoney);
        money_lv.setAdapter(selectMoneyAdapter);
        money_lv.setOnItemClickListener(mLeftListOnItemClick);
        setOutsideTouchable(true);
        // Dismiss when the user taps above the content area
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in the root view's coordinates. If myline_lay's top is 400, a
                // release at y=250 dismisses and a release at y=500 does not. Returning true
                // consumes every event that reaches the root.
                int height = view.findViewById(R.id.myline_lay).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.take_photo_anim);
    }
    AdapterView.OnItemClickListener mLeftListOnItemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The store is written before dismissing so that a popup built later reads this row.
            // The listener receives the row position, not an amount. It is called without a null
            // check, so it must be set before any row is tapped.
            MainApplication.setHospitalSelectMoney(position);
            selectMoneyAdapter.notifyDataSetInvalidated();
            dismiss();
            mOnItemMoneyListener.onMoneyClick(position);
        }
    };
}
