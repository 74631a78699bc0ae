/*
 * Lists physical-exam report records from a paged server endpoint and lets the user open one
 * record or go to an add screen. onCreateView builds the endpoint from SaveUrl plus
 * "/api/physical/reports/", fetches the first page when online, and binds the static mData list to
 * the inner adapter. GetHttp parses each page's "results" into NewtestrecordTow_bean entries, each
 * holding its own file list, appends them to mData, and keeps the "next" link. Pull refresh and
 * load-more post delayed messages to the handler, which fetches the "next" page if there is one.
 * EventBus events with msg_what 0 or 2 clear the list and reload the first page.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.NewtestrecordTow_bean;
import com.RalreTix.HealthyDoc.bean.Newtestrecord_bean;
import com.RalreTix.HealthyDoc.XListView;
import com.RalnoLix.HealthyDoc.HealthyFiles.AddTestImg;
import com.RalnoLix.HealthyDoc.HealthyFiles.TeseRecord;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.LoginActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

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

public class CheshiFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Sent in the Authorization header by every request; it is read again before each reload
	 * triggered by an event.
	 */
	private String token = "";// 认证token
	private Intent to;

	/**
	 * Holds the "next" value of the last page parsed; "", the text "null" or null all mean there
	 * are no more pages.
	 */
	private String next = "";// 分页所用
	private XListView test_list = null;// 新版本自定义listview
	private LinearLayout add_line = null;// 添加按钮（弃用）

	public static int temp = -1;
	/**
	 * Public and static, so one list is shared by all instances of this fragment; it is replaced
	 * with a fresh list each time onCreateView runs.
	 */
	public static List<NewtestrecordTow_bean> mData; // mData是一个列表。
	private NewtestrecordTow_bean tow_bean;
	private List<Newtestrecord_bean> data;
	private Newtestrecord_bean bean;
	private MyAdapter adapter; // adapter是一个Adapter

	private AbsoluteLayout abso_layout;//绝对布局
	private LinearLayout top_line1;//有数据时候的布局
	private LinearLayout top_line2;//无数据时候的布局
	private ImageView addtest_img;// 添加（体检）图片按钮

	private String deleteurl;
	AlertDialog alertDialog;

	private String name;// 体检名称
	private String name2;// 体检名称
	private String url;// 拼接出来后的URL
	private String urls;
	private String urlss;
	private String hospital_name;
	private String physical_at;
	private String get_report_way;
	private String pics_delete_url;//删除检测项
	private String pics;
	private int positions;

	private SharedPreferences preference;//偏好存储
	private SaveUrl saveUrl;//URL

	private static String LIFECYCLE_TAG = "=============Activity\u751f\u547d\u5468\u671f=======";//调试所用
	private View myview;//该类实例化的view

	// 处理刷新与加载更多的延时消息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Message 1 comes from onRefresh. It fetches the stored next page when there is
				// one and stamps the refresh time; otherwise it only ends the refresh and turns
				// load-more off.
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					GetHttp(next);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy\u5e74MM\u6708dd hh:mm:ss");
					test_list.setRefreshTime(format.format(new Date(System
							.currentTimeMillis())));
					test_list.stopRefresh();

				} else {

					test_list.stopRefresh();
					test_list.setPullLoadEnable(false);
				}
				break;
			case 2:
				// Message 2 comes from onLoadMore and appends the next page in the same way. Once
				// no next link remains, pulling up is disabled.
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					GetHttp(next);
					test_list.stopLoadMore();
				} else {
					test_list.stopLoadMore();
					test_list.setPullLoadEnable(false);
				}
				break;
			default:
				break;
			}
		}
	};

	/* 初始化界面与数据 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration happens only when the view is first inflated, so each instance registers
		// with EventBus once and unregisters in onDestroy.
		if (myview == null) {
			myview = LayoutInflater.from(getActivity()).inflate(
					R.layout.home_frag_cheshi, null);
			mainPart();
		}
		ViewGroup viewGroup = (ViewGroup) myview.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(myview);
		}
		// Widgets are looked up again on every call, but they come from the same reused view.
		InitView();
		OnClick();
		
		//设置初始值（全局使用，如需更换URL修改saveURL即可）
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		url = urls + "/api/physical/reports/";
		token = GetToken.getToken(getActivity());

		// When offline, no request is made and the empty layout is shown instead of the list.
		if (GetToken.isOnline(getActivity())) {
			/* 判断是否有网络 */
			// 有网络
			GetHttp(url);

			abso_layout.setVisibility(View.VISIBLE);
			top_line1.setVisibility(View.VISIBLE);
			top_line2.setVisibility(View.GONE);
		} else {
			// 无网络状态,显示图标以及文字
			abso_layout.setVisibility(View.VISIBLE);
			top_line1.setVisibility(View.GONE);
			top_line2.setVisibility(View.VISIBLE);
		}
		// Paging starts off; a response turns load-more on only when the server's total count is 9
		// or more.
		test_list.setPullLoadEnable(false);// 上拉加载关闭
		test_list.setPullRefreshEnable(false);// 下拉刷新关闭
		test_list.setXListViewListener(this);// 给控件添加监听（自带）

		// This runs after GetHttp has queued the request, which is fine because the response
		// arrives later and appends to whatever list mData then refers to, which is this new one.
		mData = new ArrayList<NewtestrecordTow_bean>();
		adapter = new MyAdapter(mData); // 跟布局做连接
		test_list.setAdapter(adapter);

		return myview;
	}

	/* 初始化事件 */
	private void OnClick() {
		addtest_img.setOnClickListener(this);
	}

	/* 初始化控件 */
	private void InitView() {
		test_list = (XListView) myview.findViewById(R.id.test_list);
		test_list.setOnItemClickListener(this);

		top_line2 = (LinearLayout) myview.findViewById(R.id.top_line2);
		top_line1 = (LinearLayout) myview.findViewById(R.id.top_line1);

		abso_layout = (AbsoluteLayout) myview.findViewById(R.id.abso_layout);
		addtest_img = (ImageView) myview.findViewById(R.id.addtest_img);
	}

	/* 注册EventBus事件接收 */
	private void mainPart() {
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/* 事件接受器 */
	public void onEventMainThread(MessageEvent event) {
		// Both messages clear the list before reloading the first page, so rows are not duplicated.
		if (event.msg_what == 0) {
			token = GetToken.getToken(getActivity());
			Log.e("URL\u5730\u5740", url);
			mData.clear();
			GetHttp(url);
			// msg_what 0 binds a new adapter to the cleared list, while msg_what 2 keeps the
			// adapter and only notifies it.
			adapter = new MyAdapter(mData); // 跟布局做连接
			test_list.setAdapter(adapter);
		} else if (event.msg_what == 2) {
			token = GetToken.getToken(getActivity());
			mData.clear();
			adapter.notifyDataSetChanged();
			GetHttp(url);
		}
	}

	/* 获取数据 */
	public void GetHttp(String requestUrl) {
		// Logs the base url field, not requestUrl, so paged requests log the first-page address.
		Log.e("URL\u5730\u57402222", url);
		StringRequest request = new StringRequest(Request.Method.GET, requestUrl,
				new Response.Listener<String>() {
					private JSONTokener jsonParser;
					private JSONObject person;
					private JSONArray jsonArray;
					private JSONArray picsArray;
					private JSONObject jsonObject2;
					private int id = 0;
					private int count;

					@Override
					public void onResponse(String response) {
						try {
							/* 用JSON解析数据 */
							jsonParser = new JSONTokener(response);
							person = (JSONObject) jsonParser.nextValue();
							// "count" is the total number of records on the server, not the number
							// in this page.
							count = person.getInt("count");//获取总数 用作分页显示
							// 判断是否要展示空布局
							if (count < 9) {
								if (count == 0) {
									top_line2.setVisibility(View.VISIBLE);
									top_line1.setVisibility(View.GONE);
								} else {
									abso_layout.setVisibility(View.VISIBLE);
									top_line1.setVisibility(View.VISIBLE);
									top_line2.setVisibility(View.GONE);

									test_list.setPullLoadEnable(false);
									test_list.setPullRefreshEnable(false);

								}
							} else {
								abso_layout.setVisibility(View.VISIBLE);
								top_line1.setVisibility(View.VISIBLE);
								top_line2.setVisibility(View.GONE);
								test_list.setPullLoadEnable(true);
								test_list.setPullRefreshEnable(false);
							}

							// org.json's getString returns the text "null" for a JSON null, which
							// is why the handler also compares next with "null".
							next = person.getString("next");
							// The same response is parsed a second time; the results are identical
							// to the first parse.
							person = new JSONObject(response);// 初始化
							jsonArray = person.getJSONArray("results");
							int iSize = jsonArray.length();

							for (int i = 0; i < iSize; i++) {

								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								urlss = jsonObject.getString("url").toString();
								name2 = jsonObject.getString("real_name").toString();
								hospital_name = jsonObject.getString("hospital_name").toString();
								physical_at = jsonObject.getString("physical_at").toString();
								get_report_way = jsonObject.getString("source").toString();

								/*
								 * 详细内部要求数据，（所以内部还要嵌套一个for循环）
								 * */
								picsArray = jsonObject.getJSONArray("files");
								// A new list is made for each record, so every bean owns its own
								// file list.
								data = new ArrayList<Newtestrecord_bean>();
								for (int j = 0; j < picsArray.length(); j++) {
									jsonObject2 = picsArray.getJSONObject(j);
									String file_url = jsonObject2
											.getString("file_url");
									String id = jsonObject2.getString("id");
									String key = jsonObject2.getString("key");
									String mime_type = jsonObject2
											.getString("mime_type");
									bean = new Newtestrecord_bean(file_url, id,
											key, mime_type);
									data.add(bean);
								}

								pics_delete_url = jsonObject.getString(
										"file_delete_url").toString();

								// 最终装配
								tow_bean = new NewtestrecordTow_bean(
										get_report_way, hospital_name,
										physical_at, name2, pics_delete_url,
										urlss, data);

								// Records are appended, never replaced, so each page adds to
								// earlier ones until a caller clears mData. The logging loop then
								// walks the whole list, so a page of 3 rows logs 1+2+3 names.
								mData.add(tow_bean);
								for (NewtestrecordTow_bean newtestrecordTow_bean : mData) {
									Log.e("\u83b7\u53d6\u6570\u636e\u60c5\u51b5",
											newtestrecordTow_bean.getName());
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// This runs even after a JSONException, so records parsed before the
						// failure are still shown.
						adapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {//数据请求失败方法
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("\u6570\u636e\u8bf7\u6c42\u60c5\u51b5", "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
						test_list.setPullLoadEnable(false);// 上拉加载关闭
						test_list.setPullRefreshEnable(false);// 下拉刷新关闭
						// Any failed request switches to the empty layout and disables paging,
						// even if earlier pages are already in mData.
						top_line2.setVisibility(View.VISIBLE);
						top_line1.setVisibility(View.GONE);
					}
				}) {//包含认证信息
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The header value is "Token", then a space, a tab and the token.
				map.put("Authorization", "Token \t" + token);
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	@Override
	public void onRefresh() {
		// 定时器
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);
	}

	/*
	 * listview 条目点击事件
	 * 传数据给下一个页面
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// "data" carries the raw list position, while the other extras read mData at position - 1.
		// Tapping position 1 therefore reads mData.get(0).
		intent.putExtra("data", position);
		intent.putExtra("urlss", mData.get(position - 1).getUrl());
		intent.putExtra("testname", mData.get(position - 1).getName());

		intent.putExtra("hospital_name", mData.get(position - 1).getHospital_name());
		intent.putExtra("physical_at", mData.get(position - 1).getPhysical_at());
		intent.putExtra("get_report_way", mData.get(position - 1).getGet_report_way());

		Log.e("\u6570\u636e",
				mData.get(position - 1).getUrl() 
				+ "====" 
						+ mData.get(position - 1).getName() 
						+ "=======" 
						+ mData.get(position - 1).getHospital_name()
				        + "===" 
				        + mData.get(position - 1).getPhysical_at() 
				        + "===" + mData.get(position - 1).getGet_report_way()
				        + "====" 
				        + mData.get(position - 1).getPics_delete_url());

		intent.putExtra("pics_delete_url", mData.get(position - 1).getPics_delete_url());

		intent.setClass(getActivity(), TeseRecord.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// When online, the add screen opens with order_id set to the text "null"; when offline,
		// the login screen opens instead.
		case R.id.addtest_img:
			/*跳转到添加界面*/
			if (GetToken.isOnline(getActivity())) {
				Intent intent = new Intent();
				intent.putExtra("order_id", "null");
				intent.setClass(getActivity(), AddTestImg.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/* (内部类) listview 显示 */
	class MyAdapter extends BaseAdapter {
		List<NewtestrecordTow_bean> lists;

		public MyAdapter(List<NewtestrecordTow_bean> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the record bean itself, unlike getItemId, which returns the position.
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.newtestrecod_listviewitem, null);
				viewHolder = new ViewHolder();
				viewHolder.testsname_tv = (TextView) convertView
						.findViewById(R.id.testsname_tv);
				viewHolder.getway_tv = (TextView) convertView
						.findViewById(R.id.getway_tv);
				viewHolder.hospital_name_tv = (TextView) convertView
						.findViewById(R.id.hospital_name_tv);
				viewHolder.test_time_tv = (TextView) convertView
						.findViewById(R.id.test_time_tv);
				viewHolder.listview_item_line = (LinearLayout) convertView
						.findViewById(R.id.listview_item_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.testsname_tv.setText(lists.get(position).getName());
			// Only the source values "0" and "1" are handled. Any other value leaves the label
			// visibility and background as the recycled row last had them.
			if (lists.get(position).getGet_report_way().equals("0")) {
				// 用户自备(隐藏，换背景)
				viewHolder.getway_tv.setVisibility(View.GONE);
				viewHolder.listview_item_line
						.setBackgroundResource(R.drawable.testitem);

			} else if (lists.get(position).getGet_report_way().equals("1")) {
				viewHolder.getway_tv.setVisibility(View.VISIBLE);
				viewHolder.listview_item_line
						.setBackgroundResource(R.drawable.testitemlead);
				// The label text is set only for source "1"; source "0" hides the label instead.
				viewHolder.getway_tv.setText("\u5e73\u53f0\u4ee3\u9886");
			}

			viewHolder.hospital_name_tv.setText(lists.get(position)
					.getHospital_name());
			viewHolder.test_time_tv.setText(lists.get(position)
					.getPhysical_at());
			return convertView;
		}

		// holder 实例化
		class ViewHolder {
			TextView testsname_tv;
			TextView getway_tv;
			TextView hospital_name_tv;
			TextView test_time_tv;
			LinearLayout listview_item_line;
		}

	}
}
