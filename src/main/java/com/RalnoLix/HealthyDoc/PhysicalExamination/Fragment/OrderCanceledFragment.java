/*
 * Lists physical examination orders in the cancellation statuses 300 to 303, and a tap opens one
 * in AuditOrder. onCreateView requests the first page of each status, and GetHttp sends each
 * request through the shared Volley queue, appends the parsed rows to mDatas and queues any
 * next-page link in nextPages. Pull refresh and load more wait two seconds on a Timer and then
 * post to the handler, which fetches the oldest queued link or turns load more off when none is
 * left. AFragAdapter holds the same list instance as mDatas, so notifyDataSetChanged after each
 * response is enough to show the new rows.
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

public class OrderCanceledFragment extends Fragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	/**
	 * Overwritten by every response, so it holds the count field of whichever status request
	 * answered last.
	 */
	private int count;
	private AFragAdapter fragAdapter;
	private Allorderbean bean;
	private String age;
	private String gender;
	private String sex;
	private String set_meal_name;
	private String status;
	private String user_name;
	private String urlhttp;
	private String name;
	private String token;
	private String meal_name;
	private String num;
	private String orders_at;
	private String url;
	private SaveUrl saveUrl;
	private String urls;
	private View view;
	private String next = "";
	/**
	 * Next-page links from all four status requests share this queue. Links are taken from the
	 * front, so pages are fetched in the order their responses arrived.
	 */
	private List<String> nextPages = new ArrayList<String>();
	private XListView check_pending_lv = null ;
	private List<Allorderbean> mDatas;
	private SharedPreferences preference;
	ProgressDialog m_pDialog;
	/**
	 * Bound to the looper of the thread that builds the fragment, so Timer callbacks reach the
	 * list view through here. Message 1 comes from onRefresh and message 2 from onLoadMore, and
	 * each one fetches at most one queued page.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1 :
				// Pending page links are kept per response. When none is left, the list stops
				// offering load more instead of requesting again.
				if(!nextPages.isEmpty()){
					GetHttp(nextPages.remove(0));
					check_pending_lv.stopRefresh();
					// The refresh time is stamped only when a page was actually requested.
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					check_pending_lv.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
				}else{
					check_pending_lv.stopRefresh();
					check_pending_lv.setPullLoadEnable(false);
				}
				break;
			case 2 :
				if(!nextPages.isEmpty()){
					GetHttp(nextPages.remove(0));
					check_pending_lv.stopLoadMore();
				}else{
					check_pending_lv.stopLoadMore();
					check_pending_lv.setPullLoadEnable(false);
				}
				break;
			default:
					break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.ordercanceled_fragment, null);
		}
		// A reused view may still be attached to the previous container. A view can have only one
		// parent, so it must be detached before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		 token = GetToken.getToken(getActivity());
		
		   // The spinner is shown before the four requests. Every response or error hides it, so
		   // the first reply to arrive dismisses it.
		   m_pDialog = new ProgressDialog(getActivity());
		   m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		   m_pDialog.setMessage("加载中。。。");
		   m_pDialog.setIndeterminate(false);
		   m_pDialog.setCancelable(true);
		   m_pDialog.setCanceledOnTouchOutside(false);
		   m_pDialog.show();
		 saveUrl = new SaveUrl();
		 urls = saveUrl.getUrl();
		  // The status code is appended as the query value. The four requests run independently,
		  // and their rows land in mDatas in arrival order rather than status order.
		  url = urls+"/api/physical/orders/?statuses=";
		  GetHttp(url+"300");
		  GetHttp(url+"301");
		  GetHttp(url+"302");
		  GetHttp(url+"303");
		 preference = getActivity().getSharedPreferences("test", getActivity().MODE_PRIVATE);
			name = preference.getString("MyValue", "");
		 check_pending_lv = (XListView)view.findViewById(R.id.xlistview1);
		 check_pending_lv.setXListViewListener(this);
		 check_pending_lv.setOnItemClickListener(this);
		 mDatas = new ArrayList<Allorderbean>();
		  fragAdapter = new AFragAdapter(mDatas);
		 check_pending_lv.setAdapter(fragAdapter);
		 return view;
	}
	
	/**
	 * The request is only built and enqueued on the new thread. Volley runs it and delivers
	 * onResponse or onErrorResponse on the main thread, where mDatas and the list view are
	 * changed.
	 */
	private void GetHttp(final String url2){
		new Thread(new Runnable(){

			@Override
			public void run() {
				StringRequest request=new StringRequest(Request.Method.GET , url2,
						new Response.Listener<String>() {
							private JSONArray jsonArray;
							private JSONTokener jsonParser;

							@Override
							public void onResponse(String response) {
								Log.e("GAT", "E数据请求成功"+response.toString());
								jsonParser = new JSONTokener(response);
								try {
									JSONObject json = (JSONObject) jsonParser.nextValue();
									// Load more stays on while any status still has a further
									// page pending. Pull refresh is disabled in both cases.
									count = json.getInt("count");
									 // This is the link to the following page. A present link is
									 // queued, and the handler takes queued links on refresh and
									 // load more to decide whether to fetch again.
									 next = json.getString("next");
									 // getString on a JSON null gives the text "null", so that
									 // text and the empty string both mean there is no further
									 // page.
									 if(!"".equals(next) && !"null".equals(next) && next != null){
										 nextPages.add(next);
									 }
									 check_pending_lv.setPullLoadEnable(!nextPages.isEmpty());
									 check_pending_lv.setPullRefreshEnable(false);
									 Log.e("翻页", next.toString());
								  } catch (JSONException e1) {
									e1.printStackTrace();
								  }
								// The response is parsed a second time for results. If results
								// cannot be read, the spinner is hidden and no rows are added,
								// though any next link was already queued.
								try {
									 jsonArray = new JSONObject(response).getJSONArray("results");
								} catch (JSONException e1) {
									e1.printStackTrace();
									m_pDialog.hide();
									return;
								}
								 int iSize = jsonArray.length();
								 for(int i = 0 ; i<iSize;i++){
									 try {
										 JSONObject jsonObject = jsonArray.getJSONObject(i);
										 age = jsonObject.getString("age").toString();
										 gender = jsonObject.getString("gender").toString();
										 // sex is a field, not a local, so a gender other than
										 // male or female keeps the value set by the previous row.
										 if(gender.equals("male")){
											 sex = "男";
										 }else if(gender.equals("female")){
											 sex = "女";
										 }
										 set_meal_name = jsonObject.getString("set_meal_name").toString();
										 status = jsonObject.getString("status").toString();
										 urlhttp = jsonObject.getString("url").toString();
										 user_name = jsonObject.getString("user_name").toString();
										 // If any of the six keys cannot be read, only that row is
										 // skipped and the loop goes on to the next.
										 Allorderbean allorderbean = new Allorderbean(age,sex,set_meal_name,status,urlhttp,user_name);
										 mDatas.add(allorderbean);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								 }
								 // The change is notified once per response, after all of its rows
								 // are appended.
								 fragAdapter.notifyDataSetChanged();
								 m_pDialog.hide();
							}
						
					}, 
				new com.android.volley.Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							 // On failure no link is queued, so that status contributes no rows
							 // until another request succeeds.
							 m_pDialog.hide();
							Log.e("GAT", "E数据请求失败");
						}
				}) {
		@Override
		public Map<String, String> getHeaders()
				throws AuthFailureError {
			Map<String, String> map = new HashMap<String, String>();
			// The header value is "Token", a space, a tab, then the stored token.
			map.put("Authorization", "Token " + "\t" + token);
			return map;
	}

				};
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
}
	@Override
	public void onRefresh() {
		// A new Timer is created for each gesture and posts message 1 after 2000 ms. The TimerTask
		// runs off the main thread, which is why the list changes go through the handler.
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
		// Same two-second delay, but it posts message 2 so the handler stops the load-more footer
		// instead of the refresh header.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Example: tapping the first order arrives as position 1 and reads mDatas index 0.
			Intent intent = new Intent();
		    // position is offset by one because of the list header
		    intent.putExtra("url", mDatas.get(position-1).getUrl());
		   
			intent.setClass(getActivity(),AuditOrder.class);
			startActivity(intent);
	}
	
	
	/**
	 * Holds the same list instance as mDatas, so rows appended in GetHttp appear on notify without
	 * any copying.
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
		
			// Returns the position itself rather than the order bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		  // A fresh holder is built on every call, but it is replaced by the tagged one when
		  // convertView is recycled.
		  ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.frgalistview, null);
				viewholder.setmeal_tv = (TextView) convertView.findViewById(R.id.setmeal_tv);
				viewholder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
				viewholder.sex_tv = (TextView) convertView.findViewById(R.id.sex_tv);
				viewholder.age_tv = (TextView) convertView.findViewById(R.id.age_tv);
				viewholder.status = (TextView) convertView.findViewById(R.id.status);
				convertView.setTag(viewholder);
			}else{
				viewholder  = (ViewHolder) convertView.getTag();
			}
			
			bean = mDatas.get(position);
		
			viewholder.setmeal_tv.setText(lists.get(position).getSet_meal_name());
			viewholder.name_tv.setText(lists.get(position).getUser_name());
			viewholder.sex_tv.setText(lists.get(position).getGender());
		    viewholder.age_tv.setText(lists.get(position).getAge());
	    	if (mDatas.size()>0) {
	    		// Each of the four status codes sets its own label and colour, and 301 and 303
	    		// share a colour. Any other code sets nothing, so a recycled row keeps its
	    		// previous status text and colour.
	    		if(lists.get(position).getStatus().equals("300")){
	    			viewholder.status.setText("等待审核");
	    			viewholder.status.setTextColor(Color.parseColor("#ffaa00"));
	        	}else if(lists.get(position).getStatus().equals("301")){
	        		viewholder.status.setText("等待退款");
	        		viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
	        	}else if(lists.get(position).getStatus().equals("302")){
	        		viewholder.status.setText("取消成功");
	        		viewholder.status.setTextColor(Color.parseColor("#5ecece"));
	        	}else if(lists.get(position).getStatus().equals("303")){
	        		viewholder.status.setText("取消失敗");
	        		viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
	        	} 
	 		}
			return convertView;
		}
		
		/**
		 * Caches the five text views, which are looked up once per inflated row.
		 */
		class ViewHolder {
			TextView setmeal_tv;
			TextView name_tv;
			TextView sex_tv;
			TextView age_tv;
			TextView status;
		}

	}

}
