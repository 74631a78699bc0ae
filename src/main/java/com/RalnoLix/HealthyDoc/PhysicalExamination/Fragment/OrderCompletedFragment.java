/*
 * Shows physical-exam orders with status 200 as a paged list, with each row labelled as exam
 * completed. onCreateView shows a spinner, fetches the token and base URL and starts GetHttp.
 * GetHttp queues an authorised Volley GET whose listener records count and next, turns each result
 * into an Allorderbean appended to mDatas and refreshes AFragAdapter. Pull gestures wait two
 * seconds on a Timer and then message the handler, which requests the saved next URL while one
 * remains. A row tap launches AuditOrder with the order's url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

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

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Allorderbean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.AuditOrder;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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

public class OrderCompletedFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private List<Allorderbean> mDatas;
	private AFragAdapter fragAdapter;
	private View view;
	/**
	 * Next-page URL taken from the latest response; empty until the first response arrives, and
	 * the text null when no page follows.
	 */
	private String next="";
	/**
	 * Server-reported total, read only to choose whether pull-to-load is enabled.
	 */
	private int count ;
	private SharedPreferences preference;
	private String name;
	private XListView accomplish_lv = null;
	private String set_meal_name;
	private String age;
	private String gender;
	private String user_name;
	private String status;
	private String meal_name;
	private String num;
	private String urlhttp;
	private String orders_at;
	private String sex;
	private String url;
	private Allorderbean bean;
	private SaveUrl saveUrl;
	private String urls;
	/********************获取token*******************/
	private String token;
	/****圈圈*****/
	ProgressDialog m_pDialog;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so a later onCreateView returns the same view without inflating it
		// again.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.ordercompleted_fragment, null);
		}
		/***********移除父控件************/
		ViewGroup parent = (ViewGroup) view.getParent();
		// The cached view can still sit in the container of a previous creation, and a view may
		// have only one parent, so it is removed from that parent first.
		if (parent != null) {
		parent.removeView(view);
     	}
		/*************获取token方法****************/
		token=GetToken.getToken(getActivity());
		/**************圈圈**************/
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		
			/******获取服务器地址***********/
			saveUrl=new SaveUrl();
		    urls = saveUrl.getUrl();
		    // statuses=200 asks only for completed-exam orders, the same status getView labels.
		    url=urls+"/api/physical/orders/?statuses=200";
			GetHttp(url);
		accomplish_lv = (XListView) view.findViewById(R.id.xlistview1);
		accomplish_lv.setXListViewListener(this);
		accomplish_lv.setOnItemClickListener(this);
		mDatas = new ArrayList<Allorderbean>();
		fragAdapter = new AFragAdapter(mDatas);
		accomplish_lv.setAdapter(fragAdapter);
		return view;
	}
	
	
	private void GetHttp(final String url2) {
		// Volley runs the request on its own threads and calls the listeners back on the main
		// thread; this thread only builds and queues the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringRequest request = new StringRequest(Request.Method.GET, url2,
						new com.android.volley.Response.Listener<String>() {
							private JSONArray jsonArray;
							private JSONTokener jsonParser;

							@Override
							public void onResponse(String response) {
								
								Log.e("GAT", "D数据请求成功" + response.toString());
								 
                                jsonParser = new JSONTokener(response);
								try {
									JSONObject json = (JSONObject) jsonParser
											.nextValue();
									 count=json.getInt("count");
									 // With a count below nine the results are treated as one page
									 // and pull-to-load is disabled; for example, 8 turns it off
									 // and 9 turns it on. Refresh is disabled in both branches.
									 if (count<9) {
										 accomplish_lv.setPullLoadEnable(false);
										 accomplish_lv.setPullRefreshEnable(false);
									} else {
										 accomplish_lv.setPullLoadEnable(true);
										 accomplish_lv.setPullRefreshEnable(false);
									}
									// A JSON null arrives here as the string null, which the
									// handler takes to mean no further page.
									next=json.getString("next");
									Log.e("翻页", next.toString());
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								// Parsing again to get results; if the array is missing the dialog
								// is hidden and nothing is added.
								try {
									jsonArray= new JSONObject(response).getJSONArray("results");
								} catch (JSONException e1) {
									e1.printStackTrace();
									m_pDialog.hide();
									return;
								}
								int iSize = jsonArray.length();
								for (int i = 0; i < iSize; i++) {
									JSONObject jsonObject;
									// A failure on one entry is logged and skips just that entry.
									try {
										jsonObject = jsonArray.getJSONObject(i);
										Log.e("第" + i + "条数据", jsonArray.getString(i).toString());
										age=jsonObject.getString("age").toString();
										gender=jsonObject.getString("gender").toString();
										if (gender.equals("male")) {
											sex="男";
										} else if(gender.equals("female")) {
											sex="女";
										}
										set_meal_name=jsonObject.getString("set_meal_name").toString();
										status=jsonObject.getString("status").toString();
										urlhttp=jsonObject.getString("url").toString();
										user_name=jsonObject.getString("user_name").toString();
										// Appending instead of replacing lets pages fetched
										// through next accumulate in one list.
										Allorderbean allorderbean =new Allorderbean(age,sex,set_meal_name,status,urlhttp,user_name);		
										mDatas.add(allorderbean);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								fragAdapter.notifyDataSetChanged();
								m_pDialog.hide();
							}
						}, new com.android.volley.Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								m_pDialog.hide();
								Log.e("GAT", "D数据请求失败");

							}
						}) {

					/*****************
					 * 封装请求头部
					 ******************************/
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header uses the token captured in onCreateView for every page
						// request.
						map.put("Authorization", "Token \t" + token); //将token放入头部
						return map;
					}

				};
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();
	}
	
	@Override
	public void onRefresh() {
		// The TimerTask fires after two seconds on a timer thread, so it hands off to handler
		// instead of touching the view.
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
		// Same delayed hand-off as onRefresh, using message 2.
		Timer t = new Timer();
		t.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);
	}

	/**
	 * The handler is bound to the main thread where the fragment is built; message 1 is a refresh
	 * and message 2 is a load-more.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The next page is requested only when next holds a URL; otherwise the indicator
				// stops and pull-to-load is turned off.
				if ("".equals(next)||"null".equals(next) || next==null) {
					accomplish_lv.stopRefresh();
					accomplish_lv.setPullLoadEnable(false);
					 
				}else{
					GetHttp(next);
					accomplish_lv.stopRefresh();
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					accomplish_lv.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
					
				}
				break;
			case 2:
				if ("".equals(next)||"null".equals(next) || next==null) {
					accomplish_lv.stopLoadMore();
					accomplish_lv.setPullLoadEnable(false);
					
				}else{
					GetHttp(next);
					accomplish_lv.stopLoadMore();	
				
				}

			default:
				break;
			}

		}
	};
	
	
	
	/**
	 * Backed by the same list object as mDatas, so rows added by the response listener show after
	 * notifyDataSetChanged.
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
			// The row's TextViews are cached in its tag, so reused rows skip the lookups.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = (LayoutInflater.from(getActivity())).inflate(R.layout.frgalistview, null);
				viewholder.setmeal_tv = (TextView) convertView.findViewById(R.id.setmeal_tv);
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
			
			// The completed label and colour are applied only when status is 200.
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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		 	Intent intent=new Intent();
			// Positions start one above the mDatas index, so position 1 maps to the first order,
			// whose url is passed to AuditOrder.
			intent.putExtra("url",mDatas.get(position-1).getUrl());
			intent.setClass(getActivity(), AuditOrder.class);
			startActivity(intent);
	}

	
}
