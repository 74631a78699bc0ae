/*
 * Serves as the launch screen. It reads the login token and an activity flag from private
 * preferences, sends logged-in users straight to Homepage, and otherwise wires the buttons and
 * starts Volley requests through the shared queue. GetHttp fetches the server's version record and
 * hands newer versions to UpdateManger. NewActivityGetHttp fetches the activity list and toggles
 * between the two activity images. Back presses go through a two-press exit guarded by the static
 * isExit flag, which mHandler resets after three seconds.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;
import com.umeng.analytics.AnalyticsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity {

	private SaveUrl saveUrl;
	private String urls;
	private SharedPreferences preference;
	private String name;
	private String change_log;
	private String update_level;
	private String app_name;
	private String ver_name;
	private String download_link;
	private int ver_code;
	private TextView record_tv = null;// 注册
	private TextView examine_tv = null;// 申请
	private ImageView Event_iv = null;// 活动
	private ImageView newEvent_iv = null;// 新活动
	private ImageView myregister_iv = null;// 我的申请
	/**
	 * Concatenation of the entries in the activity list response, compared against value to decide
	 * which activity image shows.
	 */
	private String record = "";
	/**
	 * Stored newActivityMessage from the test preferences; static, so it outlives any single
	 * instance of this activity.
	 */
	private static String value = "";
	private String newactivity = "";
	private String URL;
	/**
	 * True during the three seconds after a first back press; static, so it is shared by every
	 * instance.
	 */
	private static boolean isExit = false;
	private UpdateManger updateManger;
	private Intent intent;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	private String newAxtivityUrl;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PreferenceManager.getDefaultSharedPreferences(this);
		initView();
		// 判断是显示老活动还是新活动
		preference = getSharedPreferences("tests",
				Activity.MODE_PRIVATE);
		// The flag comes from the tests file, while the token and message come from test; an empty
		// flag means no image has been chosen yet, so the network comparison decides.
		newactivity = preference.getString("newactivity", "");

		preference = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// Three branches on the flag. Empty and 新活动 both fetch the activity list, so the image can
		// still flip; 活动 only checks for updates; any other value sets up no listeners and sends
		// no request.
		if (newactivity.equals("")) {
			PreferenceManager.getDefaultSharedPreferences(this);

			preference = getSharedPreferences("test",
					Activity.MODE_PRIVATE);
			name = preference.getString("MyValue", "");
			value = preference.getString("newActivityMessage", "");
			Log.e("======Token的长度====", name.length() + "");
			Log.e("======value值====", value);
			Log.e("======value长度====", value.length() + "");
			// A non-empty token means a stored login, so the user skips this screen; finish
			// removes it from the back stack.
			if (name.length() != 0) {
				// 判断是否登入，如果登入了，直接进入Homepage界面
				intent = new Intent();
				intent.setClass(MainActivity.this, Homepage.class);
				startActivity(intent);
				finish();
			}

			else {
				Log.e("是否进入了onCreate", "进入了");
				saveUrl = new SaveUrl();
				urls = saveUrl.getUrl();
				AnalyticsConfig.enableEncrypt(true);// 开启加密功能
				// Listeners are set before connectivityManager is assigned below, which works
				// because clicks cannot arrive until onCreate returns on the main thread.
				Event_ivonclick();
				newEvent_ivClic();
				examine_tvonclick();
				record_tvonclick();
				myregisteronclick();

				// Network state is read here for the start-up requests; the click handlers read it
				// again from connectivityManager when tapped.
				connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					GetHttp();
					NewActivityGetHttp();
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		else {
			if (newactivity.equals("活动")) {
				// The old image is shown and the list request is skipped, so only GetHttp runs in
				// this branch.
				Event_iv.setVisibility(View.VISIBLE);
				newEvent_iv.setVisibility(View.GONE);

				if (name.length() != 0) {
					Log.e("======Token的长度====", name.length() + "");
					intent = new Intent();
					intent.setClass(MainActivity.this, Homepage.class);
					startActivity(intent);
					finish();
				} else {
					Log.e("是否进入了onCreate", "进入了");
					saveUrl = new SaveUrl();
					urls = saveUrl.getUrl();
					AnalyticsConfig.enableEncrypt(true);// 开启加密功能
					Event_ivonclick();
					newEvent_ivClic();
					examine_tvonclick();
					record_tvonclick();
					myregisteronclick();
					connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable()) {
						GetHttp();
					} else {
						Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
								Toast.LENGTH_SHORT).show();
					}
				}

			} else if (newactivity.equals("新活动")) {
				Event_iv.setVisibility(View.GONE);
				// The new image is shown first; NewActivityGetHttp below may switch back to the
				// old one if the stored message matches the list.
				newEvent_iv.setVisibility(View.VISIBLE);
				// At this point preference refers to the test file, so value is the stored
				// newActivityMessage.
				value = preference.getString("newActivityMessage", "");
				Log.d("token", name.length() + "");
				Log.e("======value值====", value);
				Log.e("======value长度====", value.length() + "");
				if (name.length() != 0) {
					// 判断是否登入，如果登入了，直接进入Homepage界面
					intent = new Intent();
					intent.setClass(MainActivity.this, Homepage.class);
					startActivity(intent);
					finish();
				}

				else {
					Log.e("是否进入了onCreate", "进入了");
					saveUrl = new SaveUrl();
					urls = saveUrl.getUrl();
					AnalyticsConfig.enableEncrypt(true);// 开启加密功能
					Event_ivonclick();
					newEvent_ivClic();
					examine_tvonclick();
					record_tvonclick();
					myregisteronclick();

					connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
					networkInfo = connectivityManager.getActiveNetworkInfo();
					if (networkInfo != null && networkInfo.isAvailable()) {
						GetHttp();
						NewActivityGetHttp();
					} else {
						Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		}

	}

	/**
	 * After re-reading the active network, opens Event with extra ggg = "1" and no transition
	 * animation, the same intent the old image builds.
	 */
	private void newEvent_ivClic() {
		newEvent_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					String name = "1";
					Intent it = new Intent();
					it.putExtra("ggg", name);
					it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					it.setClass(MainActivity.this, Event.class);
					startActivity(it);
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Requests the simple activity list and compares it with the stored message. The response
	 * array's entries are appended in order to record, so ["a","b"] yields "ab". A match with
	 * value shows the old image; any difference shows the new one.
	 */
	private void NewActivityGetHttp() {// 获得url中的指定数据
		// 准备网址
		newAxtivityUrl = urls + "/api/activities/simple-list/";
		// 获取url中的数据
		StringRequest request = new StringRequest(Request.Method.GET, newAxtivityUrl,
				new Response.Listener<String>() {
					// 获取数据成功的回调方法
					@Override
					public void onResponse(String response) {
						Log.e("MainActivity数据请求状况", "数据请求成功" + response);
						try {
							JSONArray json = new JSONArray(response);

							for (int i = 0; i < json.length(); i++) {
								record = record + json.getString(i);
								Log.e("======record========", record);
							}
						} catch (JSONException e) {
							// A parse failure leaves whatever was already appended in record, and
							// the comparison below still runs.
							e.printStackTrace();
						}
						Log.e("======record2222========", record + "====" + value);
						if (value.equals(record)) {
							Event_iv.setVisibility(View.VISIBLE);
							newEvent_iv.setVisibility(View.GONE);
						} else {
							Event_iv.setVisibility(View.GONE);
							newEvent_iv.setVisibility(View.VISIBLE);
						}

					}

				}, new Response.ErrorListener() {
					// 获取数据失败的回调方法
					@Override
					public void onErrorResponse(VolleyError arg0) {

						// On failure the images keep the visibility set in onCreate.
						Log.e("数据请求状况", "数据请求失败");
					}
				});
		// 将请求放到队列里面去
		MyApplication.GetHttpQueue().add(request);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("是否进入了onStart", "进入了");
	}

	private void initView() {
		record_tv = (TextView) findViewById(R.id.record_tv);
		examine_tv = (TextView) findViewById(R.id.examine_tv);
		Event_iv = (ImageView) findViewById(R.id.Event_iv);
		// This listener stays only until Event_ivonclick replaces it; each not-logged-in path for
		// the three recognised flag values makes that call.
		Event_iv.setOnClickListener(new View.OnClickListener() {// 点击活动

					@Override
					public void onClick(View v) {
						refresh();
						if (networkInfo != null && networkInfo.isAvailable()) {
							String name = "1";
							Intent it = new Intent();
							it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							it.setClass(MainActivity.this, Event.class);
							it.putExtra("ggg", name);
							startActivity(it);
						} else {
							Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		myregister_iv = (ImageView) findViewById(R.id.myregister_iv);
		newEvent_iv = (ImageView) findViewById(R.id.newEvent_iv);
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVerCode(Context context) {
		// Looks up a fixed package name. If that lookup fails the result stays -1, so any server
		// ver_code of 0 or more counts as newer.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					"com.com.moqiankejijiankangdang", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verCode;
	}

	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		// Stays empty if the package lookup fails.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.com.moqiankejijiankangdang", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return verName;
	}

	/**
	 * Fetches the Android version record. The response must be a JSON object with all six fields;
	 * otherwise the cast or missing-key exception is caught and no update prompt appears.
	 */
	private void GetHttp() {// 获得url中的指定数据
		// 准备网址
		URL = urls + "/api/client/version/?platform=android";
		Log.e("地址", URL);
		// 获取url中的数据
		StringRequest request = new StringRequest(Request.Method.GET, URL,
				new Response.Listener<String>() {
					// 获取数据成功的回调方法
					@Override
					public void onResponse(String response) {
						Log.e("数据请求状况", "数据请求成功" + response);
						JSONTokener jsonParser = new JSONTokener(response);
						JSONObject person;
						try {
							person = (JSONObject) jsonParser.nextValue();
							update_level = person.getString("update_level");
							app_name = person.getString("app_name");
							ver_name = person.getString("ver_name");
							ver_code = person.getInt("ver_code");
							download_link = person.getString("download_link");
							change_log = person.getString("change_log");

							// Example: a server ver_code of 5 against an installed 4 builds an
							// UpdateManger with the current and new version names and shows it;
							// equal codes do nothing.
							if (ver_code > getVerCode(getApplicationContext())) {
								Log.e("是否进入更新信息页面", "更新信息Update");
								updateManger = new UpdateManger(
										MainActivity.this, download_link,
										getVerName(getApplicationContext()),
										ver_name, update_level, change_log);
								updateManger.checkUpdateInfo();
							}

						} catch (JSONException | ClassCastException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {
					// 获取数据失败的回调方法
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		// 将请求放到队列里面去
		MyApplication.GetHttpQueue().add(request);

	}

	/**
	 * 注册
	 */
	private void record_tvonclick() {
		// Opens Register without finishing, so back returns to this screen.
		record_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, Register.class);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}

			}

		});

	}

	/**
	 * 申请
	 */
	private void examine_tvonclick() {
		// Opens DirectSubscribe with the extras sum and ggg both set to "1".
		examine_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					String name = "1";
					Intent it = new Intent();
					it.putExtra("sum", "1");
					it.setClass(MainActivity.this, DirectSubscribe.class);
					it.putExtra("ggg", name);
					startActivity(it);
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 点击活动
	 */
	private void Event_ivonclick() {
		// Replaces the listener set in initView; opens Event with ggg = "1" after checking the
		// current network.
		Event_iv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					Log.e("活动点击事件是否经过", "经过了");
					String name = "1";
					Intent it = new Intent();
					it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					it.putExtra("ggg", name);
					it.setClass(MainActivity.this, Event.class);
					startActivity(it);
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
	}

	/**
	 * 我的申请
	 */
	private void myregisteronclick() {
		// Unlike the register text, this finishes the activity after opening Register.
		myregister_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, Register.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "主人，网络不给力啊",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 重写按键盘监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, super is not called, so the default back handling does not close the activity;
		// ToQuitTheApp decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToQuitTheApp();// 调用退出事件方法
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出
	 */
	@SuppressWarnings("static-access")
	private void ToQuitTheApp() {
		// On a second press within three seconds, the preference file last opened in onCreate
		// (test, which holds the token) is cleared. Only a successful commit goes to the home
		// screen and ends the process; a failed commit leaves the app running with isExit still
		// true.
		if (isExit == true) {
			SharedPreferences.Editor editor = preference.edit();
			editor.clear();

			if (editor.commit()) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				System.exit(0);

			}
		} else {
			// On the first press, the flag is armed and message 0 is scheduled to clear it after
			// 3000 ms.
			isExit = true;
			Toast.makeText(this, "再按一次退出健康党", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there; any message resets
	 * isExit regardless of its what value.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;

		}
	};
	public void refresh(){
		this.onCreate(null);
	}

}
