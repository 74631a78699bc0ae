/*
 * Shows the orders with status 100, fetched with the stored token, in a pull-to-load list.
 * onCreateView shows a spinner, builds the order URL from SaveUrl, reads the token from the "test"
 * preferences and calls GetHttp. Each response appends its rows to mDatas, which the adapter
 * shares, and keeps the next-page URL in next. A load-more or refresh gesture waits two seconds on
 * a Timer, then the handler fetches next and appends its rows. Tapping a row opens
 * CancelSuccessful with that order's url.
 */
package com.RalreTix.HealthyDoc;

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

public class BFrag extends Fragment implements XListView.IXListViewListener{
	private AFragAdapter fragAdapter;
	/**
	 * The server's "count" from the latest response, used only to decide whether load-more is
	 * enabled.
	 */
	private int count;
	/**
	 * Next-page URL from the latest response: empty before any response, and the text "null" when
	 * the server sends a JSON null.
	 */
	private String next="";
	private String url,urls;
	/**
	 * Scratch fields refilled for each row while a response is parsed and copied into a new
	 * Allorderbean.
	 */
	private String orders_at,age,gender,sex;
	private String user_name,num,set_meal_name,meal_name,status,urlhttp;
	private Allorderbean bean;
	/**
	 * The same list object the adapter holds, so rows appended here show after
	 * notifyDataSetChanged.
	 */
	private List<Allorderbean> mDatas;
	ProgressDialog m_pDialog;
	private SharedPreferences preference;
	/**
	 * Token sent in the Authorization header of every request; it is read once in onCreateView.
	 */
	private String name;
	private SaveUrl saveUrl;
	public static BFrag mFrag = null;
	/**
	 * A new instance on every call, so each order-list screen gets a tab of its own; mFrag is the
	 * one made last.
	 */
	public static BFrag newInstance(){
		mFrag = new BFrag();
		return mFrag;
	}
	View view = null;
	/**
	 * GetHttp is called before mDatas, the list view and the adapter are assigned, while
	 * onResponse uses all three, so this relies on the response arriving after this method has
	 * returned.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_b, null);
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		// Hidden again in onResponse and onErrorResponse, so it stays up until the first request
		// finishes either way.
		m_pDialog.show();
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		url=urls+"/api/physical/orders/?statuses=100";
		preference=this.getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		// Falls back to the given default when no token has been saved under MyValue.
		name = preference.getString("MyValue", "");
		GetHttp(url); 
		Log.e("==============url2============",url);
		indent_lv=(XListView)view.findViewById(R.id.xlistview1);
		indent_lv.setXListViewListener(this);
		mDatas=new ArrayList<Allorderbean>();
		Indent_lvClick();
		fragAdapter = new AFragAdapter(mDatas);
		indent_lv.setAdapter(fragAdapter);
		return view;
	
	}
	private void Indent_lvClick(){
		indent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one for the list header
				Intent intent=new Intent();
				// mDatas and the adapter start at index 0, so row 1 of the list maps to mDatas
				// index 0.
				intent.putExtra("url", mDatas.get(position-1).getUrl());
				intent.setClass(getActivity(),CancelSuccessful.class);
				startActivity(intent);
			}
		});
	}
	 /**
	  * The new thread only builds the request and adds it to the shared Volley queue. Every call
	  * appends rows and never clears mDatas.
	  */
	 private   void GetHttp(final String url){
			new Thread(new Runnable() {
				@Override
				public void run() {
					StringRequest stringReq = new StringRequest(Request.Method.GET, url,
							new Response.Listener<String>(){
								private JSONArray jsonArray;
								private JSONTokener jsonParser;


								@Override
								public void onResponse(String response) {
									Log.e("GAT", "B数据请求成功"+response.toString());
									 jsonParser = new JSONTokener(response);
										try {
											JSONObject json = (JSONObject) jsonParser .nextValue();
											count =json.getInt("count");
											// With count 5 both gestures are off; with count 20
											// load-more is on. Pull-refresh stays off in both
											// branches.
											if(count<9){
									       		indent_lv.setPullLoadEnable(false);
												indent_lv.setPullRefreshEnable(false);
											}else{
												indent_lv.setPullLoadEnable(true);
												indent_lv.setPullRefreshEnable(false);
											}
											// A missing "next" throws here, so next keeps its
											// previous value.
											next=json.getString("next");
											Log.e("翻页", next.toString());
										}catch (JSONException e) {
												e.printStackTrace();
											}
										 
									       
												try {
													// The response is parsed a second time for the rows;
													// without "results" the method stops after hiding
													// the dialog, and nothing is added.
													jsonArray = new JSONObject(response).getJSONArray("results");
												} catch (JSONException e) {
													e.printStackTrace();
													m_pDialog.hide();
													return;
												}
									        
											// Reached only when "results" parsed, so jsonArray
											// is set here.
											int iSize = jsonArray.length();
											// A row missing any of the six fields throws before
											// the bean is made, so that row is skipped and the
											// loop goes on.
											for (int i = 0; i < iSize; i++) {
												JSONObject jsonObject;
												try {
													jsonObject = jsonArray.getJSONObject(i);
													age=jsonObject.getString("age").toString();
													gender=jsonObject.getString("gender").toString();
													// sex is a field, so for any other gender value it
													// keeps the previous row's value, or null for the
													// first row.
													if(gender.equals("male")){
														sex="男";
													}else if(gender.equals("female")){
													 sex="女";
													}
													set_meal_name=jsonObject.getString("set_meal_name").toString();
													status=jsonObject.getString("status").toString();
													urlhttp=jsonObject.getString("url").toString();
													user_name=jsonObject.getString("user_name").toString();
													Allorderbean allorderbean=new Allorderbean(age, sex, set_meal_name, status, urlhttp, user_name);
													mDatas.add(allorderbean);
												} catch (JSONException e) {
													e.printStackTrace();
												}}
												
											
									       
									
										 fragAdapter.notifyDataSetChanged();
										 m_pDialog.hide();} }, new Response.ErrorListener() {
											@Override 
											public void onErrorResponse(VolleyError volleyError) {
												m_pDialog.hide();
												Log.e("GAT", "B数据请求失败");
										
											}
					}){ @Override
						public Map<String, String> getHeaders() throws AuthFailureError { 
							Map<String, String> headers = new HashMap<String, String>();
							headers.put("Authorization","Token \t"+name.toString());
							return headers; 
						}
					};
					MyApplication.GetHttpQueue().add(stringReq);
				}
			}).start();
	 }

