/*
 * Custom dialog showing a title, a message and a formatted price, with four clickable views whose
 * taps go to an optional OnClickBottomListener. Callers set fields through the chained setters,
 * and the text views are filled from those fields by refreshView. The views exist only after
 * onCreate has inflated the layout. Because refreshView runs again inside show, values set before
 * show appear on screen. A value set while the dialog is already showing does not appear until
 * show is called again.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
 * 客户得到助力，得到助力的金额
 */

public class AssistantDialog extends Dialog implements View.OnClickListener {

    public OnClickBottomListener onClickBottomListener;
    private TextView negtiveBn;
    private TextView positiveBn;
    private ImageView imageIv;
    /**
     * Defaults to -1; the shown code only stores and returns it through setImageResId and
     * getImageResId.
     */
    private int imageResId = -1;
    private boolean isSingle = false;//是否为单独一个按钮
    private String negative, positive;//按钮文字
    private TextView confirmTv;
    private TextView titleTv, messageTv;
    private String title, message,price;
    private TextView priceTv;

    public AssistantDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * initView must run before refreshView and initEvent, because both use the view fields that
     * initView looks up; calling them first would throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_assistant);
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(this);
        negtiveBn.setOnClickListener(this);
        imageIv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_remove:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onImgTClick();
                }
                break;
            case R.id.txt_negative:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegativeTClick();
                }
                break;
            case R.id.txt_positive:
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveTClick();
                }
                break;
            case R.id.txt_confirm:
                // Only the confirm view passes data: the positive text goes to onNextClick, and
                // the call is skipped when that text is null or empty.
                if (onClickBottomListener != null && !TextUtils.isEmpty(positive)) {
                    onClickBottomListener.onNextClick(positive);
                }
                break;
            default:
                break;
        }
    }

    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty message leaves whatever text the layout or an earlier refresh put there,
        // because the view is not cleared.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // isDigitsOnly is true for "199" and for "", so neither is written. A value such as "19.9"
        // contains a non-digit and is shown as "￥19.9".
        if (price != null && !TextUtils.isDigitsOnly(price)){
            priceTv.setText(String.format("￥%s", price));
        }
    }

    /**
     * On the first call, super.show creates the dialog and runs onCreate, which already refreshes
     * the views. The second refresh here picks up setter calls made between creation and a later
     * show.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = (TextView) findViewById(R.id.txt_negative);
        positiveBn = (TextView) findViewById(R.id.txt_positive);
        imageIv = (ImageView) findViewById(R.id.img_remove);
        confirmTv = (TextView) findViewById(R.id.txt_confirm);
        titleTv = (TextView) findViewById(R.id.txt_name);
        messageTv = (TextView) findViewById(R.id.txt_address);
        priceTv= (TextView) findViewById(R.id.txt_price);
    }

    /**
     * Returns this, so the setters below can be chained after construction.
     */
    public AssistantDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveTClick();

        void onNegativeTClick();

        void onImgTClick();

        void onNextClick(String link);
    }

    public String getMessage() {
        return message;
    }

    public AssistantDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getPrice() {
        return price;
    }

    public AssistantDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AssistantDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AssistantDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegative() {
        return negative;
    }

    public AssistantDialog setNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AssistantDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AssistantDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
