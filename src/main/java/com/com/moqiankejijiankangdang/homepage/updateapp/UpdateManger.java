/*
 * Downloads an APK from the URL given at construction and installs it. checkUpdateInfo opens a
 * dialog that holds a numeric progress bar and a percent label, and starts a background thread
 * that streams the file to a fixed external-storage path. That thread writes the shared progress
 * field and posts messages to a Handler. The Handler refreshes the two views and, once the
 * download completes, checks the archive's signatures before it launches the system installer and
 * ends the current process. The dialog's cancel button sets interceptFlag, which the download loop
 * polls.
 */
package com.com.moqiankejijiankangdang.homepage.updateapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.dialog.MyAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateManger {
	/**
	 * Message codes for mHandler: DOWN_UPDATE refreshes the progress views, and DOWN_OVER triggers
	 * installApk.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private String updateMsg;
    private String apkUrl;
    private Context mContext;
	private String info;
	private String logmessage;
	private Thread downLoadThread;
	/**
	 * Passed unchanged to the dialog's IsClose when the dialog is built.
	 */
	private boolean ISClose;

	/**
	 * Percent complete; the download thread writes it and mHandler reads it.
	 */
	private int progress;
	/**
	 * mkdir in the download creates only the last directory level, so "/sdcard" must already
	 * exist.
	 */
	private static final String savePath = "/sdcard/updatedemo/";
	private static final String saveFileName = savePath + "UpdateDemoRelease.apk";

	private String log = "";

	public UpdateManger(Context context,String url,boolean isClose) {
		this.mContext = context;
		this.apkUrl = url;
		this.ISClose = isClose;
	}
	
	
	
	public void checkUpdateInfo(){
		//弹出下载对话框并下载apk
        showDownloadDialog();
	}

	protected void showDownloadDialog() {
		// 构造软件下载对话框
		LayoutInflater inflater=LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.view_alertdialog,null);
		// The views are looked up before downloadApk starts the thread, so they are already
		// assigned when mHandler first uses them.
		mProgress = (NumberProgressBar) view.findViewById(R.id.txt_msg);
		number = (TextView)view.findViewById(R.id.number);
		// 下载文件
		downloadApk();

		MyAlertDialog myAlertDialog1 = new MyAlertDialog(mContext).builder(view)
				.setTitle("一键康最新版本正在更新")
				.setMsg(progress)
				.IsClose(ISClose)
				.setPositiveButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only stops the download loop; the thread checks this flag after each
						// chunk is written, so one more chunk may reach the file.
						interceptFlag = true;
					}
				});
		myAlertDialog1.show();
	}
	/**
	 * 下载apk
	 */
	private void downloadApk(){
		// Creates a new thread on each call; nothing here stops an earlier one.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	/**数字进度条*/
	private NumberProgressBar mProgress;
	private TextView number;
	private Runnable mdownApkRunnable = new Runnable() {	
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				File file = new File(savePath);
				if(!file.exists()){
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				// Overwrites any file left from a previous download.
				FileOutputStream outStream = new FileOutputStream(ApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				while (true) {
					int numread = ins.read(buf);
					count += numread;
					// Integer percentage of bytes received over the advertised length, e.g. count
					// 1024 of length 2048 gives (1024/2048)*100 = 50.
					progress = (int)(((float)count / length) * 100);
					//更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// A read that returns -1 at end of stream ends the loop as complete; the
					// DOWN_UPDATE for this pass has already been posted.
					if (numread <= 0) {
						//下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);

						IntentClick();
						break;
					}
					outStream.write(buf, 0, numread);
					// Checked after the write, so a cancel takes effect between chunks.
					if (interceptFlag) {
						break;
					}
				}

				outStream.close();
				ins.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private boolean interceptFlag = false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					mProgress.setProgress(progress);
					number.setText(progress+"%");
					break;
				case DOWN_OVER:
					//安装应用
					installApk();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	private Intent intent;
	protected void installApk() {
		File apkfile = new File(saveFileName);
		// Returns silently if the file is missing or its signatures differ from the running app's,
		// so no installer appears.
		if (!apkfile.exists() || !isSignedBySameKey(apkfile)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
		// Ends this app's process right after asking the system to show the installer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	private boolean isSignedBySameKey(File apkfile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// True only when the archive parses, carries at least one signature, and its signature
			// array equals the installed app's element by element, in order.
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, self.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as the package lookup throwing, counts as a mismatch.
			return false;
		}
	}
	private void IntentClick() {
		boolean isIntentDataValid = intent.getAction()
				.equals(Intent.ACTION_PACKAGE_REMOVED);
		try {
			if (isIntentDataValid
					&& intent.getDataString().contains(
					"com.com.moqiankejijiankangdang")) {
				Intent myIntent = new Intent();
				PackageManager packageManager = mContext
						.getPackageManager();
				try {
					// A package broadcast's data string has the form package:<name>, and
					// substring(8) strips those first eight characters.
					myIntent = packageManager
							.getLaunchIntentForPackage(intent
									.getDataString().substring(8));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Needed because the context may not be an Activity.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(myIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	private MyAlertDialog myAlertDialog;

}
