/*
 * Shows a full-screen popup offering an app update. It inflates a layout, fills in the version
 * name, adds one TextView per update-note line and wires a close icon and an update button. The
 * update button passes the download link and the bo flag to UpdateManger, calls checkUpdateInfo,
 * then dismisses the popup. update_level decides how the popup can be closed: only when it equals
 * "normal" is the close icon shown and can a release above the myline_lay row close the popup.
 */
package com.com.moqiankejijiankangdang.personlcenter.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.updateapp.UpdateManger;

import java.util.List;

/**
 *更新popwidow
 */
public class UpdateAppPopWin extends PopupWindow{


    private List<String> updateContextList;
    private Context mContext;
    private String VerName;
    private String update_level;
    private String download_link;
    private TextView VerCode_tv;
    private boolean ISClose;
    private View view;
    private Button update_bt;
    private ImageView close_update;
    /**
     * update_level and updateInfoList must not be null, because equals and size are called on them
     * during construction. An empty list simply adds no rows.
     */
    public UpdateAppPopWin(final Context mContext, String versionName,
                           List<String> updateInfoList, String update_level, final String download_link,
                           boolean bo) {
        this.mContext=mContext;
        this.updateContextList=updateInfoList;
        this.VerName=versionName;
        this.update_level=update_level;
        this.download_link=download_link;
        this.ISClose=bo;
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the popup's size is set later with setWidth and setHeight.
        view = LayoutInflater.from(mContext).inflate(R.layout.popu_update_app_view, null);
        // Turning off clipping lets the popup window extend past the screen bounds, so the dim
        // background is not held inside the normal window area.
        setClippingEnabled(false);

        VerCode_tv=(TextView)view.findViewById(R.id.VerCode_tv);
        VerCode_tv.setText(VerName);
        close_update=(ImageView)view.findViewById(R.id.close_update);
        close_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        update_bt=(Button)view.findViewById(R.id.update_bt);
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateManger updateManger = new UpdateManger(mContext,download_link,ISClose);
                updateManger.checkUpdateInfo();
                // dismiss runs only after checkUpdateInfo has returned.
                dismiss();
            }
        });
        // This must come after close_update is looked up; otherwise AddView would call
        // setVisibility on null.
        AddView();
        //获取更新内容布局
        LinearLayout taglay = (LinearLayout) view.findViewById(R.id.update_content_lay);
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.mine_text_57);
        for (int i = 0; i < updateContextList.size(); i++) {

            // Each row needs its own LayoutParams object. The margin of 7 and line-spacing extra
            // of 25 are pixels, and setTextSize(13) is in sp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv = new TextView(mContext);
            tv.setText(updateContextList.get(i));
            tv.setTextSize(13);
            tv.setLineSpacing(25, (float) 1.2);
            params.setMargins(0, 7, 0, 7);
            tv.setTextColor(csl);
            tv.setLayoutParams(params);
            taglay.addView(tv);
        }
        setOutsideTouchable(true);

        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // getTop is measured within myline_lay's parent and getY within the touched view.
                // For example, with a top of 800 and a release at y 500, the test below passes.
                int height = view.findViewById(R.id.myline_lay).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the myline_lay row closes the popup, and only when the
                    // level is "normal"; returning true consumes every touch either way.
                    if (y < height && update_level.equals("normal")) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input while it is shown.
        this.setFocusable(true);
        // A translucent black background dims whatever lies behind the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.take_photo_anim);

    }
    /**
     * Returns the default display's height in pixels through the deprecated Display.getHeight, so
     * the result can depend on how that display reports its size.
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = manager.getDefaultDisplay();
        return display.getHeight();
    }
    /**
     * Shows the close icon for the "normal" level and hides it with GONE for any other level, so a
     * non-normal popup has no close icon.
     */
    private void AddView(){
        if (update_level.equals("normal")){
            close_update.setVisibility(View.VISIBLE);
        }else{
            close_update.setVisibility(View.GONE);
        }
    }
}
