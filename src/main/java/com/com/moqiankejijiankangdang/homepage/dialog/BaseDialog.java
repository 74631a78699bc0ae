/*
 * Builds a confirmation dialog with a message and two buttons. The Builder collects texts and
 * click listeners, and create inflates the layout, fills the message and both button views, and
 * attaches the listeners as given. The listeners receive only the clicked view, so a caller that
 * wants to close the dialog must keep the returned instance and dismiss it itself.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
 * 确认对话框: 一段提示和两个按钮. 按钮只调用给定的监听, 由调用方决定何时关闭.
 */
public class BaseDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create, always with the CustomDialog style.
     */
    private BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(context);
            // Inflated without a parent; setContentView below places the view in the dialog's
            // window.
            View view = LayoutInflater.from(context).inflate(R.layout.homepage_dialog_base, null);
            ((TextView) view.findViewById(R.id.homepage_dialog_message)).setText(message);
            TextView positive = (TextView) view.findViewById(R.id.homepage_dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(positiveListener);
            TextView negative = (TextView) view.findViewById(R.id.homepage_dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(negativeListener);
            dialog.setContentView(view);
            // Only touches outside are disabled; the back key still cancels, as in Dialog's
            // default.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
