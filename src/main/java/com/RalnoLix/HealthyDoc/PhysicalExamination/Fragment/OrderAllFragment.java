/*
 * Loads the user's physical-examination orders from a paged endpoint with Volley, turns each
 * result into an Allorderbean appended to the shared mDatas list, and shows them in an XListView
 * through the inner adapter. onCreateView builds the view, shows a spinner and requests the first
 * page. Each response stores the "next" page URL. Pull-to-refresh and load-more wait on a Timer,
 * then a main-thread Handler requests that URL. An EventBus message with msg_what 0 empties the
 * list and fetches the first page again, and tapping a row opens AuditOrder with that order's url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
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

/** 体检订单***/
public class OrderAllFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	/**
	 * Scratch fields overwritten for every parsed result; their values are only meaningful while
	 * building one bean.
	 */
	private String age,gender,set_meal_name,status,urlhttp,user_name,url1,urls,sex;
	private List<Allorderbean> mDatas;
	private Allorderbean bean;
	/**
	 * URL of the next page from the last response; starts empty so the Handler treats it as "no
	 * more pages" until a response arrives.
	 */
	private String next ="" ;
	private AFragAdapter fragAdapter;
	private View view;
	private XListView xlistview1=null;
	private String token;
	private SaveUrl saveUrl;
	/**
	 * Spinner shown on every onCreateView and hidden when a response, a missing results array or
	 * an error arrives.
	 */
	ProgressDialog m_pDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so inflation and EventBus registration happen
		// once per fragment instance; onDestroy undoes the registration.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.orderall_fragment, null);
			EventBus.getDefault().register(this);
		}
		 // A cached view may still be attached to the container from an earlier creation; it must
		 // be detached before being returned or adding it again would fail.
		 ViewGroup parent = (ViewGroup)view.getParent();    
		  if(parent != null)  
		    {  
		        parent.removeView(view);      
		    } 
		token = GetToken.getToken(getActivity());
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl(); 
		url1 =urls+"/api/physical/orders/";
		// The request is only queued here; Volley delivers the response on the main thread, so it
		// cannot run before this method returns and mDatas and fragAdapter exist.
		GetHttp(url1);
		Log.e("============url1===========",url1);
		xlistview1 = (XListView)view.findViewById(R.id.xlistview1);
		xlistview1.setXListViewListener(this);
		xlistview1.setOnItemClickListener(this);
		mDatas=new ArrayList<Allorderbean>();
		fragAdapter = new AFragAdapter(mDatas);
     	xlistview1.setAdapter(fragAdapter);
		return view;
	}
	/**
	 * EventBus calls this on the main thread; any other msg_what is ignored.
	 */
	public void onEventMainThread(MessageEvent event) {
		int msg_what=event.msg_what;
		if (msg_what==0) {
			GetHttp(url1);
			// Clearing after the request is queued is still ordered correctly, because the
			// response is posted to this same thread and runs later.
			mDatas.clear();
			fragAdapter = new AFragAdapter(mDatas);
	     	xlistview1.setAdapter(fragAdapter);
		}
	}
	/**获取Listview数据**/
	private void GetHttp(final String urls) {
		// The worker thread only builds and enqueues the request; parsing and list updates happen
		// in the listener on the main thread.
		new Thread(new Runnable() {		
			@Override
			public void run() {
			StringRequest request = new StringRequest(Request.Method.GET,
						urls, new Response.Listener<String>() {
							private JSONTokener jsontokener;
							private JSONArray jsonarray;
							private int count;
							@Override
							public void onResponse(String response) {
								Log.e("GAT", "A数据请求成功"+response.toString());
								jsontokener = new JSONTokener(response.toString());
								try {
									JSONObject jsobj = (JSONObject)jsontokener.nextValue();
									count = Integer.parseInt(jsobj.getInt("count") +"");
									// Fewer than 9 orders disables both pull gestures; for example
									// count 12 enables load-more while refresh stays off.
									if (count<9) {
										xlistview1.setPullLoadEnable(false);
										xlistview1.setPullRefreshEnable(false);
									}
									else {
										xlistview1.setPullLoadEnable(true);
										xlistview1.setPullRefreshEnable(false);
									}
									// getString yields the text "null" for a JSON null, which the
									// Handler checks for alongside the empty string.
									next = jsobj.getString("next");
									Log.e("翻页", next.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}		
								try {
									JSONObject object = new JSONObject(response.toString());
									jsonarray = object.getJSONArray("results");
								} catch (JSONException e) {
									e.printStackTrace();
									m_pDialog.hide();
									// Without a results array nothing is added, so the adapter is
									// not notified.
									return;
								}
								int i = jsonarray.length();
								for (int j = 0; j < i; j++) {
									// A failure on one item skips only that item; the loop
									// continues with the next index.
									try {
										JSONObject subObj = jsonarray.getJSONObject(j);					
										Log.e("第"+j+"条数据", jsonarray.getString(j).toString()); 
										age = subObj.getString("age").toString();
										gender = subObj.getString("gender").toString();
										// For a gender other than male or female, sex keeps
										// whatever value the previous item left.
										if (gender.equals("male")) {
											sex ="男";
										}
										else if (gender.equals("female")) {
											sex ="女";
										}
										set_meal_name = subObj.getString("set_meal_name").toString();
										status = subObj.getString("status").toString();
										urlhttp = subObj.getString("url").toString();
										user_name = subObj.getString("user_name").toString();
										bean = new Allorderbean(age,sex,set_meal_name,status, urlhttp,user_name);
										mDatas.add(bean);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								fragAdapter.notifyDataSetChanged();	
								Log.e("====count=====", ""+count);
								m_pDialog.hide();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								m_pDialog.hide();
								// timeouts and connection failures carry no response
								if (error.networkResponse != null) {
									// The server's error body is logged as text decoded with the
									// platform charset.
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("GAT",
											new String(htmlBodyBytes).toString(), error);
								} else {
									Log.e("GAT", String.valueOf(error), error);
								}
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						// The header value is "Token", a tab character, then the stored token.
						headers.put("Authorization", "Token \t"+token);
						return headers;
					}
				};
				MyApplication.GetHttpQueue().add(request);			
			}
		}).start();
		}
	/***listview适配器****/
	@SuppressLint("ResourceAsColor")
	class AFragAdapter extends BaseAdapter {
		List<Allorderbean> lists;
		public AFragAdapter(List<Allorderbean> mDatas) {
			this.lists = mDatas;
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position rather than the bean; callers that need the order read mDatas
			// directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are reused through the tag: a new row inflates and stores its holder, and a
			// recycled row fetches it back.
			ViewHolder viewholder = new ViewHolder();
			if (convertView==null) {
				convertView =LayoutInflater.from(getActivity()).inflate(R.layout.frgalistview, null);
				viewholder.setmeal_tv = (TextView) convertView.findViewById(R.id.setmeal_tv);
				viewholder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
				viewholder.sex_tv = (TextView) convertView.findViewById(R.id.sex_tv);
				viewholder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
				viewholder.status = (TextView) convertView.findViewById(R.id.status);
				convertView.setTag(viewholder);
			}
			else {
				viewholder =(ViewHolder) convertView.getTag();
			}
			bean = mDatas.get(position);
			if (lists.get(position).getStatus().equals("0")) {
				
			}
			viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
			viewholder.name_tv.setText(lists.get(position).getUser_name());
			viewholder.sex_tv.setText(lists.get(position).getGender());
			viewholder.age_tv.setText(lists.get(position).getAge());
			// Status codes are matched as strings to a label and colour; a code not listed here
			// leaves the status text as the reused row last had it.
			if (lists.get(position).getStatus().equals("0")) {
				viewholder.status.setText("等待付款");
				viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
			}
			else if (lists.get(position).getStatus().equals("1")) {
				viewholder.status.setText("过期订单");
				viewholder.status.setTextColor(Color.parseColor("#999999"));
			}
			else if (lists.get(position).getStatus().equals("100")) {
				viewholder.status.setText("等待审核");
				viewholder.status.setTextColor(Color.parseColor("#5eceec"));
			}
			else if (lists.get(position).getStatus().equals("101")) {
				viewholder.status.setText("等待退款");
				viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
			}
			else if (lists.get(position).getStatus().equals("102")) {
				viewholder.status.setText("退款完成");
				viewholder.status.setTextColor(Color.parseColor("#5ecece"));
			}
			else if (lists.get(position).getStatus().equals("103")) {
				viewholder.status.setText("预约成功");
				viewholder.status.setTextColor(Color.parseColor("#4fc9f6"));
			}
			else if (lists.get(position).getStatus().equals("200")) {
				viewholder.status.setText("体检完成");
				viewholder.status.setTextColor(Color.parseColor("#5ecece"));
			}
			else if (lists.get(position).getStatus().equals("300")) {
				viewholder.status.setText("等待审核");
				viewholder.status.setTextColor(Color.parseColor("#ffaa00"));
			}
			else if (lists.get(position).getStatus().equals("301")) {
				viewholder.status.setText("等待退款");
				viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
			}
			else if (lists.get(position).getStatus().equals("302")) {
				viewholder.status.setText("取消成功");
				viewholder.status.setTextColor(Color.parseColor("#5ecece"));
			}
			else if (lists.get(position).getStatus().equals("303")) {
				viewholder.status.setText("取消失败");
				viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
			}
			return convertView;
		}
		class ViewHolder
		{
	        TextView setmeal_tv;
	        TextView name_tv;
	        TextView sex_tv;
	        TextView age_tv;
	        TextView status;
			
	    }

	}
	/**
	 * Created on the main thread, so the Timer callbacks that post here get their list updates run
	 * on the UI thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {			
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Requests the next page only when next holds a real URL; "", "null" and null all
				// fall through to disabling load-more.
				if (!"".equals(next)&&!"null".equals(next)&&next!=null) {
					GetHttp(next);
					xlistview1.stopRefresh();
					// Formats the refresh label from the current time, for example year, month and
					// day followed by a 12-hour hh:mm:ss time.
					SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					Date date = new Date(System.currentTimeMillis());
					xlistview1.setRefreshTime(dateformat.format(date));
				} else {
					xlistview1.stopRefresh();		
					xlistview1.setPullLoadEnable(false);//下拉刷新时底部没有加载更多提示
				}
				break;
			case 2:
				if (!"".equals(next)&&!"null".equals(next)&&next!=null) {
					GetHttp(next);	
					xlistview1.stopLoadMore();
				} else {
					xlistview1.stopLoadMore();
					xlistview1.setPullLoadEnable(false);//上拉加载时底部 加载更多一直显示或什么都不显示
				}
				break;
			}
		};
	};
	@Override
	public void onRefresh() {
		// Each refresh creates a new Timer that fires once after 2000 ms and sends message 1.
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
		// Load-more works the same way with message 2; both paths fetch the page stored in next.
		Timer t = new Timer();
		t.schedule(new TimerTask() {			
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent();
		// The clicked list position is one ahead of the mDatas index, so position 1 opens the
		// first order.
		in.putExtra("url", mDatas.get(position-1).getUrl());
		in.setClass(getActivity(), AuditOrder.class);
		startActivity(in);	
	}
	
}
