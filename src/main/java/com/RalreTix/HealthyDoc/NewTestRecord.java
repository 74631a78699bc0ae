/*
 * Lists the user's uploaded test records. A token-authenticated GET on the reports endpoint
 * returns a page of results, and each result is parsed into a NewtestrecordTow_bean holding its
 * picture entries, then appended to the static mData list that the ListViewAdapter shows. The
 * reply's next link is kept in the next field. XListView's refresh and load-more callbacks wait
 * two seconds on a Timer, then post to handler, which fetches that link and appends its page.
 * Tapping a row opens ShowPictures with that record's delete URL and name, and when no records are
 * held an empty-state layout replaces the list.
 */
package com.RalreTix.HealthyDoc;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.NewtestrecordTow_bean;
import com.RalreTix.HealthyDoc.bean.Newtestrecord_bean;
import com.RalreTix.HealthyDoc.listviewDtlete.ListViewAdapter;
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

/**
 * 我的检测记录页面
 * 
 */
public class NewTestRecord extends FragmentActivity implements XListView.IXListViewListener{
	private static String GAT="=============Activity生命周期=======";
	private TextView add_tv = null;
	private ImageView mainreturn_iv, mainpage_iv;
	private Intent to;
	private TextView addrecord_tv;
	private SaveUrl saveUrl;
	/**
	 * next holds the link to the following page from the last reply and drives all paging in
	 * handler.
	 */
	private  String url,urls,next="";
	private  String deleteurl;
	private XListView test_list = null;
	private List<Newtestrecord_bean> data;
	private Newtestrecord_bean bean;
	private String name;
	private String name2;
	AlertDialog alertDialog;
	private String pics_delete_url;
	private String get_report_way;
	private LinearLayout add_line=null;
	private SharedPreferences preference;
	private ListViewAdapter adapter;
	private String urlss;
	private int positions;
	private NewtestrecordTow_bean tow_bean;
	/**
	 * This list is public and static so other classes can reach the loaded records; onCreate
	 * replaces it with a new empty list each time the screen is created.
	 */
	public static List<NewtestrecordTow_bean> mData;
	private String pic,pics ;
	public static int temp = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(GAT, "onCreate");
		setContentView(R.layout.newtestrecord);
		Log.e("==========生命周期行走轨迹==========", "onCreate");
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		url=urls+"/api/physical/reports/";
		//获取本地存储内容
		PreferenceManager.getDefaultSharedPreferences(NewTestRecord.this);
		preference = getSharedPreferences("test", NewTestRecord.this.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		// The request is queued before the views and adapter exist. Volley delivers its reply on
		// the main thread after onCreate has returned, and by then test_list, add_line and adapter
		// are set.
		GetHttp(url);
		Log.e("存储的值为", name.toString());
		initView();
		MainPage_ivClick();
		MainReturn_ivClick();
		addrecord_tvClick();
		//设置监听回调
		test_list.setXListViewListener(this);
		mData=new ArrayList<NewtestrecordTow_bean>();
		// The adapter is given the same token and reports URL, and then handed mData.
		adapter = new ListViewAdapter(NewTestRecord.this ,name,url);
		adapter.setDatas(mData);
		test_list.setAdapter(adapter);	
		Test_listClick();

	}
	//list条目点击事件
		private void Test_listClick() {
			test_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					// The raw list position is passed here, with the header row still counted.
					intent.putExtra("data", position);   
					// XListView puts a header row at position 0, so list position 1 maps to mData
					// index 0.
					intent.putExtra("deleteurls", mData.get(position-1).getPics_delete_url());
					intent.putExtra("title", mData.get(position-1).getName());
					intent.setClass(NewTestRecord.this, ShowPictures.class);
					startActivity(intent);
					Log.e("========deleteurl============", "====="+mData.get(position-1).getPics_delete_url());
				}
			});
		}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void GetHttp(String url) {
		// 请求头
				StringRequest request = new StringRequest(Request.Method.GET, url,
						new Response.Listener<String>() {
							private JSONObject person,jsonObject2;
							private JSONTokener jsonParser;
							private JSONArray jsonArray,picsArray;
							private int  id,count;
							@Override
							public void onResponse(String response) {
								jsonParser = new JSONTokener(response);
								try {
									person = (JSONObject) jsonParser.nextValue();
									/**显示加载更多*/
									count = person.getInt("count");
									// A count under 9 hides load-more: count 5 turns it off, count
									// 12 turns it on. Pull-to-refresh is off in both branches.
									if(count<9){
										test_list.setPullLoadEnable(false);
										test_list.setPullRefreshEnable(false);
										}
									else{
										test_list.setPullLoadEnable(true);
										test_list.setPullRefreshEnable(false);	
									}
									// org.json gives the text "null" for a JSON null, which is why
									// handler checks for that string before fetching.
									next = person.getString("next");
									JSONObject jsonObj = new JSONObject(response);
									jsonArray = jsonObj.getJSONArray("results");
									int len = jsonArray.length();
									// Each result becomes one record in mData, with its pictures
									// as Newtestrecord_bean entries.
									for (int i = 0; i < len; i++) {
										JSONObject temp = jsonArray.getJSONObject(i);
										 get_report_way = temp.getString("get_report_way").toString();
										 name2 = temp.getString("name").toString();										
										 pics_delete_url = temp.getString("pics_delete_url").toString();
										 urlss =temp.getString("url").toString();
										 picsArray= temp.getJSONArray("pics");//二级目录
										 // Each result gets a fresh picture list, so records never
										 // share picture entries.
										 data = new ArrayList<Newtestrecord_bean>();
										    for(int j=0;j<picsArray.length();j++){
											    jsonObject2 = picsArray.getJSONObject(j);
											    id=jsonObject2.getInt("id");
											    pic = jsonObject2.getString("pic");
											    // Each picture keeps its URL and its numeric id as a
											    // string; the other two fields are left null.
											    bean = new Newtestrecord_bean(pic, id + "", null, null);
											    data.add(bean);
									     }
										 tow_bean = new NewtestrecordTow_bean(get_report_way, null, null, name2, pics_delete_url, urlss, data);
										 mData.add(tow_bean);
									}
								    // If no records are held after this page, the empty-state
								    // layout is shown in place of the list.
								    if(mData.size()==0){
								    	add_line.setVisibility(View.VISIBLE);
								    	test_list.setVisibility(View.GONE);
								    }
								    else{
								    	add_line.setVisibility(View.GONE);
								    	test_list.setVisibility(View.VISIBLE);
								    }
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								adapter.notifyDataSetChanged();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("数据请求情况", "数据请求失败");
							}
						}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						// This is the same "Token", tab, token header used for every page,
						// including pages fetched through the next link.
						Map<String, String> map = new HashMap<String, String>();
						map.put(
								"Authorization",
								"Token \t"+ name.toString());
						return map;
					}
				};

		MyApplication.GetHttpQueue().add(request);
	}
    //跳转到添加记录界面
	private void addrecord_tvClick() {
		addrecord_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewTestRecord.this, UploadingTest.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initView() {
		mainreturn_iv = (ImageView) findViewById(R.id.mainreturn_iv);
		mainpage_iv = (ImageView) findViewById(R.id.mainpage_iv);
		addrecord_tv=(TextView)findViewById(R.id.addrecord_tv);
		test_list = (XListView) findViewById(R.id.test_list);
		add_line=(LinearLayout)findViewById(R.id.add_line);

	}
	//已登录进入主页，否则进入首页
	private void MainPage_ivClick() {
		mainpage_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored token sends the user to MainActivity, and any non-empty token
				// sends them to Homepage.
				if(name.length()>0){
				to = new Intent();
				to.setClass(NewTestRecord.this, Homepage.class);
				startActivity(to);
				finish();
				}
				else{
					to = new Intent();
					to.setClass(NewTestRecord.this, MainActivity.class);
					startActivity(to);
					finish();
				}
			}
		});
	}
	//返回主页
	private void MainReturn_ivClick() {
		mainreturn_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setClass(NewTestRecord.this, Homepage.class);
				startActivity(intent);
				finish();
			}
		});
	}
	/**
	 * The handler is created on the main thread, so messages posted from the Timer threads are
	 * handled there, where views may be changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The next page is fetched only when a real link exists. An empty, "null" or null
				// value ends paging by turning load-more off.
				if (!"".equals(next) && !"null".equals(next) && next!=null) {
					// A refresh also fetches the next page and appends it; mData is not cleared
					// here.
					GetHttp(next);
					SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					test_list.setRefreshTime(format.format(new Date(System.currentTimeMillis())));
					test_list.stopRefresh();
				} else {
					test_list.stopRefresh();
					test_list.setPullLoadEnable(false);
				}
				break;
			case 2:
				// 加载更多
				if (!"".equals(next) && !"null".equals(next) && next!=null) {
					GetHttp(next);
					// The load-more indicator stops right after the request is queued, before the
					// page arrives.
					test_list.stopLoadMore();
				} else {
					test_list.stopLoadMore();
					test_list.setPullLoadEnable(false);
				}
				break;
			}
		}
	};

	@Override
	public void onRefresh() {
		// The two-second delay runs on a Timer thread; only message 1 is passed to handler.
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
		// Load-more uses the same two-second delay but posts message 2.
		Timer t = new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(2);
			}
		}, 2000);	
	}

}
