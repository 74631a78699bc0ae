/*
 * Lists the user's saved contacts, fetched page by page from the server's contacts endpoint, and
 * opens a detail screen for a tapped contact. onCreate shows a spinner, reads the auth token from
 * the "test" preferences, starts HttpGet on the first page and binds an XListView to an adapter
 * over mDatas. HttpGet's response handler turns each result into a CommonPeopleBean, appends it to
 * mDatas, refreshes the adapter and stores the next-page URL in next. Pull-to-refresh and
 * load-more both wait two seconds on a Timer, then post to the main-thread handler, which fetches
 * next if one remains.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
import com.RalreTix.HealthyDoc.listviewDtlete.Commonpeople.ListViewAdapterpeople;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonPeople extends Activity implements XListView.IXListViewListener {
	private ImageView setreturns_iv = null;// 返回按钮
	private ImageView xinjian_iv = null;// 新建按钮
	private ImageView homepage_iv = null;// 首页按钮
	private TextView phonenums_tv = null;// 电话号码

	private CommonPeopleBean bean = null;// 自定义对象
	private ListViewAdapterpeople peopleMyadapter;// 自定义适配器
	/**
	 * Set from the "next" field of every successful response; the handler treats "", the text
	 * "null" or null as meaning no further page exists.
	 */
	private String next = "";// 翻页网址

	// listview设定
	private XListView compile_lv = null;

	ProgressDialog m_pDialog;
	private String urlhttp;// 获取链接中的数据

	private String http;// 链接头网址

	public static int temp = -1;
	private String deleteurl;
	private SharedPreferences preference;

	private String name2;

	private String geturl;

	private String change;

	private TextView idcards_tv;

	private TextView peoplenames_tv;

	private TextView peoplesexs_tv;

	private TextView marriages_tv;

	private TextView peopleages_tv;

	private TextView compile_tv;

	private String age;

	private String sex;

	private String identity;

	private String is_married;

	private String mobile_phone;

	private String name;

	private String gender;

	private String is_marrieds;

	private String urls;

	/**
	 * Each response appends its results here and nothing in this class clears it, so a tapped
	 * row's index, less the header offset, points at its bean.
	 */
	private List<CommonPeopleBean> mDatas;

	private SaveUrl saveUrl;

	private String names;

	private int count;

	private String is_self;

	private String url;

	private View view1;

	private View view2;

	private View view3;

	private View view4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonpeople);
		m_pDialog = new ProgressDialog(CommonPeople.this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false); // 点击对话框外部不会取消
		m_pDialog.show();
		xinjian_iv = (ImageView) findViewById(R.id.xinjian_iv);// 新建按钮
		mDatas = new ArrayList<CommonPeopleBean>();
		/**
		 * 获取公共Url地址
		 */
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		
		/**
		 * 获取公共token
		 */
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		// The second assignment replaces the default preferences, so the token comes from the
		// private "test" file under "MyValue", or is an empty string when that key is absent.
		preference = getSharedPreferences("test", MODE_PRIVATE);
		names = preference.getString("MyValue", "");

		InitView();// 初始化控件
		Setreturns_ivClick();// 返回按钮
		Homepage_ivClick();// 主页按钮
		/**
		 * 发送get请求
		 */
		url = urls + "/api/contacts/";
		// HttpGet runs before compile_lv and peopleMyadapter are assigned below, yet its response
		// listener uses both; this works because Volley delivers the result on the main thread,
		// which cannot happen until onCreate has returned.
		HttpGet(url);
		/**
		 * 添加数据
		 */
		compile_lv = (XListView) findViewById(R.id.compile_lv);
		compile_lv.setXListViewListener(this);

		// 自定义适配器
		peopleMyadapter = new ListViewAdapterpeople(CommonPeople.this, names,
				url);

		// The adapter also receives the token and the list URL; the response handler later fills
		// mDatas and calls notifyDataSetChanged on it.
		peopleMyadapter.setDatas(mDatas);
		compile_lv.setAdapter(peopleMyadapter);
		/**
		 * listview监听事件
		 */
		compile_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private int positions;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有下拉头部，位置需减一
				positions = position - 1;
				Log.e("获取点击事件", "能获取到");
				Log.e("获取点击的第几条", position + "");
				Log.e("获取点击的数据", mDatas.get(position - 1).getGender()
						+ mDatas.get(positions).getIdentity()
						+ mDatas.get(positions).getIs_married()
						+ mDatas.get(positions).getMobile_phone()
						+ mDatas.get(positions).getName());

				// The tapped bean's values are copied into the Intent so Commonpeople_Test can
				// show them without another request; urlhttp carries that contact's own URL.
				geturl = mDatas.get(positions).getUrl();
				Intent intent = new Intent();
				intent.putExtra("age", mDatas.get(positions).getAge());// 年龄
				intent.putExtra("sex", mDatas.get(positions).getGender());// 性别
				intent.putExtra("identity", mDatas.get(positions)
						.getIdentity());// 身份证
				intent.putExtra("is_married", mDatas.get(positions)
						.getIs_married());// 是否结婚
				intent.putExtra("mobile_phone", mDatas.get(positions)
						.getMobile_phone());// 手机号
				intent.putExtra("name", mDatas.get(positions).getName());// 姓名
				intent.putExtra("urlhttp", geturl);// 网址
				intent.setClass(CommonPeople.this, Commonpeople_Test.class);
				startActivity(intent);
			}
		});
		XinJian_ivClick();// 新建按钮

	}

	/**
	 * 新建按钮单击事件
	 */
	private void XinJian_ivClick() {
		xinjian_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonPeople.this, AddCommonpeople.class);
				startActivity(intent);
				// finish() removes the list from the back stack, so pressing Back on the
				// new-contact screen does not come back to this one.
				finish();
			}
		});
	}

	/**
	 * 定义发送get请求
	 */
	public void HttpGet(final String requestUrl) {

		
		
		// The thread only builds the request and adds it to the shared Volley queue; the network
		// call and both listeners are run by Volley, not by this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 结合请求队列
				StringRequest request = new StringRequest(Request.Method.GET,
						requestUrl, new Response.Listener<String>() {

							// 请求成功服务器返回response
							@Override
							public void onResponse(String response) {
								Log.e("GAT", "数据请求成功" + response.toString());

								// The body is parsed here for count and next and parsed a second
								// time below for results; a missing count or next throws to the
								// outer catch, which drops the whole page but still hides the
								// dialog.
								JSONTokener jsonParser = new JSONTokener(
										response);
								try {
									JSONObject json = (JSONObject) jsonParser
											.nextValue();
									count = json.getInt("count");
									// Fewer than 9 contacts in total disables both pull gestures,
									// so for example a count of 5 gives a fixed list, while 9 or
									// more offers load-more only; pull-to-refresh stays off in
									// both branches.
									if (count < 9) {
										compile_lv.setPullLoadEnable(false);
										compile_lv.setPullRefreshEnable(false);
									} else {
										compile_lv.setPullLoadEnable(true);
										compile_lv.setPullRefreshEnable(false);
									}

									next = json.getString("next");
									Log.e("翻页", next.toString());

									JSONArray jsonArray = null;
									try {
										// 将返回的结果传换成JsonObject对象
										jsonArray = new JSONObject(
												response)
												.getJSONArray("results");
									} catch (JSONException e1) {
										e1.printStackTrace();
										// A missing or malformed results array is treated as
										// empty, so the loop adds nothing but the adapter is still
										// notified.
										jsonArray = new JSONArray();
									}
									int x = jsonArray.length();
									// 解析json
									for (int i = 0; i < x; i++) {
										// A JSONException on one item skips only that item; items
										// added before it stay in mDatas.
										try {
											JSONObject jsonObject = jsonArray
													.getJSONObject(i);
											Log.e("联系人接口请求状况", "数据请求成功");
											age = jsonObject.getString(
													"age").toString();// 年龄
											gender = jsonObject.getString(
													"gender").toString();// 性别
											// sex is left empty when gender is neither
											// "male" nor "female". The same holds for is_marrieds
											// with is_married.
											sex = "";
											if(gender.equals("male")){
												sex="男";
											}else if(gender.equals("female")){
												sex="女";
											}
											identity = jsonObject.getString(
													"identity").toString();// 身份证
											is_self = jsonObject.getString(
													"is_self").toString();// 是否是我
											is_married = jsonObject
													.getString("is_married")
													.toString();// 是否结婚
											is_marrieds = "";
											// is_married arrives as the text of a boolean: "true"
											// is shown as "有" and "false" as "无"; any other value
											// leaves it empty.
											if(is_married.equals("true")){
												is_marrieds="有";
											}
											else if(is_married.equals("false")){
												is_marrieds="无";
											}
											mobile_phone = jsonObject
													.getString(
															"mobile_phone")
													.toString();
											name = jsonObject.getString(
													"name").toString();
											// An empty name is replaced by a prompt, so the row
											// never shows a blank name.
											if (name.equals("")) {
												name2 = "个人信息未填写，请尽快填写";
											} else {
												name2 = name;
											}
											// 网址
											urlhttp = jsonObject.getString(
													"url").toString();
											// The last three constructor arguments are passed as
											// null.
											bean = new CommonPeopleBean(age, sex, identity, is_marrieds, is_self, mobile_phone, name2, urlhttp, null, null, null);
											mDatas.add(bean);
											Log.e("获取删除的URL", urlhttp);

											Log.e("JavaBean里面的数据",
													mDatas.size() + "");

										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									// Called once after the loop, on the main thread, so the list
									// redraws with every item added from this page.
									peopleMyadapter.notifyDataSetChanged();
									
								} catch (JSONException e) {
									e.printStackTrace();
									
								}
								m_pDialog.hide();
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// The spinner is hidden before anything else, so a failed request
								// never leaves it showing.
								m_pDialog.hide();
								// 无网络或超时时没有服务器响应
								if (error.networkResponse != null
										&& error.networkResponse.data != null) {
									byte[] htmlBodyBytes = error.networkResponse.data;

									Log.e("GAT",
											new String(htmlBodyBytes).toString(),
											error);
								}
								Log.e("GAT", "数据请求失败" + error);
							}
						}) {
					// 通过Map设置请求头
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						// The header value is "Token", a space and a tab, then the saved token
						// string.
						headers.put("Authorization", "Token" + " \t" + names.toString());
						return headers;
					}

				};
				// 加入请求队列
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}

	/**
	 * 单击首页图标，跳转首页
	 */
	private void Homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonPeople.this, Homepage.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void Setreturns_ivClick() {
		setreturns_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	private void InitView() {
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);

	}

	/**
	 * listview正在刷新
	 */

	@Override
	public void onRefresh() {
		// The two-second wait runs on the Timer's own thread; the message sent to handler moves
		// the follow-up work onto the main thread, where the list view may be touched.
		Timer t = new Timer();
		/**
		 * 绘执行多长时间
		 */
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);

			}

		}, 2000);

	}

	/**
	 * Built in a field initializer, so it is bound to the main thread that creates the activity.
	 * Message 1 comes from onRefresh and 2 from onLoadMore; both append the next page to mDatas
	 * rather than reloading the first.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1: {
				// When a next page exists it is requested and the refresh header stops at once,
				// before that page's data arrives, and the refresh time shown is the current time.
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);// 请求新的翻页数据
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy年MM月dd hh:mm:ss");
					compile_lv.setRefreshTime(format.format(new Date(System
							.currentTimeMillis())));
					compile_lv.stopRefresh();
				} else {
					// With no next page, refresh just stops and load-more is switched off, so
					// neither gesture requests more data until a later response turns it on again.
					compile_lv.stopRefresh();
					compile_lv.setPullLoadEnable(false);
				}
				break;
			}
			case 2: {
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					compile_lv.stopLoadMore();
				} else {
					compile_lv.stopLoadMore();
					compile_lv.setPullLoadEnable(false);
				}

				break;
			}
			}
		};
	};

	@Override
	public void onLoadMore() {
		Timer t = new Timer();
		/**
		 * 绘执行多长时间
		 */
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(2);

			}

		}, 2000);
	}
}
