/*
 * Hosts the app's four main fragments in a tab host whose own tab strip is hidden, so a bottom
 * radio group picks the visible tab, and a header shows the city name saved in preferences.
 * Tapping the header opens Position with that city, and a result with request code 123 replaces
 * the header text. On creation it asks the server for the latest version through the shared Volley
 * queue and starts UpdateManger when the server's version code is higher than the installed one.
 * The back key needs two presses within three seconds to leave the app.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.UpdateManger;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.CheshiFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.FaxianFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.HomeFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.MeFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.LocationClient;
import com.com.moqiankejijiankangdang.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainPage extends FragmentActivity implements View.OnClickListener {
	private LinearLayout navigation_line;// 点击后跳转到 Position 页面
	private RadioGroup groupRadio;
	private TextView locationInfoTextView = null; // 显示数据的控件

	private LocationClient locationClient = null;// 声明LocationClient类
	private String latitude;// 用来保存用户纬度信息
	private String lontitude;// 用来保存用户经度信息
	private static int LOCATION_COUTNS = 0;
	private String cityname;// 用来接收定位回来的地址
	private FragmentTabHost myhost;// 底部导航栏
	private String urls;

	private String app_name;
	private String ver_name;
	private int ver_code;
	private String download_link;
	private String change_log;
	private String update_level;
	private String URL;
	private UpdateManger updateManger;
	private String token = "";
	public String url;
	public SaveUrl saveUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);

		token = GetToken.getToken(MainPage.this);
		// 获取定位到的城市
		SharedPreferences mPref = getSharedPreferences("apppagevalue",
				MODE_PRIVATE);
		// The default is an empty string, so the header is blank until some screen has stored a
		// city under "apppagevalue".
		cityname = mPref.getString("cityname", "");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// initView must run first, because OnClick and the setText calls below use the views it
		// looks up.
		initView();// 初始化控件
		OnClick();// 监听
		saveUrl = new SaveUrl();

		// url has to be set before GetHttp, which builds its request address from it.
		url = saveUrl.getUrl();

		GetHttp();// 获取当前最新版本

		// 给主布局设置数据
		locationInfoTextView.setText(cityname);

		// TabHost
		myhost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before addTab; fragments for the selected tab are placed in R.id.mycont.
		myhost.setup(this, this.getSupportFragmentManager(), R.id.mycont);
		// 设置分类标签
		// 文字 1
		myhost.addTab(myhost.newTabSpec("天").setIndicator("T1"),
				HomeFragment.class, null);
		// 文字 2
		myhost.addTab(myhost.newTabSpec("尊").setIndicator("T2"),
				CheshiFragment.class, null);
		// 文字 3
		myhost.addTab(myhost.newTabSpec("无").setIndicator("T3"),
				FaxianFragment.class, null);
		// 文字 4
		myhost.addTab(myhost.newTabSpec("敌").setIndicator("T4"),
				MeFragment.class, null);
		// 隐藏掉常态下的 文字
		myhost.getTabWidget().setVisibility(View.GONE);

		// 底部导航栏
		groupRadio = (RadioGroup) findViewById(R.id.radioGroup);
		// Each radio button maps to the tab index of the same order: radio0 to 0 up to radio3 to
		// 3. Any other id leaves the tab unchanged.
		groupRadio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio0:
							myhost.setCurrentTab(0);
							break;
						case R.id.radio1:
							myhost.setCurrentTab(1);
							break;
						case R.id.radio2:
							myhost.setCurrentTab(2);
							break;
						case R.id.radio3:
							myhost.setCurrentTab(3);
							break;
						default:
							break;
						}
					}
				});

		// This runs after the four tabs are added, so the index taken from the intent refers to an
		// existing tab.
		initdata();// 初始化数据
	}

	private void OnClick() {
		navigation_line.setOnClickListener(this);
	}

	private void initView() {
		// 开启统计数据加密
		AnalyticsConfig.enableEncrypt(true);
		navigation_line = (LinearLayout) findViewById(R.id.navigation_line);
		locationInfoTextView = (TextView) findViewById(R.id.city_tv);// 显示数据的控件
		locationInfoTextView.setText(cityname);// 给主布局设置数据
	}

	private void initdata() {// 用来接收返回的值，判断跳转到哪个页面
		// Callers pick the starting tab with the "value" extra. For example, 2 opens the third
		// tab, and a missing extra gives 0, the first tab.
		int id = getIntent().getIntExtra("value", 0);
		myhost.setCurrentTab(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_line:
			Intent intent = new Intent();
			// The current header city goes to Position under the same "cityname" key.
			intent.putExtra("cityname", cityname);
			intent.setClass(this, Position.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume here and onPause below are paired for each visible period of this
		// activity.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// 获取 VersionCode
	public static int getVerCode(Context context) {
		// If the package is not found, -1 is returned, so any server version code of 0 or more
		// counts as newer.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					"com.com.moqiankejijiankangdang", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verCode;
	}

	// 获取 VersionName
	public static String getVerName(Context context) {
		// If the package is not found, an empty name is passed on as the current version name.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.com.moqiankejijiankangdang", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return verName;
	}

	private void GetHttp() {
		// Appends the version endpoint and the android platform query to the base address from
		// SaveUrl.
		URL = url + "/api/client/version/?platform=android";

		StringRequest request = new StringRequest(Request.Method.GET, URL,
				new Response.Listener<String>() {
					// The listener's own field takes update_level from the response, and this is
					// the value handed to UpdateManger.
					private String update_level;

					@Override
					public void onResponse(String result) {
						JSONTokener jsonParser = new JSONTokener(result);
						JSONObject person;
						try {
							// The body must be a JSON object with all six keys. A missing key
							// throws JSONException, which is caught below, so no update check is
							// made.
							person = (JSONObject) jsonParser.nextValue();
							update_level = person.getString("update_level");
							app_name = person.getString("app_name");
							ver_name = person.getString("ver_name");
							ver_code = person.getInt("ver_code");
							download_link = person.getString("download_link");
							change_log = person.getString("change_log");
							Log.e("版本号", "当前的版本号是" + ver_code + "====原来版本号是"
									+ MainPage.getVerCode(getApplicationContext()));
							// For example, server ver_code 12 against installed 11 starts the
							// update flow, while 11 or lower does nothing.
							if (ver_code > MainPage
									.getVerCode(getApplicationContext())) {
								Log.e("是否进入更新信息页面", "更新信息Update");
								updateManger = new UpdateManger(
										MainPage.this,
										download_link,
										MainPage.getVerName(MainPage.this
												.getApplicationContext()),
										ver_name, update_level, change_log);
								updateManger.checkUpdateInfo();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network and server errors are ignored, so the app simply shows no update
					// prompt.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		// The shared queue sends the request in the background, and Volley delivers the listener
		// callbacks on the main thread.
		MyApplication.GetHttpQueue().add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from a launch that used request code 123 change the header, which then
		// shows the returned city.
		if (requestCode == 123) {
			String cityname = data.getStringExtra("cityname");
			locationInfoTextView.setText(cityname);
			Log.e("是否获取到了返回的值", cityname);
		}
	}

	/**
	 * The first back press sets this flag, and the handler clears it three seconds later.
	 */
	private static boolean isExit = false;
	private static final int UPDATE_TIME = 0;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message clears the flag. Only ToQuitTheApp sends one, delayed by 3000 ms.
			isExit = false;
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back presses go to the double-press exit logic instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToQuitTheApp();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void ToQuitTheApp() {
		// A second press inside the window goes to the home screen and ends the process. For
		// example, presses at 0 s and 2 s exit, but presses at 0 s and 4 s only show the toast
		// twice.
		if (isExit) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
		isExit = true;
		Toast.makeText(MainPage.this, "再按一次退出健康党", Toast.LENGTH_SHORT).show();
		// The what value does not matter, because handleMessage ignores it.
		mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 3000);
	}

}
