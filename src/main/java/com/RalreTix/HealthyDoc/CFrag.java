/*
 * Lists the orders of status 103 and status 303 together. onCreateView starts one request per
 * status, and each response appends its rows to mDatas, which the adapter shares. The response
 * also records that status's next page in nextPages. Load-more or refresh, after a two-second
 * Timer delay, fetches every stored next page through loadNextPages. Tapping a 103 row opens
 * SuccessfulAppointment and closes the host activity; any other row opens CancelSuccessful.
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

public class CFrag extends Fragment implements XListView.IXListViewListener{
	private AFragAdapter fragAdapter;
	private int count;
	private String next="";
	/**
	 * Holds the next-page URL of each status still waiting to be fetched. Each response adds at
	 * most one entry, and loadNextPages empties it.
	 */
	private List<String> nextPages=new ArrayList<String>();
	private String url,urls;
	private String orders_at,age,gender,sex;
	private String user_name,num,set_meal_name,meal_name,status,urlhttp;
	private Allorderbean bean;
	private List<Allorderbean> mDatas;
	ProgressDialog m_pDialog;
	private SharedPreferences preference;
	private String name;
	public static CFrag mFrag = null;
	/**
	 * A new instance on every call, so each order-list screen gets a tab of its own; mFrag is the
	 * one made last.
	 */
	public static CFrag newInstance(){
		mFrag = new CFrag();
		return mFrag;
	}
	View view = null;
	private SaveUrl saveUrl;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frg_c, null);
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.show();
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		// Left open-ended so the status code can be appended per request.
		url=urls+"/api/physical/orders/?statuses=";
		preference=this.getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// The two requests run independently. Their rows land in whichever order the responses
		// come back, and the count, next and pull settings come from the response that arrives
		// last, while each response's next page is kept in nextPages.
		GetHttp(url+"103");                                                    //取消审核后，在待预约界面也有取消状态且有取消失败信息
		GetHttp(url+"303");
		obligation_lv=(XListView)view.findViewById(R.id.xlistview1);
		obligation_lv.setXListViewListener(this);
		mDatas=new ArrayList<Allorderbean>();
		Obligation_lvClick();
		Log.e("mDatas", mDatas.size()+"");
		fragAdapter = new AFragAdapter(mDatas);
		obligation_lv.setAdapter(fragAdapter);
		
		return view;
	}
	private void Obligation_lvClick(){
		obligation_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by one for the list header
				if(mDatas.get(position-1).getStatus().equals("103")){
					Intent intent=new Intent();
					intent.putExtra("url", mDatas.get(position-1).getUrl());
					intent.setClass(getActivity(),SuccessfulAppointment.class);
					startActivity(intent);
					// Closes the host activity only on this branch; the other branch keeps it open
					// under the new screen.
					getActivity().finish();
				}else{
					Intent intent=new Intent();
					intent.putExtra("url", mDatas.get(position-1).getUrl());
					intent.setClass(getActivity(),CancelSuccessful.class);
					startActivity(intent);
				
				}
			}
		});
	}
	 /**
	  * Each call appends rows and never clears mDatas. Running two calls at once is why next can
	  * hold either status's page, and why nextPages keeps them apart.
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
									Log.e("GAT", "C数据请求成功"+response.toString());
									 jsonParser = new JSONTokener(response);
										try {
											JSONObject json = (JSONObject) jsonParser .nextValue();
											count =json.getInt("count");
											Log.e("=====count======", count+"");
											// With fewer than 9 orders in one status's response,
											// load-more is turned off, unless a next page of either
											// status is still pending. Pull-refresh is off in both branches.
											if(count<9){
												obligation_lv.setPullLoadEnable(false);
												obligation_lv.setPullRefreshEnable(false);
											}else{
												obligation_lv.setPullLoadEnable(true);
												obligation_lv.setPullRefreshEnable(false);
											}
											// The same field is written by both requests, so each
											// status's next page is also kept in nextPages. A
											// JSON null is read as the text "null".
											next=json.getString("next");
											// A page is only added when the server gave one, so
											// the load-more check below counts real pages only.
											if(!"".equals(next)&&!"null".equals(next)){
												nextPages.add(next);
											}
											// With 103 giving count 4 and a next page, and 303
											// giving count 2 and none, load-more ends up enabled
											// whatever order the responses arrive in.
											if(!nextPages.isEmpty()){
												obligation_lv.setPullLoadEnable(true);
											}
											Log.e("翻页", next.toString());
										}catch (JSONException e) {
												e.printStackTrace();
											}
								       
										try {
											// Without "results" the method stops after hiding the
											// dialog, so no rows are added and the adapter is not
											// notified.
											jsonArray = new JSONObject(response).getJSONArray("results");
										} catch (JSONException e) {
											e.printStackTrace();
											m_pDialog.hide();
											return;
										}
									        
											// Reached only when "results" parsed, so jsonArray
											// is set here.
											int iSize = jsonArray.length();
											// A row missing any field throws before the bean is
											// made, so that row is skipped and the others still
											// load.
											for (int i = 0; i < iSize; i++) {
										try {
													JSONObject jsonObject;
													jsonObject = jsonArray.getJSONObject(i);
													Log.e("第"+i+"条数据",jsonArray.getString(i).toString());
													age=jsonObject.getString("age").toString();
													gender=jsonObject.getString("gender").toString();
													// For any other gender value, sex keeps the previous
													// row's value, possibly from the other status's
													// response.
													if(gender.equals("male")){
														sex="男";
													}else if(gender.equals("female")){
													 sex="女";
													}
													set_meal_name=jsonObject.getString("set_meal_name").toString();
													status=jsonObject.getString("status").toString();
													urlhttp=jsonObject.getString("url").toString();
													user_name=jsonObject.getString("user_name").toString();
													bean=new Allorderbean(age, sex, set_meal_name, status, urlhttp, user_name);
													mDatas.add(bean);
													Log.e("=========mDatas======", mDatas.size()+"");
												} catch (JSONException e) {
													e.printStackTrace();
												}
											
											}
									       
									
										 fragAdapter.notifyDataSetChanged();
										 // The first response to arrive hides the dialog, whether
										 // or not the other request has finished.
										 m_pDialog.hide();
							    } }, new Response.ErrorListener() {
											@Override 
											public void onErrorResponse(VolleyError volleyError) {
												m_pDialog.hide();
												Log.e("GAT", "C数据请求失败");
										
											}
					}){ @Override
						public Map<String, String> getHeaders() throws AuthFailureError { 
							Map<String, String> headers = new HashMap<String, String>();
							// Built for each request: the word Token, a space and a tab, then the
							// token read in onCreateView.
							headers.put("Authorization","Token \t"+name.toString());
							return headers; 
						}
					};
					MyApplication.GetHttpQueue().add(stringReq);
				}
			}).start();
	 }

	 private XListView obligation_lv=null;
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
					// nextPages holds the pending next page of each status.
					if (nextPages.isEmpty()) {
						obligation_lv.stopRefresh();
						obligation_lv.setPullLoadEnable(false);
					} else {
						// Fetches the stored next page of each status and appends them.
						loadNextPages();
						obligation_lv.stopRefresh();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy年MM月dd hh:mm:ss");
						String nowTime = format.format(new Date(System
								.currentTimeMillis()));
						obligation_lv.setRefreshTime(nowTime);

					}
					break;
				case 2:
					// Both gestures end the same way once no status has a page left.
					if (nextPages.isEmpty()) {
						obligation_lv.stopLoadMore();
						obligation_lv.setPullLoadEnable(false);
					} else {
						loadNextPages();
						obligation_lv.stopLoadMore();
					}
					break;
				default:
					break;
				}
			}
		};

		/**
		 * Copies then clears before sending, so pages added by the new responses go into the
		 * emptied list and are not sent twice. With two stored pages, two requests go out and
		 * nextPages is empty until a response adds that status's following page.
		 */
		private void loadNextPages() {
			List<String> pages = new ArrayList<String>(nextPages);
			nextPages.clear();
			for (String page : pages) {
				GetHttp(page);
			}
		}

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
				if(mDatas.size()>0){
					// Only 103 and 303 get a label and colour; any other status leaves whatever
					// the status view showed before, which on a recycled row is the previous
					// row's.
					if(lists.get(position).getStatus().equals("103")){
						viewholder.status.setText("预约成功");
						viewholder.status.setTextColor(Color.parseColor("#4fc9f6"));
					}else if(lists.get(position).getStatus().equals("303")){
						viewholder.status.setText("取消失败");
						viewholder.status.setTextColor(Color.parseColor("#fc4c16"));
					}}
				return convertView;
			}
			class ViewHolder{
				TextView setmeal_tv,name_tv,sex_tv,age_tv,status;
				
			} 
		}

}
