/*
 * Dialog that collects a name and a number for a given GtBean.HospitalsBean and hands all three to
 * the listener. The from string chooses between two sets of hint and message texts: the "gt" texts
 * or the yd and id-number texts. The positive tap validates both fields and shows a toast for the
 * first empty one, without calling the listener. The dialog stays open in every case, and
 * dismissing it is left to the listener.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.bean.GtBean;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;

/**
 * 输入姓名和号码
 */

public class GtDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    public OnClickBottomListener onClickBottomListener;
    private TextView negativeBn;
    private TextView positiveBn;
    private TextView otherBn;
    private EditText editName, editNumber;
    private GtBean.HospitalsBean item;
    private String from;

    /**
     * The item is not read by the dialog itself; it is passed back unchanged to onPositiveClick.
     * from is compared with "gt" to choose the texts.
     */
    public GtDialog(Context context, GtBean.HospitalsBean item, String from) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.item = item;
        this.from = from;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_gt);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(this);
        negativeBn.setOnClickListener(this);
        otherBn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_negative:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
                break;
            // Both inputs are trimmed, so "  " counts as empty. The name is checked first, so with
            // both fields empty only the name toast appears. When a check fails the method returns
            // before any callback.
            case R.id.txt_positive:
                String name = editName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, mContext.getString(R.string.input_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                String number = editNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    // The toast repeats the hint chosen in initView: the number prompt for "gt",
                    // otherwise the id-number prompt.
                    String s = MyUtils.equals(from, "gt") ? mContext.getString(R.string.input_number) : mContext.getString(R.string.input_id_number);
                    Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick(name, number, item);
                }

                break;

            // The txt_confirm view is the third button and maps to onOtherClick, carrying no
            // input.
            case R.id.txt_confirm:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onOtherClick();
                }

                break;
            default:
                break;

        }
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * The same "gt" test picks the number hint and both message texts, so every label in one
     * dialog comes from one text set.
     */
    private void initView() {
        negativeBn = (TextView) findViewById(R.id.txt_negative);
        positiveBn = (TextView) findViewById(R.id.txt_positive);
        otherBn = (TextView) findViewById(R.id.txt_confirm);
        editName = (EditText) findViewById(R.id.edit_name);
        editName.setHint(mContext.getString(R.string.input_name));
        editNumber = (EditText) findViewById(R.id.edit_number);
        editNumber.setHint(MyUtils.equals(from, "gt") ? mContext.getString(R.string.input_number) : mContext.getString(R.string.input_id_number));
        TextView txtMsgOne = (TextView) findViewById(R.id.txt_one);
        txtMsgOne.setText(MyUtils.equals(from, "gt") ? mContext.getString(R.string.gt_msg10) : mContext.getString(R.string.yd_msg10));
        TextView txtMsgTwo = (TextView) findViewById(R.id.txt_two);
        txtMsgTwo.setText(MyUtils.equals(from, "gt") ? mContext.getString(R.string.gt_msg11) : mContext.getString(R.string.yd_msg11));
    }


    public GtDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String name, String number, GtBean.HospitalsBean item);

        void onNegativeClick();

        void onOtherClick();
    }

}
