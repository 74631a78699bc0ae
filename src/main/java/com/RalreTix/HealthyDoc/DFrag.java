/*
 * Shows the finished orders in a pull-to-load list, requested from the orders API with
 * statuses=200. onCreateView shows a spinner dialog, reads the auth token from shared preferences,
 * starts the first request through GetHttp and binds AFragAdapter to mDatas. Each response appends
 * its parsed orders to mDatas, notifies the adapter and hides the dialog, and keeps the server's
 * next-page link in next. A pull on the XListView calls onRefresh or onLoadMore, which after a
 * two-second Timer delay post to handler, and handler requests the next page. Tapping a row opens
 * CancelSuccessful with that order's url.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Allorderbean;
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

//已结束的订单
public class DFrag extends Fragment implements XListView.IXListViewListener {
	View view = null;
	private XListView accomplish_lv = null;
	private List<Allorderbean> mDatas;
	/**
	 * Total number of orders the server reports in count, not the size of one page; it decides
	 * whether pulling for more is enabled.
	 */
	private int count;// 总条数
	private AFragAdapter fragAdapter;
	private SaveUrl saveUrl;
	private String urls;
	private String url;
	/**
	 * URL of the following page from the last response, starting empty; org.json returns the text
	 * "null" for a JSON null, so handler treats "", "null" and null alike as no further page.
	 */
	private String next = "";
	ProgressDialog m_pDialog;
	private SharedPreferences preference;
	/**
	 * Auth token read from the "test" preferences under MyValue; getHeaders sends it with every
	 * request.
	 */
	private String name;
	private Allorderbean bean;
	private String gender;
	private String age;
	private String set_meal_name;
	private String status;
	private String user_name;
	private String urlhttp;
	private String sex;
	private String meal_name;
	private String orders_at;
	private String num;

	/**
	 * A new instance on every call, so each order-list screen gets a tab of its own; mFrag is the
	 * one made last.
	 */
	public static DFrag mFrag = null;

	public static DFrag newInstance() {
		mFrag = new DFrag();
		return mFrag;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_d, null);
		// The dialog is shown before any request starts; the success path, the results-parse
		// failure and the error callback each hide it.
		m_pDialog = new ProgressDialog(getActivity());
		// 设置进度条风格，风格为圆形旋转
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		m_pDialog.setMessage("加载中。。。");
		// 设置ProgressDialog 的进度条是否不明确 false 就是不设置为不明确
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);
		// 点击对话框外部不取消
		m_pDialog.setCanceledOnTouchOutside(false);
		// 让ProgressDialog显示
		m_pDialog.show();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// Only this first page is built here; later pages use the server's next link as given.
		url = urls + "/api/physical/orders/?statuses=200";
		preference = this.getActivity().getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// The response callback uses mDatas, fragAdapter and accomplish_lv, which are set further
		// down; Volley posts its callbacks to the main thread, so they run after onCreateView has
		// returned.
		GetHttp(url);
		accomplish_lv = (XListView) view.findViewById(R.id.xlistview1);
		accomplish_lv.setXListViewListener(this);
		mDatas = new ArrayList<Allorderbean>();

		Accomplish_lvClick();
		fragAdapter = new AFragAdapter(mDatas);
		accomplish_lv.setAdapter(fragAdapter);
		return view;
	}

	private void Accomplish_lvClick() {
		accomplish_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// Click positions run one ahead of mDatas indexes: position 1 opens mDatas.get(0).
				intent.putExtra("url",mDatas.get(position -1).getUrl());
				intent.setClass(getActivity(), CancelSuccessful.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Adds an authenticated GET for url to the shared Volley queue; the new thread only enqueues
	 * it, and parsing and list updates happen in the callbacks. Each successful call appends to
	 * mDatas, so passing next pages the list forward without clearing it.
	 */
	private void GetHttp(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET, url,

				new Response.Listener<String>() {
					private JSONArray jsonArray;
					private JSONTokener jsonParser;

					@Override
					public void onResponse(String response) {
						Log.e("GAT", "D数据请求成功" + response.toString());
						jsonParser = new JSONTokener(response);
						try {
							JSONObject json = (JSONObject) jsonParser
									.nextValue();
							// Because count is the server total, count 8 turns both pulls off
							// while count 25 enables load-more; pull-to-refresh stays off in both
							// branches.
							count = json.getInt("count");

							if (count < 9) {
								accomplish_lv.setPullLoadEnable(false);
								accomplish_lv.setPullRefreshEnable(false);
							} else {
								accomplish_lv.setPullLoadEnable(true);
								accomplish_lv.setPullRefreshEnable(false);
							}
							// If count or next fails to parse, the pull settings and next keep
							// their earlier values and the method still goes on to read results.
							next = json.getString("next");
							Log.e("翻页", next.toString());
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// The response text is parsed again for results; if that fails, the dialog
						// is hidden and nothing is added or notified.
						try {
							jsonArray = new JSONObject(response)
									.getJSONArray("results");
						} catch (JSONException e1) {
							e1.printStackTrace();
							m_pDialog.hide();
							return;
						}

						// Reached only when "results" parsed, so jsonArray is set here.
						int iSize = jsonArray.length();
						for (int i = 0; i < iSize; i++) {
							try {
								// getString throws for a missing key, so a row lacking any field
								// is dropped and logged while the other rows are still added.
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								Log.e("第" + i + "条数据", jsonArray.getString(i)
										.toString());
								age = jsonObject.getString("age").toString();
								gender = jsonObject.getString("gender")
										.toString();
								// Only "male" and "female" are mapped to the Chinese labels shown
								// in the list.
								if (gender.equals("male")) {
									sex = "男";
								} else if (gender.equals("female")) {
									sex = "女";
								}
								set_meal_name = jsonObject
										.getString("set_meal_name").toString();
								status = jsonObject.getString("status")
										.toString();
								urlhttp = jsonObject.getString("url")
										.toString();
								user_name = jsonObject.getString("user_name")
										.toString();

								Allorderbean allorderbean = new Allorderbean(
										age, sex, set_meal_name, status,
										urlhttp, user_name);
								mDatas.add(allorderbean);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						// The adapter holds this same list object, so notifying it is enough to
						// show the appended rows.
						fragAdapter.notifyDataSetChanged();
						m_pDialog.hide();
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						m_pDialog.hide();
						Log.e("GAT", "D数据请求失败");
					}
				}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header value is "Token", a tab, then the stored token.
						map.put("Authorization", "Token \t" + name.toString());
						return map;
					}
				};
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();

	}

	/**
	 * Runs the deferred pull actions: what 1 comes from onRefresh and what 2 from onLoadMore. Both
	 * request the next page, which is appended to the list; with no next page they only stop the
	 * header or footer animation and turn load-more off.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if ("".equals(next) || "null".equals(next) || next == null) {
					accomplish_lv.stopRefresh();
					accomplish_lv.setPullLoadEnable(false);
				} else {
					GetHttp(next);
					accomplish_lv.stopRefresh();
					// hh is the 12-hour clock, and the pattern has no AM/PM marker.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy年MM月dd hh:mm:ss");
					accomplish_lv.setRefreshTime(format.format(new Date(System
							.currentTimeMillis())));
				}
				break;
			case 2:
				if ("".equals(next) || "null".equals(next) || next == null) {
					accomplish_lv.stopLoadMore();
					accomplish_lv.setPullLoadEnable(false);
				} else {
					GetHttp(next);
					accomplish_lv.stopLoadMore();
				}
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// A new Timer waits two seconds before handing the refresh to handler.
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

	/**
	 * Binds each Allorderbean to a row; lists is the same List as mDatas, so rows appended by
	 * GetHttp appear after notifyDataSetChanged.
	 */
	class AFragAdapter extends BaseAdapter {
		List<Allorderbean> lists;

		public AFragAdapter(List<Allorderbean> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The new holder is filled only when a row is inflated; a recycled row replaces it
			// with the holder stored in its tag.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.frgalistview, null);
				viewholder.setmeal_tv = (TextView) convertView
						.findViewById(R.id.setmeal_tv);
				viewholder.name_tv = (TextView) convertView
						.findViewById(R.id.name_tv);
				viewholder.sex_tv = (TextView) convertView
						.findViewById(R.id.sex_tv);
				viewholder.age_tv = (TextView) convertView
						.findViewById(R.id.age_tv);
				viewholder.status = (TextView) convertView
						.findViewById(R.id.status);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			bean = mDatas.get(position);
			viewholder.setmeal_tv.setText(lists.get(position)
					.getSet_meal_name());
			viewholder.name_tv.setText(lists.get(position).getUser_name());
			viewholder.sex_tv.setText(lists.get(position).getGender());
			viewholder.age_tv.setText(lists.get(position).getAge());
			// Rows whose status is "200" get the finished-checkup label and its colour.
			if (lists.get(position).getStatus().equals("200")) {
				viewholder.status.setText("体检完成");
				viewholder.status.setTextColor(Color.parseColor("#5ecece"));
			}

			return convertView;
		}

		class ViewHolder {
			TextView setmeal_tv;
			TextView name_tv;
			TextView sex_tv;
			TextView age_tv;
			TextView status;
		}
	}
}
