/*
 * Lists physical-exam orders fetched for statuses 103 and 303, and labels rows with those statuses
 * as 预约成功 or 取消失败. onCreateView shows a spinner and starts one GET per status. Each response adds
 * its order rows to mDatas, queues its next-page URL in nextLinks and decides whether load-more is
 * allowed. Refresh and load-more wait two seconds on a Timer, then post to handler, which fetches
 * the URL at the head of nextLinks or, when none remain, turns load-more off. Tapping a row opens
 * AuditOrder with that order's url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Allorderbean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.AuditOrder;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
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

public class OrderWaittestFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private View view;
	private SaveUrl saveUrl;
	private String urls, url;
	private String name, meal_name, orders_at;
	/**
	 * Holds the page URL that handler takes from nextLinks; onResponse also overwrites it with the
	 * latest response's next link.
	 */
	private String next = "";
	/**
	 * FIFO queue of page URLs: responses append each next link that is not empty and not "null",
	 * and handler removes from the front, so pages are fetched in the order their links arrived.
	 */
	private List<String> nextLinks = new ArrayList<String>();
	private SharedPreferences preference;
	private XListView obligation_lv = null;
	private AFragAdapter fragAdapter;
	private List<Allorderbean> mDatas;
	private Allorderbean bean;
	private String set_meal_name, age,num=null, status, gender, user_name, urlhttp,token;
	/**
	 * Holds the count from whichever response was parsed last; it is read only for the load-more
	 * check and a log line.
	 */
	private int count;
	private String sex;
	ProgressDialog m_pDialog;
	/**
	 * handleMessage runs on the thread that created this handler, not on the Timer threads that
	 * send the messages; what 1 comes from onRefresh and what 2 from onLoadMore.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// An empty queue yields "", which takes the else branch and ends paging; GetHttp
				// only starts the request, and the new rows arrive later through onResponse.
				next = nextLinks.isEmpty() ? "" : nextLinks.remove(0);
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					GetHttp(next);
					obligation_lv.stopRefresh();
					// hh is the 12-hour field, so a time of 15:05:09 shows as 03:05:09.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy年MM月dd hh:mm:ss");
					obligation_lv.setRefreshTime(format.format(new Date(System
							.currentTimeMillis())));
				} else {
					obligation_lv.stopRefresh();
					obligation_lv.setPullLoadEnable(false);
				}
				break;
			case 2:
				next = nextLinks.isEmpty() ? "" : nextLinks.remove(0);
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					GetHttp(next);
					obligation_lv.stopLoadMore();
				} else {
					obligation_lv.stopLoadMore();
					obligation_lv.setPullLoadEnable(false);
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup contanier,
			Bundle savedInstanceState) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.orderwaittest_fragment, null);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Everything from here runs on every onCreateView call, not only the first inflation, so
		// the dialog, both requests, mDatas and the adapter are all recreated when the view is
		// reused.
		token = GetToken.getToken(getActivity());
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		// The user can dismiss the spinner with back but not by touching outside it; otherwise it
		// stays up until the first response or error hides it.
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// For example, a base URL B becomes B/api/physical/orders/?statuses=103 once the status is
		// appended below.
		url = urls + "/api/physical/orders/?statuses=";
		// Two requests, for statuses 103 and 303, both append into the same list; their responses
		// can arrive in either order, and each one overwrites count.
		GetHttp(url+103);
		GetHttp(url + 303);
		preference = getActivity().getSharedPreferences("test",
				Context.MODE_PRIVATE);
		name = preference.getString("MyValue", "");

		obligation_lv = (XListView) view.findViewById(R.id.xlistview1);
		obligation_lv.setXListViewListener(this);
		obligation_lv.setOnItemClickListener(this);
		// The adapter holds this same list object, so rows that onResponse adds appear after
		// notifyDataSetChanged.
		mDatas = new ArrayList<Allorderbean>();
		Log.e("mDatas", mDatas.size() + "");
		fragAdapter = new AFragAdapter(mDatas);
		obligation_lv.setAdapter(fragAdapter);
		return view;
	}

	private void GetHttp(String httpUrl) {
		// GetHttp only builds a Volley request on a new thread and queues it; parsing and list
		// updates happen in the listeners when the request completes.
		final String http = httpUrl;
		new Thread(new Runnable() {
			public void run() {
				StringRequest sr = new StringRequest(Request.Method.GET, http,
						new Response.Listener<String>() {
							private JSONArray jsonArray;
							private JSONTokener jsonParser;

							@Override
							public void onResponse(String response) {
								Log.e("GAT", "C数据请求成功"+response.toString());
								jsonParser = new JSONTokener(response);
								try {
									JSONObject json = (JSONObject) jsonParser
											.nextValue();
									// A missing or non-numeric count throws here and skips the
									// rest of this block, which leaves nextLinks and the load-more
									// flags unchanged; the results are still parsed below.
									count = json.getInt("count");
									String link = json.getString("next");
									// org.json turns a JSON null into the string "null", so both
									// that string and "" mean there is no further page. For
									// example, a null next with a count of 5 and an empty queue
									// disables load-more, while a next URL is queued and enables
									// it.
									if (!"".equals(link) && !"null".equals(link)) {
										nextLinks.add(link);
									}
									Log.e("=====count======", count+"");
									// A count below 9 with no page link kept turns off load-more;
									// pull-to-refresh stays off in both branches.
									if (count < 9 && nextLinks.isEmpty()) {
										obligation_lv.setPullLoadEnable(false);
										obligation_lv.setPullRefreshEnable(false);
									} else {
										obligation_lv.setPullLoadEnable(true);
										obligation_lv.setPullRefreshEnable(false);
									}
									// Each response also keeps its own next URL in nextLinks, so
									// every status query keeps its later pages.
									next = json.getString("next");
									Log.e("翻页", next.toString());

								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The response is parsed a second time here; if results is absent
								// or not an array, the spinner is hidden and no rows are added.
								try {
									jsonArray = new JSONObject(response)
											.getJSONArray("results");
								} catch (JSONException e) {
									e.printStackTrace();
									m_pDialog.hide();
									return;
								}
								// A JSONException on one item, such as a missing field, skips only
								// that item; items parsed before it stay in mDatas.
								for (int i = 0, iSize = jsonArray.length(); i < iSize; i++) {
									try {
										JSONObject jsonObject = jsonArray
												.getJSONObject(i);
										Log.e("第" + i + "条数据", jsonArray
												.getString(i).toString());
										age = jsonObject.getString("age")
												.toString();
										gender = jsonObject.getString("gender")
												.toString();
										// Gender is shown as a Chinese label: male becomes 男 and
										// female becomes 女.
										if (gender.equals("male")) {
											sex = "男";
										} else if (gender.equals("female")) {
											sex = "女";
										}
										set_meal_name = jsonObject.getString(
												"set_meal_name").toString();
										status = jsonObject.getString("status")
												.toString();
										urlhttp = jsonObject.getString("url")
												.toString();
										user_name = jsonObject.getString(
												"user_name").toString();
										// Each order becomes one Allorderbean appended to mDatas,
										// so rows from both status queries and from later pages
										// build up in one list.
										bean = new Allorderbean(age, sex,
												set_meal_name, status, urlhttp,
												user_name);
										mDatas.add(bean);
										Log.e("=========mDatas======",
												mDatas.size() + "");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								fragAdapter.notifyDataSetChanged();
								m_pDialog.hide();
							}

						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								m_pDialog.hide();
								Log.e("GAT", "C数据请求失败");
							}
						}) {
					// Sends the token read in onCreateView in the Authorization header as the word
					// Token, then a tab, then the token.
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map=new HashMap<String, String>();
						  map.put("Authorization", "Token \t"+ token);
						  return map;
					};
				};
				MyApplication.GetHttpQueue().add(sr);
			}
		}).start();
	}

	class AFragAdapter extends BaseAdapter {
		List<Allorderbean> lists;

		public AFragAdapter(List<Allorderbean> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the order; order data is read from mDatas directly,
			// as onItemClick does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// On a recycled row this new holder is replaced by the tagged one, so the TextView
			// lookups happen only for newly inflated views.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.frgalistview, null);
				viewholder.setmeal_tv = (TextView) convertView
						.findViewById(R.id.setmeal_tv);
				viewholder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
				viewholder.sex_tv = (TextView) convertView.findViewById(R.id.sex_tv);
				viewholder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
				viewholder.status = (TextView) convertView.findViewById(R.id.status);

				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			bean = mDatas.get(position);
			viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
			viewholder.name_tv.setText(lists.get(position).getUser_name());
			viewholder.sex_tv.setText(lists.get(position).getGender());
			viewholder.age_tv.setText(lists.get(position).getAge());
			if (mDatas.size() > 0) {
				// Status 103 shows 预约成功 in blue and 303 shows 取消失败 in orange-red, matching the two
				// statuses requested in onCreateView.
				if (lists.get(position).getStatus().equals("103")) {
					viewholder.status.setText("预约成功");
					viewholder.status.setTextColor(Color.parseColor("#4fc9f6"));
				} else if (lists.get(position).getStatus().equals("303")) {
					viewholder.status.setText("取消失败");
					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				}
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

	@Override
	public void onLoadMore() {
		// Waits 2000 ms on a Timer thread, then hands off to handler, which makes the paging and
		// list calls on its own thread.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);

	}

	@Override
	public void onRefresh() {
		// Refresh uses the same queue as load-more: it fetches the next queued page and appends it
		// rather than reloading from the start, and it also stamps the refresh time.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// the list has a header row, so positions are shifted by one
			Intent intent = new Intent();
			// For example, a tap on the first order row gives position 1, which reads mDatas index
			// 0 and passes that order's url to AuditOrder.
			intent.putExtra("url", mDatas.get(position-1).getUrl());
			intent.setClass(getActivity(), AuditOrder.class);
			startActivity(intent);
	}
}
