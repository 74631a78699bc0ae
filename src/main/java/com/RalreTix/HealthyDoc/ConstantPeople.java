/*
 * Shows the signed-in user's saved contacts in a pull-to-refresh list, lets one be picked, and
 * passes the picked contact's fields to FillinInformation. On create it reads a token from the
 * private "test" preferences, builds the contacts endpoint from SaveUrl, and issues a Volley GET
 * whose Authorization header carries that token. Each JSON page's "results" become
 * CommonPeopleBean rows in mDatas, and its "next" link is stored for the refresh and load-more
 * gestures, which fetch it after a two-second delay. A row tap marks the selection in maps, which
 * the adapter shares, and fills intentmap, which the confirm button reads.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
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

public class ConstantPeople extends Activity implements
		XListView.IXListViewListener {

	public static int temp = -1;
	private XListView constantpeople_lv = null;
	private RadioButton constantpeople_radion = null;
	private Button compile_bt = null;
	private ImageView setreturns_iv = null;
	private List<CommonPeopleBean> mDatas;
	private CommonPeopleBean bean = null;
	private String url, http, change;
	private MyAdapter adapter;
	private SharedPreferences preference;
	private String names;
	/**
	 * Selection state keyed by 0-based row index, true meaning selected; recreated at the start of
	 * every HttpGet and handed to the adapter by setselcet.
	 */
	private Map<Integer, Boolean> maps;
	private int count;// 服务器返回的条目总数
	/**
	 * URL of the next page taken from the last response; the handler fetches it only when it is
	 * neither empty nor the literal text "null".
	 */
	private String next = "";
	private SaveUrl saveUrl;
	private Button confirm_bt;
	/**
	 * Scratch fields overwritten for every row while a response is parsed, then copied into a new
	 * bean.
	 */
	private String gender, sex, identity, is_self, is_married, name,
			mobile_phone, age;
	/**
	 * Written by getView with the values of whichever row it drew last; only the confirm log reads
	 * them.
	 */
	private String is_marrieds, genders, identitys, is_marrieds2, ages,
			mobile_phones;
	/**
	 * Filled by a row tap and read by the confirm button, which sets it to null after it opens the
	 * next page.
	 */
	private Map<String, String> intentmap;
	private String urls, urlhttp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.constantpeople);
		initView();
		constantpeople_lv.setDividerHeight(0);
		constantpeople_lv.setXListViewListener(this);
		mDatas = new ArrayList<CommonPeopleBean>();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		// This second assignment replaces the default preferences, so the token comes from the
		// "test" file under "MyValue", or is "" if absent.
		preference = getSharedPreferences("test", Context.MODE_PRIVATE);
		names = preference.getString("MyValue", "");
		url = urls + "/api/contacts/";
		// Fetches the first page; the list shows nothing until the response arrives.
		HttpGet(url);
		itemEvent();
		SetReturns_ivClick();// 返回按钮
		Confirm_BtClick();// 确定按钮
		Compile_BtClick();// 编辑按钮
	}

	// 条目点击事件
	private void itemEvent() {
		intentmap = new HashMap<String, String>();
		constantpeople_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private CommonPeopleBean commonPeopleBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the tapped row's radio button from its current state and swaps its
				// background to match.
				RadioButton rb = (RadioButton) view.findViewById(R.id.rg);
				if (rb.isChecked()) {
					// List positions are one ahead of mDatas indices, so position 1 maps to index
					// 0.
					maps.put(position - 1, false);
					rb.setBackgroundResource(R.drawable.ellipsecopiex);
				} else {
					maps.put(position - 1, true);
					rb.setBackgroundResource(R.drawable.xuanzex);
				}

				// clickselect inside setselcet sets only this index to true, so after the redraw
				// the tapped row shows selected whichever branch ran above.
				adapter.setselcet(maps, position - 1);
				commonPeopleBean = mDatas.get(position - 1);
				String name = commonPeopleBean.getName();

				String Age = commonPeopleBean.getAge();
				String Gender = commonPeopleBean.getGender();
				String Is_self = commonPeopleBean.getIs_self();
				String Identity = commonPeopleBean.getIdentity();
				String Is_married = commonPeopleBean.getIs_married();
				String Mobile_phone = commonPeopleBean.getMobile_phone();
				// These keys, mixed case included, must match the keys the confirm button reads
				// back.
				intentmap.put("name", name);
				intentmap.put("Age", Age);
				intentmap.put("Gender", Gender);
				intentmap.put("Is_self", Is_self);
				intentmap.put("Identity", Identity);
				intentmap.put("is_married", Is_married);
				intentmap.put("Mobile_phone", Mobile_phone);

			}
		});
	}

	// 编辑跳转页面
	private void Compile_BtClick() {
		compile_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ConstantPeople.this, CommonPeople.class);
				startActivity(intent);
				// Finishing here means Back from CommonPeople does not return to this screen.
				ConstantPeople.this.finish();
			}
		});

	}

	// 确定按钮的点击事件，把选中联系人的值传到填写信息页面
	private void Confirm_BtClick() {
		confirm_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no row was tapped, intentmap is empty, nameValue is null, and the toast is
				// shown instead of navigating.
				String nameValue = intentmap.get("name");
				String ages = intentmap.get("Age");
				String identity = intentmap.get("Identity");
				String is_married = intentmap.get("is_married");
				String gender = intentmap.get("Gender");
				String mobile_phone = intentmap.get("Mobile_phone");

				// 用Intent传递
				Intent intent = new Intent();
				// "num" is sent as the string "2" alongside the contact's fields.
				intent.putExtra("num", "2");
				intent.putExtra("name", nameValue);
				intent.putExtra("age", ages);
				intent.putExtra("identity", identity);
				intent.putExtra("mobile_phone", mobile_phone);
				intent.putExtra("is_married", is_married);
				intent.putExtra("gender", gender);
				intent.setClass(ConstantPeople.this, FillinInformation.class);
				if (TextUtils.isEmpty(nameValue)) {
					Toast.makeText(ConstantPeople.this, "请选择一名体检人员", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(intent);
					ConstantPeople.this.finish();
					intentmap = null;
				}
				// Logs values that getView last wrote, not the values just sent.
				Log.e("联系人页面把值传过去", ages + identitys + mobile_phones
						+ is_marrieds2 + genders);
			}
		});
	}

	private void SetReturns_ivClick() {
		setreturns_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConstantPeople.this.finish();
			}
		});
	}

	private void initView() {
		constantpeople_lv = (XListView) findViewById(R.id.constantpeople_lv);
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		compile_bt = (Button) findViewById(R.id.compile_bt);
		confirm_bt = (Button) findViewById(R.id.confirm_bt);
	}

	/**
	 * Resets maps, then queues the request from a new thread; Volley delivers onResponse and
	 * onErrorResponse on the main thread, which is why they can touch the list view.
	 */
	private void HttpGet(final String requestUrl) {
		Log.d("contentspeople", "----联系人的地址是" + requestUrl);
		maps = new HashMap<Integer, Boolean>();
		new Thread(new Runnable() {
			public void run() {
				StringRequest stringRequest = new StringRequest(Request.Method.GET,
						requestUrl, new Response.Listener<String>() {
							private JSONObject jsonObject;
							private JSONArray jsonArray;
							private JSONTokener jsonParser;

							public void onResponse(String response) {
								Log.e("GAT", "数据请求成功" + response.toString());
								Log.e("数据", response.toString());
								jsonParser = new JSONTokener(response);
								try {
									// 此时的数据是JSON格式的
									JSONObject json = (JSONObject) jsonParser
											.nextValue();
									// "count" is the server's total; below 9, for example 5, both
									// pull gestures are disabled, otherwise both are enabled.
									count = json.getInt("count");

									if (count < 9) {// 条目少于9条时关闭上拉加载和下拉刷新
										constantpeople_lv
												.setPullLoadEnable(false);
										constantpeople_lv
												.setPullRefreshEnable(false);
									} else {
										constantpeople_lv.setPullLoadEnable(true);
										constantpeople_lv
												.setPullRefreshEnable(true);
									}
									next = json.getString("next");
									Log.e("翻页", next.toString());
									try {
										// Parses the raw response a second time to get the array;
										// on failure the rows of this page are dropped.
										jsonArray = new JSONObject(response)
												.getJSONArray("results");
									} catch (JSONException e1) {
										e1.printStackTrace();
										return;
									}
									int iSize = jsonArray.length();
									for (int i = 0; i < iSize; i++) {
										try {
											// Indices restart at 0 for every page while mDatas
											// keeps appending across pages.
											maps.put(i, false);// 添加到map中状态为false
											jsonObject = jsonArray.getJSONObject(i);
											Log.e("联系人接口请求状况", "数据请求成功");
											age = jsonObject.getString("age")
													.toString();
											gender = jsonObject.getString("gender")
													.toString();
											// Any gender other than "male" or "female" leaves sex
											// as set by an earlier row, or null for the first row.
											if (gender.equals("male")) {
												sex = "男";
											} else if (gender.equals("female")) {
												sex = "女";
											}

											identity = jsonObject
													.getString("identity")
													.toString();
											is_self = jsonObject
													.getString("is_self")
													.toString();
											is_married = jsonObject
													.getString("is_married")
													.toString();
											// Same rule as gender: only "true" and "false" set
											// is_marrieds.
											if (is_married.equals("true")) {
												is_marrieds = "有";
											} else if (is_married.equals("false")) {
												is_marrieds = "无";
											}
											mobile_phone = jsonObject
													.getString("mobile_phone")
													.toString();
											name = jsonObject.getString("name")
													.toString();
											urlhttp = jsonObject.getString("url")
													.toString();
											// The last three constructor arguments are passed as
											// null.
											bean = new CommonPeopleBean(age, sex, identity, is_marrieds, is_self, mobile_phone, name, urlhttp, null, null, null);
											mDatas.add(bean);
											Log.e("JavaBean里面的数据", mDatas.size()
													+ "");

											// A new adapter is built after each row, so the final
											// one covers every row in mDatas, each initially
											// unselected.
											adapter = new MyAdapter(mDatas);
											constantpeople_lv.setAdapter(adapter);

										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								} catch (JSONException e2) {
									e2.printStackTrace();
								}

							}

						}, new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {
								// 无网络或超时时没有响应体
								if (error.networkResponse != null) {
									// The error body is decoded with the platform default charset,
									// only for logging.
									byte[] htmlBodyBytes = error.networkResponse.data;
									Log.e("GAT",
											new String(htmlBodyBytes).toString(),
											error);
								}
								Log.e("GAT", "数据请求失败" + error);
							}
						}) {
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header value is "Token", a space, a tab, then the stored token; a
						// token "abc" gives "Token \tabc".
						map.put("Authorization", "Token \t" + names.toString());
						return map;
					}
				};
				MyApplication.GetHttpQueue().add(stringRequest);
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// The Timer fires on its own thread, so it posts to the handler, which was created on the
		// main thread with the activity, to reach the UI.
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

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only a real next link triggers a fetch; either way stopRefresh ends the pull
				// animation.
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					// 获取当前时间
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy年MM月dd hh:mm:ss");
					String current_time = dateFormat.format(new Date(System
							.currentTimeMillis()));
					// 刷新

					constantpeople_lv.setRefreshTime(current_time);
					constantpeople_lv.stopRefresh();
				} else {
					constantpeople_lv.stopRefresh();
				}
				break;
			// Load-more fetches the same next link and ends the load-more animation.
			case 2:
				if (!"".equals(next) && !"null".equals(next) && next != null) {
					HttpGet(next);
					constantpeople_lv.stopLoadMore();
				} else {
					constantpeople_lv.stopLoadMore();
				}
				break;

			}

		}
	};

	// 适配器
	private class MyAdapter extends BaseAdapter {

		/**
		 * Never assigned, so initselect always receives 0, and initselect ignores its argument
		 * anyway.
		 */
		private int i;
		List<CommonPeopleBean> lists;
		private Map<Integer, Boolean> maps;

		public MyAdapter(List<CommonPeopleBean> lists) {
			this.lists = lists;
			maps = new HashMap<Integer, Boolean>();
			initselect(i);
		}

		// 状态初始化
		private void initselect(int position) {
			// Marks every current row unselected so getView finds an entry for each position.
			for (int i = 0; i < lists.size(); i++) {
				maps.put(i, false);
			}
		}

		// 只选中指定位置的条目
		private void clickselect(int position) {
			// Single selection: only the given index is true, every other index up to lists.size()
			// is false.
			for (int i = 0; i < lists.size(); i++) {
				if (position == i) {
					maps.put(i, true);
				} else {
					maps.put(i, false);
				}
			}
		}

		// 设置选中项并刷新列表
		public void setselcet(Map<Integer, Boolean> maps, int i) {
			// A null map gets a fresh one, which clickselect then fills for every row.
			if (maps == null) {
				this.maps = new HashMap<Integer, Boolean>();
			} else {
				this.maps = maps;
			}
			clickselect(i);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.constantpeople_listview, null);
				viewholder = new Viewholder();
				viewholder.name_tv = (TextView) convertView
						.findViewById(R.id.names_tv);
				viewholder.rb = (RadioButton) convertView.findViewById(R.id.rg);
				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}
			// Overwrites the activity's shared bean and logging fields with this row's data on
			// every draw.
			bean = mDatas.get(position);
			viewholder.name_tv.setText(lists.get(position).getName());
			ages = mDatas.get(position).getAge();
			identitys = mDatas.get(position).getIdentity();
			mobile_phones = mDatas.get(position).getMobile_phone();
			is_marrieds2 = mDatas.get(position).getIs_married();
			genders = mDatas.get(position).getGender();
			// Requires maps to hold an entry for every position being drawn; the radio state comes
			// from maps, not from the tap handler.
			viewholder.rb.setChecked(maps.get(position));
			if (viewholder.rb.isChecked()) {
				viewholder.rb.setBackgroundResource(R.drawable.xuanzex);
			} else {
				viewholder.rb.setBackgroundResource(R.drawable.ellipsecopiex);
			}
			return convertView;
		}

		class Viewholder {
			TextView name_tv;
			RadioButton rb;
		}
	}

}
