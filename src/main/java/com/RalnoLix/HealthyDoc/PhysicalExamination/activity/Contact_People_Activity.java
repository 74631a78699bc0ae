/*
 * Loads the signed-in user's saved contacts from the server and lets the user pick one to carry
 * into the fill-in form. onCreate builds the views and starts a GET on the contacts endpoint,
 * sending a token Authorization header; it then keeps the price and balance from the launching
 * intent. onResponse turns each result into a CommonPeopleBean, mapping the gender and marital
 * flags to Chinese display labels, and MyAdapter renders mDatas. A row click maps those labels
 * back to the server's values and forwards them, with price and balance, to FillMessage.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.FillMessage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Contact_People_Activity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView constantpeople_lv = null;
	private RadioButton constantpeople_radion = null;
	private Button compile_bt = null;
	private List<CommonPeopleBean> mDatas;
	private Button confirm_bt;
	private MyAdapter adapter;
	private String balance, price;
	private String name, age, gender, identity, is_married, mobile_phone;
	private ImageView setreturns_iv = null;
	private TextView tv_manage_contact, tv_cancle;
	private String address;
	private String region;
	private String city_name;
	private String number;
	private String sex, is_self, is_marrieds, is_marrieds2;
	private String ages, identitys;
	private String genders, mobile_phones, change, http, urlhttp;
	public static int temp = -1;
	private String url;
	/**
	 * Next-page URL read from the response's "next" field; it stays empty until a response has
	 * been parsed.
	 */
	private String next = "";
	private String names, urls;
	private SaveUrl saveUrl;
	private Map<String, String> intentmap;
	private SharedPreferences preference;
	/**
	 * Total contact count from the response's "count" field.
	 */
	private int count;
	private Map<Integer, Boolean> maps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_people_activity);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		// initview must run first, because the response handler attaches its adapter to
		// constantpeople_lv.
		initdata();
		initlistener();

		Intent intent = getIntent();
		// price and balance are only read in onItemClick, so reading them after the request starts
		// does not delay it.
		price = intent.getStringExtra("price");
		balance = intent.getStringExtra("balance");
	}

	private void initview() {
		constantpeople_lv = (ListView) findViewById(R.id.constantpeople_lv);
		tv_manage_contact = (TextView) findViewById(R.id.tv_manage_contact);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
	}

	private void initdata() {

		mDatas = new ArrayList<CommonPeopleBean>();

		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", MODE_PRIVATE);
		// Defaults to an empty string when the key is absent, so the log call below gets a
		// non-null value.
		names = preference.getString("MyValue", "");
		Log.e("GAT", names.toString());
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// Appends the contacts endpoint path to the base URL returned by SaveUrl.
		url = urls + "/api/contacts/";

		// The contacts are fetched only here, from onCreate, so the list is loaded once per
		// activity instance.
		HttpGet(url);

	}

	private void initlistener() {
		tv_manage_contact.setOnClickListener(this);
		constantpeople_lv.setOnItemClickListener(this);
		tv_cancle.setOnClickListener(this);
	}

	private void HttpGet(final String requestUrl) {
		Log.d("token", "--afa--联系人的地址是" + requestUrl);
		// A fresh map per request; the parsing loop fills it with false for each result index.
		maps = new HashMap<Integer, Boolean>();
		// The thread only builds and enqueues the request; Volley delivers onResponse on the main
		// thread by default, which is why that callback can touch views directly.
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {

					private JSONObject jsonObject;
					private JSONArray jsonArray;
					private JSONTokener jsonParser;
					private JSONTokener regionParser;

					@Override
					public void onResponse(String response) {
						Log.e("AAAAA", response);

						jsonParser = new JSONTokener(response);
						try {
							JSONObject json = (JSONObject) jsonParser.nextValue();// 转化为json对象
							// A missing "count" or "next" key throws a JSONException, caught by
							// the outer handler, so no rows are built at all.
							count = json.getInt("count");
							Log.d("token", "数据count成功" + count);
							next = json.getString("next");// 取下一页网址，用于翻页
							Log.e("翻页", next.toString());
							
							try {
								// Parses the response a second time to read the "results" array of
								// contact objects.
								JSONObject jsonObj = new JSONObject(response);
								Log.d("token", "数据json成功" + jsonObj);
								jsonArray = jsonObj.getJSONArray("results");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							int iSize = jsonArray.length();
							Log.d("token", "数据iSize成功" + iSize);
							for (int i = 0; i < iSize; i++) {

								
								// Each element has its own try, so a JSONException on one contact
								// skips only that contact and the loop moves on.
								try {
									   maps.put(i, false) ;
									jsonObject = jsonArray.getJSONObject(i);

									address = jsonObject.getString("address").toString();
									age = jsonObject.getString("age").toString();
									gender = jsonObject.getString("gender").toString();
									// Maps "male"/"female" to the Chinese display labels that
									// onItemClick maps back to the same English values.
									if (gender.equals("male")) {

										sex = "男";
									} else if (gender.equals("female")) {

										sex = "女";
									}

									identity = jsonObject.getString("identity").toString();
									is_self = jsonObject.getString("is_self").toString();
									is_married = jsonObject.getString("is_married").toString();
									// getString returns a JSON boolean as the text "true" or
									// "false", so the flag is compared as a string and turned into
									// a display label.
									if (is_married.equals("true")) {

										is_marrieds = "有";
									} else if (is_married.equals("false")) {

										is_marrieds = "无";
									}
									mobile_phone = jsonObject.getString("mobile_phone").toString();
									name = jsonObject.getString("name").toString();
									region = jsonObject.getString("region").toString();
									// A region read as the text "null" means no city. In that case
									// number is set to the literal "null", which onItemClick tests
									// to decide whether to send the city and address. Otherwise
									// region holds a nested object with "name" and "number".
									if (region.equals(null) || region.equals("null")) {
										city_name = "请选择现居地城市";
										number = "null";
									} else {

										regionParser = new JSONTokener(region);
										JSONObject cityjson = (JSONObject) regionParser.nextValue();
										// 转化为json对象
										city_name = cityjson.getString("name");
										number = cityjson.getString("number");
									}
									Log.d("token", "数据name成功" + name);

									// The contact's own resource URL, kept in the bean.
									urlhttp = jsonObject.getString("url").toString();

									// 生成体检人对象
									bean = new CommonPeopleBean(

									age, sex, identity, is_marrieds, is_self, mobile_phone, name, urlhttp, address, city_name, number);
									// Rows are appended in the order of the results array. After
									// each append a new adapter over the same mDatas list is
									// attached, so the list view grows as rows are parsed.
									mDatas.add(bean);
									Log.d("token", "" + mDatas.size());
									adapter = new MyAdapter(mDatas);
									constantpeople_lv.setAdapter(adapter);// 设置适配器进行展示

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// no response body when the request fails before reaching the server
						if (error.networkResponse != null) {
							byte[] htmlBodyBytes = error.networkResponse.data;
							// Logs the server's error body, decoded with the platform default
							// charset.
							Log.e("GAT", new String(htmlBodyBytes).toString(), error);
						}
						Log.e("GAT", "数据请求失败" + error);
					}
				}) {
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						// The header value is "Token", a tab, then the token from GetToken.
						String token = "Token \t" + GetToken.getToken(Contact_People_Activity.this);

						headers.put("Authorization", token);
						return headers;
					}

				};

				// Enqueues on the application-wide queue; the request itself runs asynchronously,
				// and its callbacks fire later.
				MyApplication.GetHttpQueue().add(stringRequest);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the view clicked; only the cancel and manage-contact texts are
		// registered here.
		switch (v.getId()) {

		case R.id.tv_cancle:
			finish();
			break;
		case R.id.tv_manage_contact:
			Intent intent = new Intent(Contact_People_Activity.this, Manage_Contact_People_Activity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Written both by onResponse, which holds the last contact built, and by getView, which holds
	 * the last row bound.
	 */
	private CommonPeopleBean bean = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position indexes mDatas directly, because the adapter is backed by that same list.
		CommonPeopleBean commonPeopleBean = mDatas.get(position);
		String address = commonPeopleBean.getAddress();
		String name = commonPeopleBean.getName();
		String Age = commonPeopleBean.getAge();
		String Gender = commonPeopleBean.getGender();
		String Is_self = commonPeopleBean.getIs_self();
		String Identity = commonPeopleBean.getIdentity();
		String Is_married = commonPeopleBean.getIs_married();
		String Mobile_phone = commonPeopleBean.getMobile_phone();
		String city_name = commonPeopleBean.getCity_name();
		String number = commonPeopleBean.getNumber();
		bundle.putString("name", name);
		bundle.putString("Age", Age);
		bundle.putString("Gender", Gender);
		bundle.putString("Is_self", Is_self);
		bundle.putString("Identity", Identity);
		bundle.putString("is_married", Is_married);
		bundle.putString("Mobile_phone", Mobile_phone);
		Intent intent = new Intent();
		intent.putExtra("age", Age);
		intent.putExtra("balance", balance);
		// Reverses the display labels from onResponse. A label that is neither value leaves the
		// "gender" extra unset, and the same holds for "is_married" below.
		if (Gender.equals("男")) {
			intent.putExtra("gender", "male");
		} else if (Gender.equals("女")) {
			intent.putExtra("gender", "female");
		}
		intent.putExtra("name", name);
		intent.putExtra("identity", Identity);
		if (Is_married.equals("有")) {
			intent.putExtra("is_married", "true");
		} else if (Is_married.equals("无")) {
			intent.putExtra("is_married", "false");
		}
		intent.putExtra("mobile_phone", Mobile_phone);
		// price and balance are passed through unchanged from the intent that started this
		// activity; they are null if that intent lacked them.
		intent.putExtra("price", price);

		// Uses the clicked contact's own number, which onResponse sets to "null" when that
		// contact had no region, so its city and address are sent only when it has one.
		if ("null".equals(number)) {
			intent.putExtra("cityname", "请选择现居地城市");
			intent.putExtra("number", "null");
			intent.putExtra("address", "");
		} else {
			intent.putExtra("cityname", city_name);
			intent.putExtra("number", number);
			intent.putExtra("address", address);

		}

		intent.setClass(Contact_People_Activity.this, FillMessage.class);// 跳转到填写信息页面
		startActivity(intent);

	}

	/**
	 * List adapter over the contact beans. getItem and getItemId both return the position rather
	 * than the bean.
	 */
	private class MyAdapter extends BaseAdapter {
		List<CommonPeopleBean> lists;
		private Map<Integer, Boolean> maps;

		public MyAdapter(List<CommonPeopleBean> lists) {
			super();
			this.lists = lists;
			maps = new HashMap<Integer, Boolean>();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			Viewholder viewholder = null;

			if (convertView == null) {
				// Inflates a row only when no recycled view is supplied; the holder is stored as
				// the view's tag so recycled rows skip the findViewById lookups.
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.constantpeople_listview, null);
				viewholder = new Viewholder();
				viewholder.name_tv = (TextView) convertView.findViewById(R.id.names_tv);
				viewholder.tv_phone = (TextView) convertView.findViewById(R.id.tv_contact_people_phone);
				viewholder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
				viewholder.tv_sex = (TextView) convertView.findViewById(R.id.tv_issex);
				viewholder.tv_ismarry = (TextView) convertView.findViewById(R.id.tv_islove);

				convertView.setTag(viewholder);
			} else {
				viewholder = (Viewholder) convertView.getTag();
			}

			// Binds the display labels (Chinese gender and marital text) exactly as the beans
			// store them.
			bean = lists.get(position);

			viewholder.name_tv.setText(bean.getName());
			viewholder.tv_age.setText(bean.getAge());
			viewholder.tv_ismarry.setText(bean.getIs_married());
			viewholder.tv_phone.setText(bean.getMobile_phone());
			viewholder.tv_sex.setText(bean.getGender());

			ages = lists.get(position).getAge();
			identitys = lists.get(position).getIdentity();
			mobile_phones = lists.get(position).getMobile_phone();
			is_marrieds2 = lists.get(position).getIs_married();
			genders = lists.get(position).getGender();

			return convertView;
		}

		/**
		 * Caches the five text views of one row layout.
		 */
		class Viewholder {
			TextView name_tv;
			TextView tv_phone;
			TextView tv_sex, tv_age, tv_ismarry;

		}

	}

}
