/*
 * Shows one update dialog built from the constructor's values, and its positive button opens the
 * package address with a view Intent. When update_level is anything but "normal", including null,
 * the dialog cannot be cancelled. Pressing the button then also leaves the dialog open, so the
 * user cannot get past it.
 */
package com.RalreTix.HealthyDoc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 新版本提示：显示当前版本、新版本和更新内容，"立即更新"把安装包地址交给系统去下载。
 * update_level 为 "normal" 时可以"以后再说"，其他级别只能更新，不能关闭提示。
 */
public class UpdateManger {
    private Context mContext;
    private String apkUrl;
    private String verName;
    private String newVerName;
    private String updateLevel;
    private String changeLog;

    public UpdateManger(Context context, String apkUrl, String verName, String newVerName,
            String updateLevel, String changeLog) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.verName = verName;
        this.newVerName = newVerName;
        this.updateLevel = updateLevel;
        this.changeLog = changeLog;
    }

    public void checkUpdateInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + newVerName)
                .setMessage("当前版本：" + verName + "\n更新内容：" + changeLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                });
        // Comparing from the literal sends a null level down the forced path instead of throwing.
        if ("normal".equals(updateLevel)) {
            builder.setNegativeButton("以后再说", null);
        } else {
            builder.setCancelable(false);
        }
        AlertDialog dialog = builder.show();
        if (!"normal".equals(updateLevel)) {
            // Replacing the listener on the shown button skips the dialog's built-in dismiss, so
            // the prompt stays up after the download is started.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                }
            });
        }
    }
}
