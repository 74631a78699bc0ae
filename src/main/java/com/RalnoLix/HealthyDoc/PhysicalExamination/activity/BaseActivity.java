/*
 * Abstract base for the app's screens: its onCreate sets a translucent status bar and fills the
 * shared Volley queue, base URL, login token and online flag, which subclasses read after calling
 * super.onCreate. Subclasses set up their screens through initview, initdata and initlistener, and
 * receive clicks through the OnClickListener interface it implements.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.android.volley.RequestQueue;

/**
 *
 * 基类,用于抽象界面的控件,监听器,数据加载等方法
 *
 */

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {

	public SaveUrl saveUrl; // 获取已经在程序中保存的URL地址
	public RequestQueue mqueue; // 获取Volley框架的队列
	public String url; // 获取URL
	/**
	 * Read once in onCreate, so a login change made elsewhere reaches this activity only when it
	 * is created again.
	 */
	public String token; // 登录凭证
	public boolean isonline; //手机是否在线登陆的状态
	public String login_url; // 登陆url的共性

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Queue obtained from MyVolleyQueue.getinstence with this activity as context; subclasses
		// add their requests to it.
		mqueue = MyVolleyQueue.getinstence(this);
		saveUrl = new SaveUrl();
		// Base address that subclasses join with API paths such as "/api/contacts/".
		url = saveUrl.getUrl();
		token = GetToken.getToken(this);

		isonline = GetToken.isOnline(BaseActivity.this);

	}

	// 初始化界面上的所有组件
	public abstract void initview();

	// 对初始化需要做的东西进行加载
	public abstract void initdata();

	// 对控件进行监听
	public abstract void initlistener();

}
