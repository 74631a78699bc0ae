/*
 * Shows a pull-to-refresh list of physical-exam orders for four status codes and opens a detail
 * screen for a tapped row. onCreateView shows a spinner, builds the query URL from the stored
 * server base, and fires one GET per status. It then binds AFragAdapter to the shared mDatas list.
 * Each Volley response reads count and next, queues any next-page link in nexts, appends parsed
 * beans to mDatas and refreshes the adapter. Queued links are followed only when the list's
 * refresh or load-more callback fires; that goes through a two-second Timer and the Handler.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class EFrag extends Fragment implements XListView.IXListViewListener{
	/**
	 * Shown once in onCreateView and hidden by whichever response or error handler runs first, so
	 * it disappears as soon as any one of the requests finishes.
	 */
	ProgressDialog m_pDialog;
	View view = null;
	private String url;
	//保存用户信息
	private SharedPreferences preference;
	public EFrag(){
		
	}
	/**
	 * A new instance on every call, so each order-list screen gets a tab of its own; mFrag is the
	 * one made last.
	 */
	public static EFrag mFrag = null;
	public static EFrag newInstance() {
		
		mFrag = new EFrag();

		return mFrag;

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_e, null);
		
		
		
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		
		
		//服务器地址
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		
		// The URL ends in "?statuses=", so appending a code such as "300" gives
		// ".../api/physical/orders/?statuses=300".
		url = urls+"/api/physical/orders/?statuses=";
		
		
		//存储的名字
		preference =getActivity().getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		// The stored value is sent after "Token \t" in the Authorization header of every request
		// built by GetHttp.
		name = preference.getString("MyValue", "");//参数2为缺省值
		// The four requests run concurrently, and their replies are appended to mDatas in whatever
		// order they arrive. List order is therefore not guaranteed, and each reply overwrites the
		// shared count and next fields, while its next page is also kept in nexts.
		GetHttp(url+"300");
		GetHttp(url+"301");
		GetHttp(url+"302");
		GetHttp(url+"303");
		check_pending_lv = (XListView) view.findViewById(R.id.xlistview1);
		check_pending_lv.setXListViewListener(this);
		
		// mDatas and fragAdapter are assigned after the GetHttp calls. This works because Volley
		// delivers responses by posting to the main thread, which only happens after onCreateView
		// has returned.
		mDatas = new ArrayList<Allorderbean>();
		Check_Pending_lvClick();
		// The adapter keeps the same list object as mDatas, so rows appended by responses appear
		// once notifyDataSetChanged is called.
		fragAdapter = new AFragAdapter(mDatas);
		
		check_pending_lv.setAdapter(fragAdapter);
		
	
		return view;
	}
	private String name;
	private void Check_Pending_lvClick() {
		check_pending_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				// The clicked position is shifted down by one before indexing mDatas; for example,
				// position 1 opens mDatas.get(0). The bean's url travels as the "url" extra.
				intent.putExtra("url", mDatas.get(position-1).getUrl());
				intent.setClass(getActivity(),CancelSuccessful.class);
				startActivity(intent);
			}
		});
		
	}
	private AFragAdapter fragAdapter;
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
			// Returns the position itself rather than the bean; the click handler reads mDatas
			// directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is created on every call but replaced by the tagged one when a
			// recycled view is passed in.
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
			

			bean =mDatas.get(position);

			viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
			viewholder.name_tv.setText(lists.get(position).getUser_name());
			viewholder.sex_tv.setText(lists.get(position).getGender());
			viewholder.age_tv.setText(lists.get(position).getAge());
			
			// Only the four known status codes set a label and colour; any other status leaves
			// whatever text and colour the recycled view already had.
			if (mDatas.size() > 0) {

				if (lists.get(position).getStatus().equals("300")) {

					viewholder.status.setText("等待审核");
					viewholder.status.setTextColor(Color.parseColor("#ffaa00"));
				} else if (lists.get(position).getStatus().equals("301")) {

					viewholder.status.setText("等待退款");

					viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
				}
				else if (lists.get(position).getStatus().equals("302")) {

					viewholder.status.setText("取消成功");

					viewholder.status.setTextColor(Color.parseColor("#5ecece"));
				}
				else if (lists.get(position).getStatus().equals("303")) {

					viewholder.status.setText("取消失敗");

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
	private XListView check_pending_lv = null;
	private List<Allorderbean> mDatas;
	/**
	 * Timer threads post messages here, so the list-view calls below run on the Handler's thread
	 * rather than on the timer thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Message 1 comes from onRefresh and message 2 from onLoadMore. Both follow every
			// pending next link collected from the responses so far.
			case 1:
				if(!nexts.isEmpty()){
					// stopRefresh runs right after the next-page requests are queued, before their
					// responses arrive.
					loadNextPages();
					//告诉listview数据已加载完毕
					
					check_pending_lv.stopRefresh();
					//刷新当前时间更新
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");  
					String nowTime = format.format(new Date(System.currentTimeMillis()));
					check_pending_lv.setRefreshTime(nowTime);
				}else{
					
					check_pending_lv.stopRefresh();
					// With no next link pending, load-more is switched off until a later response
					// turns it back on.
					check_pending_lv.setPullLoadEnable(false);
					
				}
				break;
			case 2:
				if(!nexts.isEmpty()){
					loadNextPages();
					//告诉listview数据已加载完毕
					check_pending_lv.stopLoadMore();
				}else{
					
					check_pending_lv.stopLoadMore();
					check_pending_lv.setPullLoadEnable(false);
					
				}
				break;
			}
		}
	};
	/**
	 * Copies and clears nexts before issuing requests, so links added by these requests' own
	 * responses go into the emptied list and are not re-issued in this pass. For example, nexts
	 * [a, b] becomes pending [a, b] and nexts [], and two GETs follow.
	 */
	private void loadNextPages() {
		List<String> pending = new ArrayList<String>(nexts);
		nexts.clear();
		for(String n : pending){
			GetHttp(n);
		}
	}
	@Override
	public void onRefresh() {
		// A new Timer is created per call, and its thread runs the task after 2000 ms. The message
		// hands the work back to the handler.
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
		},2000);
		
	}

	//总条数，分页用的
			private int count;
			private String next = "";
			/**
			 * Next-page links not yet requested; responses add to it, and loadNextPages drains it.
			 */
			private List<String> nexts = new ArrayList<String>();
			private SaveUrl saveUrl;
			private String urls;
			private String age;
			private String gender;
			private String sex;
			private String set_meal_name;
			private String status;
			private String urlhttp;
			private String user_name;
			private Allorderbean bean;
			private void GetHttp(final String url) {
				// The thread only builds the request and adds it to the shared Volley queue; the
				// network call and the callbacks are run by Volley.
				new Thread(new Runnable() {
					@Override
					public void run() {

						StringRequest stringRequest = new StringRequest(
								Request.Method.GET, url, new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.e("GAT", "E数据请求成功" + response.toString());
										
										//count和next,
										JSONTokener jsonParser = new JSONTokener(response);
										JSONObject json;
										try {
											json = (JSONObject) jsonParser.nextValue();
											
											count = json.getInt("count");
											// A total below 9 means everything fits on one page;
											// with no other page pending, load-more is turned off.
											// Pull-to-refresh is disabled in both branches.
											if(count<9&&nexts.isEmpty()){
												check_pending_lv.setPullLoadEnable(false);
												check_pending_lv.setPullRefreshEnable(false);
											}else{
												
												check_pending_lv.setPullLoadEnable(true);
												check_pending_lv.setPullRefreshEnable(false);
											}

											// org.json's getString turns a JSON null into the text
											// "null", so the check below treats both that and an
											// empty string as "no further page".
											next = json.getString("next");
											Log.e("翻页",next.toString());
											if(!"".equals(next)&&!"null".equals(next)){
												nexts.add(next);
											}
											
										} catch (JSONException e1) {
											e1.printStackTrace();
										}
										// If "results" is missing, the response is skipped.
										JSONArray jsonArray = null;
										try {
											// The response text is parsed a second time here,
											// independently of the first parse above.
											jsonArray = new JSONObject(response)
													.getJSONArray("results");
										} catch (JSONException e1) {
											e1.printStackTrace();
											// Returning here skips notifyDataSetChanged, but the
											// dialog is still hidden.
											m_pDialog.hide();
											return;
										}
										int iSize = jsonArray.length();
										for (int i = 0; i < iSize; i++) {
											Allorderbean allorderbean;
											try {
												JSONObject jsonObject = jsonArray
														.getJSONObject(i);
												// Any missing key throws, and the catch below drops
												// that row only; the other rows in the page still
												// load.
												age = jsonObject.getString("age").toString();
												gender = jsonObject.getString("gender").toString();
												//等于male 是男性  等于female 是女性
												if(gender.equals("male")){
													sex = "男";
												}else if(gender.equals("female")){
													sex = "女";
												}
												set_meal_name = jsonObject.getString("set_meal_name").toString();
												status = jsonObject.getString("status").toString();
												 urlhttp = jsonObject.getString("url").toString();
												
												 user_name = jsonObject.getString("user_name").toString();

												// The argument order is age, sex, set_meal_name,
												// status, url, user_name.
												allorderbean = new Allorderbean(age,
														sex, set_meal_name,status,urlhttp,user_name);
												
												mDatas.add(allorderbean);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									
										// Called once per response, after all rows of that page
										// have been appended.
										fragAdapter.notifyDataSetChanged();
										m_pDialog.hide();
									}

								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError arg0) {

										m_pDialog.hide();
										Log.e("GAT", "E数据请求失败");
									}
								}) {
							public Map<String, String> getHeaders()
									throws AuthFailureError {
								Map<String, String> params = new HashMap<String, String>();

								params.put("Authorization", "Token \t"+ name
										.toString());

								return params;
							}
						};

						MyApplication.GetHttpQueue().add(stringRequest);

					}
				}).start();

			}
}