	 private XListView indent_lv=null;
		/**
		 * Bound to the looper of the thread that creates the fragment; the Timer threads only send
		 * it a message and leave the list to this thread.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// next is set from the JSON only, so once a page has no successor it reads
					// "null" and both gestures stop.
					if ("".equals(next)||"null".equals(next) ||next == null) {
						indent_lv.stopRefresh();
						indent_lv.setPullLoadEnable(false);
					} else {
						// A refresh fetches the next page and appends it, the same as load-more.
						GetHttp(next);
						indent_lv.stopRefresh();
						// hh is the 12-hour clock, so 15:05 shows as 03:05.
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd hh:mm:ss");
						String nowTime = format.format(new Date(System
								.currentTimeMillis()));
						indent_lv.setRefreshTime(nowTime);

					}
					break;
				case 2:
					if ("".equals(next)||"null".equals(next) ||next == null) {
						indent_lv.stopLoadMore();
						indent_lv.setPullLoadEnable(false);
					} else {
						GetHttp(next);
						indent_lv.stopLoadMore();
					}
					break;
				default:
					break;
				}
			}
		};

		@Override
		public void onRefresh() {
			// Message 1 reaches the handler after 2000 ms.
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
			// Message 2 reaches the handler after 2000 ms.
			Timer t = new Timer();
			t.schedule(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(2);
				}
			}, 2000);
		}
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
				// Returns the position itself rather than the order.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// On a recycled view this fresh holder is replaced by the one stored in the tag.
				ViewHolder viewholder=new ViewHolder();
				if(convertView==null){
					convertView=LayoutInflater.from(getActivity()).inflate(R.layout.frgalistview, null);
					viewholder.setmeal_tv=(TextView)convertView.findViewById(R.id.setmeal_tv);
					viewholder.name_tv=(TextView)convertView.findViewById(R.id.name_tv);
					viewholder.sex_tv=(TextView)convertView.findViewById(R.id.sex_tv);
					viewholder.age_tv=(TextView)convertView.findViewById(R.id.age_tv);
					viewholder.status=(TextView)convertView.findViewById(R.id.status);
					convertView.setTag(viewholder);
					
				}else{
					viewholder=(ViewHolder)convertView.getTag();
				}
				bean=mDatas.get(position);
				viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
				viewholder.name_tv.setText(lists.get(position).getUser_name());
				viewholder.sex_tv.setText(lists.get(position).getGender());
				viewholder.age_tv.setText(lists.get(position).getAge());
				// Only status 100 gets a label and colour; any other status leaves whatever text
				// the status view had from the layout or a recycled row.
				if(lists.get(position).getStatus().equals("100")){
					viewholder.status.setText("等待审核");
					viewholder.status.setTextColor(Color.parseColor("#5ecece"));
				}
				return convertView;
			}
			class ViewHolder{
				TextView setmeal_tv,name_tv,sex_tv,age_tv,status;
				
			} 
		}

}
