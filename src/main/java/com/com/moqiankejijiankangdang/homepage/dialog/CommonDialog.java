/*
 * Dialog without cancel-on-touch-outside that forwards taps on its positive view, negative view
 * and close image to an optional OnClickBottomListener. It holds no text of its own: the layout
 * supplies all content, and the class only wires clicks once onCreate has inflated that layout.
 * Each tap only calls the listener and does not dismiss the dialog, so the listener decides
 * whether to close it.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
 * 隐私政策
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    public OnClickBottomListener onClickBottomListener;
    private TextView negtiveBn;
    private TextView positiveBn;
    private ImageView imageIv;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * The views are found after setContentView, and their listeners are attached only after that;
     * before onCreate the view fields are null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }


    private void initEvent() {
        positiveBn.setOnClickListener(this);
        negtiveBn.setOnClickListener(this);
        imageIv.setOnClickListener(this);
    }

    /**
     * Each view id maps to one listener method; any tap does nothing when no listener has been
     * set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_remove:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onImgClick();
                }
                break;
            case R.id.txt_negative:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeClick();
                }
                break;
            case R.id.txt_positive:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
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

    private void initView() {
        negtiveBn = (TextView) findViewById(R.id.txt_negative);
        positiveBn = (TextView) findViewById(R.id.txt_positive);
        imageIv = (ImageView) findViewById(R.id.img_remove);
    }



    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        void onPositiveClick();

        void onNegativeClick();

        void onImgClick();
    }

}
