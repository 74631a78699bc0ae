/*
 * Shows a share sheet whose buttons send one web link to WeChat friends, WeChat Moments, QQ, QZone
 * or Sina Weibo through the UMeng share SDK, or copy the link to the clipboard. Constructing the
 * dialog inflates and wires the layout straight away. The caller then calls setCount to store the
 * link data and show the dialog, and onClick reads that stored state, so setCount must come first.
 * Each share button first checks that the target app is installed and otherwise shows a toast, and
 * every button dismisses the dialog. Share results arrive in mUMShareListener, which toasts per
 * platform and, for the "jsShare" type, posts an EventBus string.
 */
package com.com.moqiankejijiankangdang.homepage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.utils.MyUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

public class ShareDialog extends Dialog implements View.OnClickListener{
	UMShareAPI shareAPI ;
	UMImage image;

	private Context context;
	private String web_url = "";
	private String title = "";
	/**
	 * Set only by the three-argument constructor and null otherwise. When it equals "jsShare", the
	 * listener posts EventBus events after a share succeeds or is cancelled.
	 */
	private String type;

	/**
	 * Leaves type null, so share results from this dialog post no EventBus event.
	 */
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		shareAPI = UMShareAPI.get(context);
		initView();
	}
	public ShareDialog(Context context, int theme ,String type) {
		super(context, theme);
		this.context = context;
		this.type = type;
		shareAPI = UMShareAPI.get(context);
		initView();
	}

	/**
	 * Stores the link and title and builds the thumbnail. A null or empty cover (TextUtils.isEmpty
	 * covers both) falls back to the bundled logo; otherwise the cover string is passed to UMImage
	 * as is. The dialog is shown here, so one call both fills and displays it, and a later call
	 * replaces the stored data before the next click.
	 */
	public void setCount(Context context, String cover, String web_url, String title){
		this.title = title;

		this.web_url = web_url;
		if (TextUtils.isEmpty(cover)){
			image = new UMImage(context,R.mipmap.logo);
		}else {
			image = new UMImage(context,cover);
		}

		show();
	}

	private void initView() {
		// The layout is set as content before any findViewById, because the dialog looks its views
		// up in the content set here.
		View holdView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
		setContentView(holdView);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Stretches the window to full width and makes it only as tall as its content. The changed
		// attributes take effect only once written back with setAttributes.
		lp.width = (int) ViewGroup.LayoutParams.FILL_PARENT; // 宽度
		lp.height = (int) ViewGroup.LayoutParams.WRAP_CONTENT; // 高度

		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.ShareDialogStyle);
		LinearLayout tv_wxcircle = (LinearLayout) findViewById(R.id.tv_wxcircle_sharepopup);//朋友圈
		LinearLayout tv_wechat = (LinearLayout) findViewById(R.id.tv_wechat_sharepopup);//微信好友
		LinearLayout tv_copyurl = (LinearLayout) findViewById(R.id.tv_copyurl_sharepopup);//粘贴板
		LinearLayout tv_more = (LinearLayout) findViewById(R.id.tv_qq_sharepopup);//QQ好友
		LinearLayout tv_qzone = (LinearLayout) findViewById(R.id.tv_qzone_sharepopup);//QQ空间
		LinearLayout tv_sina = (LinearLayout) findViewById(R.id.tv_sina_sharepopup);//新浪微博
		tv_wxcircle.setOnClickListener(this);
		tv_wechat.setOnClickListener(this);
		tv_copyurl.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		tv_sina.setOnClickListener(this);
		tv_qzone.setOnClickListener(this);
		findViewById(R.id.tv_cancel_sharepopup).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The web media is rebuilt on every click from the current web_url and title, so it
		// reflects the latest setCount. The image must already be set, because its compress style
		// is assigned even for the cancel and copy buttons.
		UMWeb web = new UMWeb(web_url);
		web.setTitle(title);
		web.setDescription("一键康，我的公立医院健康管理平台");
		image.compressStyle = UMImage.CompressStyle.SCALE;
		web.setThumb(image);
		switch (v.getId()) {
			// Moments sharing is gated on the WeChat install check, the same check used for WeChat
			// friends. The cast requires the dialog's context to be an Activity.
			case R.id.tv_wxcircle_sharepopup: {
				//							分享到朋友圈
				if (shareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.setCallback(mUMShareListener)
							.withMedia(web)
							.share();
				} else {
					Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
			break;

			case R.id.tv_wechat_sharepopup: {
				//							分享到微信好友
				if (shareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.setCallback(mUMShareListener)
							.withMedia(web)
							.share();
				} else {
					Toast.makeText(context, "您没有安装微信", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
			break;

			case R.id.tv_qq_sharepopup: {
				//							分享到QQ好友
				if (shareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ)) {
					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.QQ)
							.setCallback(mUMShareListener)
							.withMedia(web)
							.share();
				} else {
					Toast.makeText(context, "您没有安装QQ", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
			break;
			// QZone is gated on the QQ install check, like QQ friends.
			case R.id.tv_qzone_sharepopup: {
				//							分享到QQ空间
				if (shareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ)) {
					new ShareAction((Activity) context)
							.setPlatform(SHARE_MEDIA.QZONE)
							.setCallback(mUMShareListener)
							.withMedia(web)
							.share();
				} else {
					Toast.makeText(context, "您没有安装QQ", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
			break;
			case R.id.tv_sina_sharepopup: {
				//							分享到新浪微博
				if (shareAPI.isInstall((Activity) context, SHARE_MEDIA.SINA)) {
					// Weibo alone also attaches the title as plain text alongside the web media.
					new ShareAction((Activity) context).withText(title)
							.setPlatform(SHARE_MEDIA.SINA)
							.setCallback(mUMShareListener)
							.withMedia(web)
							.share();

				} else {
					Toast.makeText(context, "您没有安装新浪微博", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
			break;

			case R.id.tv_copyurl_sharepopup:{
//							分享到复制链接
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(web_url);

				// Reads the clipboard back and toasts success only when it matches the link. The
				// break From only leaves the labelled if, so dismiss() runs afterwards either way.
				From :if ( cmb.getText().subSequence(0, cmb.getText().length()).toString().equals(web_url)){
					Toast.makeText(context,"复制链接成功",Toast.LENGTH_SHORT).show();
					break From;
				}
				dismiss();
			}
			break;
			case R.id.tv_cancel_sharepopup:{
				dismiss();
			}
			break;
		}
	}

	 /**
	  * One listener is shared by all five share buttons and branches on the platform the SDK
	  * reports, so a platform outside those five gets no toast. Only onResult and onCancel notify
	  * other screens, and only when type is "jsShare"; onError posts nothing.
	  */
	 private UMShareListener mUMShareListener = new UMShareListener() {
		 @Override
		 public void onStart(SHARE_MEDIA share_media) {//分享开始的回调

		 }

		 @Override
		 public void onResult(SHARE_MEDIA platform) {

			 //分享微信
			 if(platform==SHARE_MEDIA.WEIXIN){
				 Toast.makeText(context, " 微信好友分享成功啦", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
				 Toast.makeText(context, " 朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
			 }

			 //分享QQ
			 else if(platform==SHARE_MEDIA.QQ){
				 Toast.makeText(context, " QQ好友分享成功啦", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.QZONE){
				 Toast.makeText(context, " QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
			 }

			 //分享新浪微博
			 else if(platform==SHARE_MEDIA.SINA){
				 Toast.makeText(context, " 新浪微博分享成功啦", Toast.LENGTH_SHORT).show();
			 }
			 // Posted as a plain String, so subscribers must match on the text "jsShareSuccess".
			 if (MyUtils.equals(type,"jsShare")){
				 //分享完成刷新
				 EventBus.getDefault().post("jsShareSuccess");
			 }
		 }

		 @Override
		 public void onError(SHARE_MEDIA platform, Throwable t) {
				Log.e("EMGcmListenerService","platform: " + t.getMessage());
			 if(platform==SHARE_MEDIA.WEIXIN){
				 Toast.makeText(context, " 微信好友分享失败啦", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
				 Toast.makeText(context, " 朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
			 }
			 else if(platform==SHARE_MEDIA.QQ){
				 Toast.makeText(context, " QQ好友分享失败啦", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.QZONE){
				 Toast.makeText(context, " QQ空间分享失败啦", Toast.LENGTH_SHORT).show();
			 }
			 else if(platform==SHARE_MEDIA.SINA){
				 Toast.makeText(context, " 新浪微博分享失败啦", Toast.LENGTH_SHORT).show();
			 }
			 if(t!=null){
				 Log.d("throw","throw:"+t.getMessage());
			 }
		 }

		 @Override
		 public void onCancel(SHARE_MEDIA platform) {

			 if(platform==SHARE_MEDIA.WEIXIN){
				 Toast.makeText(context, " 微信好友分享取消了", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
				 Toast.makeText(context, " 朋友圈分享取消了", Toast.LENGTH_SHORT).show();
			 }
			 else if(platform==SHARE_MEDIA.QQ){
				 Toast.makeText(context, " QQ好友分享取消了", Toast.LENGTH_SHORT).show();
			 }else if(platform==SHARE_MEDIA.QZONE){
				 Toast.makeText(context, " QQ空间分享取消了", Toast.LENGTH_SHORT).show();
			 }
			 else if(platform==SHARE_MEDIA.SINA){
				 Toast.makeText(context, " 新浪微博分享取消了", Toast.LENGTH_SHORT).show();
			 }
			 if (MyUtils.equals(type,"jsShare")){
				 EventBus.getDefault().post("jsShareCancel");
			 }
		 }
	 };

}
