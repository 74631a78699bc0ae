/*
 * Wrapper that builds a Dialog around a caller-inflated view. The view holds a title and a
 * NumberProgressBar used as the message, and the bar shows a progress value rather than text.
 * builder must be called first, because every setter and show use the dialog and views it looks
 * up. The setters record flags that setLayout reads when show is called. Those flags decide which
 * of the title and the progress bar become visible.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.updateapp.NumberProgressBar;

public class MyAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;

    private TextView txt_title;
    /**
     * Public so callers can update the progress directly after the dialog is shown.
     */
    public NumberProgressBar txt_msg;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private boolean isopen = false;

    public MyAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Both the title and the bar start hidden, and setLayout reveals them later. The background is
     * sized to 85% of the display width, so a 1080-pixel-wide display gives (int)(1080 * 0.85) =
     * 918 pixels, with the height wrapping the content.
     */
    public MyAlertDialog builder(View view) {
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (NumberProgressBar) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * An empty string shows the placeholder "标题" but still counts as a title set by the caller. A
     * null title is passed straight to setText.
     */
    public MyAlertDialog setTitle(String title) {
        showTitle = true;
        if ("".equals(title)) {
            txt_title.setText("标题");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    /**
     * msg is a progress value for the bar, not a string resource id.
     */
    public MyAlertDialog setMsg(int msg) {
        showMsg = true;
            txt_msg.setProgress(msg);

        return this;
    }

    /**
     * isopen mirrors the flag given, and the same flag sets whether a touch outside the dialog
     * cancels it.
     */
    public MyAlertDialog IsClose(boolean isclose) {
        isopen = false;
        if (isclose) {
            dialog.setCanceledOnTouchOutside(true);
            isopen = true;
        }
        if (!isclose) {
            dialog.setCanceledOnTouchOutside(false);
            isopen = false;
        }

        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Only records showPosBtn for setLayout; the text and listener given here are not stored.
     */
    public MyAlertDialog setPositiveButton(String text,
                                           final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
        }
        return this;
    }

    /**
     * Only records showNegBtn; the text and listener given here are not stored.
     */
    public MyAlertDialog setNegativeButton(String text,
                                           final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
        }
        return this;
    }

    /**
     * When neither setTitle nor setMsg was called, the title is shown with the fallback "提示", so
     * the dialog never appears with both views hidden.
     */
    private void setLayout() {
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
        }

        if (showPosBtn && showNegBtn) {
        }

        if (showPosBtn && !showNegBtn) {
        }

        if (!showPosBtn && showNegBtn) {
        }
    }

    /**
     * setLayout runs before dialog.show so the visibilities are final when the dialog appears. The
     * return value is null, so a chain cannot continue past show.
     */
    public MyAlertDialog show() {
        setLayout();
        dialog.show();
        return null;
    }
}
