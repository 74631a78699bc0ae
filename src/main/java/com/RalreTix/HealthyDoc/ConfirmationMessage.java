/*
 * Shows a read-only summary of a health-check booking built from the Intent extras, then lets the
 * user either go back to FillinInformation or submit the booking. onCreate runs its steps in a
 * fixed order: it binds the views, reads and converts the extras into fields, copies those fields
 * into the views, and then wires the two click handlers. On submit, a Volley POST sends the values
 * as they are displayed, plus the set-meal id and the report-way extra, to the orders endpoint. A
 * successful JSON response forwards the payment data to Clearing and closes this screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConfirmationMessage extends Activity {
	private TextView name_tv;
	private TextView age_tv;
	private TextView sex_tv;
	private TextView marriage_tv;
	private TextView idcard_tv;
	private TextView phonenum_tv;
	private TextView testcenter_tv;
	private TextView test_set_meal_tv;
	private TextView time_tv;
	private TextView get_way_tv;
	private TextView const_tv = null;// 布局

	private String name;
	private String age;
	private String is_married;
	/**
	 * Short form derived from is_married in ReceiveValue; AddValue turns it into the full marriage
	 * label.
	 */
	private String marrieds;
	private String gender;
	/**
	 * Display label for gender: a Chinese label for "male" or "female", otherwise the raw extra.
	 */
	String sex;
	private String mobile_phone;
	private String identity;
	private String day;
	private String gain_way;
	private String hospital_name;
	private String setmeal;
	private String price;
	private String id;
	private ImageView returns_iv = null;// 布局
	private Button submit_message_bt = null;// 布局
	private SaveUrl saveUrl;
	private String urls;

	private String urlll;
	private SharedPreferences preference;
	private String names;
	private String balance;
	private String prices;// 支付金额
	private String update_pay_channel_url;// 修改默认付款方式跳转URL
	private String urlhttp;// URL

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmationmessage);
		// The auth token is read once, when the screen is created, with an empty default;
		// getHeaders sends it on every submit.
		preference = getSharedPreferences("test", Activity.MODE_PRIVATE);
		names = preference.getString("MyValue", "");
		// initView must run before AddValue and the listener setup, and ReceiveValue must run
		// before AddValue, because AddValue reads the fields it fills.
		initView();
		ReceiveValue();
		AddValue();
		Returns_ivClick();
		Submit_Message_btClick();
	}

	private void Submit_Message_btClick() {
		submit_message_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitHttp();

			}

		});

	}

	/**
	 * Builds the order URL from SaveUrl and queues a POST on a new thread; the listeners below
	 * decide between moving to Clearing and showing a server error.
	 */
	private void SubmitHttp() {
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// For a base value B from getUrl, the endpoint is B + "/api/physical/orders/".
		urlll = urls + "/api/physical/orders/";
		final Thread thread = new Thread(new Runnable() {
			private String test;

			@Override
			public void run() {
				Log.e("地址", urlll);
				// 创建一个StringRequest类对象，重写里面的onResponse和onErrorResponse方法，注册请求并获取返回值
				StringRequest stringRequesta = new StringRequest(
						Request.Method.POST, urlll,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String respion) {
								Log.e("数据请求状况", "数据请求成功");
								JSONTokener jsonParser = new JSONTokener(
										respion);
								// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
								JSONObject person;
								try {
									// The body must be a JSON object holding balance, price,
									// update_pay_channel_url and url as strings. A missing key
									// throws JSONException, which is only printed, so the user
									// stays on this screen.
									person = (JSONObject) jsonParser
											.nextValue();
									balance = person.getString("balance");
									prices = person.getString("price");
									update_pay_channel_url = person
											.getString("update_pay_channel_url");
									urlhttp = person.getString("url");
									Intent intent = new Intent();
									intent.putExtra("balance", balance);
									intent.putExtra("prices", prices);
									intent.putExtra("update_pay_channel_url",
											update_pay_channel_url);
									intent.putExtra("urlhttp", urlhttp);
									intent.setClass(ConfirmationMessage.this,
											Clearing.class);
									startActivity(intent);
									// Finishing here keeps Back on the payment screen from
									// returning to this summary.
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							private String errors;
							private JSONArray jsonArray;
							private JSONObject json;

							@Override
							public void onErrorResponse(VolleyError error) {
								// 无网络或超时时没有响应体
								if (error.networkResponse == null) {
									Log.e("数据请求失败", "", error);
									return;
								}
								byte[] htmlBodyBytes = error.networkResponse.data;
								// The error body is decoded with the platform default charset
								// before it is parsed as JSON.
								test = new String(htmlBodyBytes);
								Log.e("数据请求失败", test.toString(), error);
								try {
									json = new JSONObject(test);
									// Only a "gender" error array is shown, and only its first
									// message. Other error shapes are logged and then dropped
									// silently.
									jsonArray = json.optJSONArray("gender");
									if (jsonArray == null) {
										return;
									}
									errors = jsonArray.optString(0);
									Toast.makeText(ConfirmationMessage.this,
											errors.toString(),
											Toast.LENGTH_SHORT).show();
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						}) {
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						maps.put("book_physical_at", time_tv.getText()
								.toString());
						maps.put("user_name", name_tv.getText().toString());
						maps.put("mobile_phone", phonenum_tv.getText()
								.toString());
						// getText returns a CharSequence, and the match needs the displayed text
						// to equal this literal.
						if (sex_tv.getText().equals("男")) {
							maps.put("gender", "male");
						} else if (sex_tv.getText().equals("女")) {
							maps.put("gender", "female");
						}
						if (marriage_tv.getText().toString().trim()
								.equals("有性生活史")) {
							boolean bo = true;
							String string = String.valueOf(bo);
							// String.valueOf(true) yields "true", the same encoding the screen
							// received in the is_married extra.
							maps.put("is_married", string);
						} else if (marriage_tv.getText().toString().trim()
								.equals("无性生活史")) {
							boolean bo = false;
							String string = String.valueOf(bo);
							maps.put("is_married", string);
						}
						maps.put("age", age_tv.getText().toString());
						maps.put("identity", idcard_tv.getText().toString());
						// The report way comes from the gain_way extra rather than a view. One
						// label maps to "0", the other to "1", and any other value leaves the key
						// out.
						if (gain_way.equals("自取")) {
							maps.put("get_report_way", "0");
						} else if (gain_way.equals("在线取")) {
							maps.put("get_report_way", "1");
						}
						maps.put("set_meal_id", id);
						return maps;
					}

					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> headers = new HashMap<String, String>();
						// The header value is "Token", a tab, and then the stored token.
						headers.put("Authorization", "Token \t"
								+ names.toString());
						return headers;
					}
				};
				MyApplication.GetHttpQueue().add(stringRequesta);
			}
		});
		thread.start();
	}

	/**
	 * Back sends the personal fields to FillinInformation, mapping the display labels back to
	 * "male"/"female" and "true"/"false", the reverse of ReceiveValue. Hospital, set meal, day,
	 * price and id are not passed, and num is fixed at "3".
	 */
	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", name_tv.getText().toString());
				intent.putExtra("age", age_tv.getText().toString());
				if (sex_tv.getText().equals("男")) {
					intent.putExtra("gender", "male");
				} else if (sex_tv.getText().equals("女")) {
					intent.putExtra("gender", "female");
				}
				if (marriage_tv.getText().toString().trim().equals("有性生活史")) {
					intent.putExtra("is_married", "true");
				} else if (marriage_tv.getText().toString().trim()
						.equals("无性生活史")) {
					intent.putExtra("is_married", "false");
				}
				intent.putExtra("mobile_phone", phonenum_tv.getText()
						.toString());
				intent.putExtra("identity", idcard_tv.getText().toString());
				intent.putExtra("num", "3");
				// This logs the raw is_married extra, not the label currently shown.
				Log.e("============is_married=======", "" + is_married);
				intent.setClass(ConfirmationMessage.this, FillinInformation.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void AddValue() {
		name_tv.setText(name);
		age_tv.setText(age);
		sex_tv.setText(sex);
		// Only the two short forms set a label. Any other passed-through value leaves the layout's
		// default text in place.
		if (marrieds.equals("有")) {
			marriage_tv.setText("有性生活史");
		} else if (marrieds.equals("无")) {
			marriage_tv.setText("无性生活史");
		}
		idcard_tv.setText(identity);
		phonenum_tv.setText(mobile_phone);
		testcenter_tv.setText(hospital_name);
		test_set_meal_tv.setText(setmeal);
		time_tv.setText(day);
		get_way_tv.setText(gain_way);
		// The price extra is shown as given, with no formatting.
		const_tv.setText(price);
	}

	/**
	 * Reads every extra into fields and converts two of them. For example, gender "female" becomes
	 * the female label, while an unexpected value such as "other" is kept as it is. is_married
	 * "true" becomes the "has" form, and any other string passes through.
	 */
	private void ReceiveValue() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");

		gender = intent.getStringExtra("gender");
		if (gender.equals("male")) {
			sex = "男";
		} else if (gender.equals("female")) {
			sex = "女";
		} else {
			sex = gender;
		}
		is_married = intent.getStringExtra("is_married");
		if (is_married.equals("true")) {
			marrieds = "有";
		} else if (is_married.equals("false")) {
			marrieds = "无";
		} else {
			marrieds = is_married;
		}
		mobile_phone = intent.getStringExtra("mobile_phone");
		identity = intent.getStringExtra("identity");
		age = intent.getStringExtra("age");
		day = intent.getStringExtra("day");
		gain_way = intent.getStringExtra("gain_way");
		hospital_name = intent.getStringExtra("hospital_name");
		setmeal = intent.getStringExtra("setmeal");
		price = intent.getStringExtra("price");
		id = intent.getStringExtra("id");
		Log.e("接收传过来的值", name + "=" + sex + "=" + marrieds + "="
				+ mobile_phone + "=" + identity + "=" + age + "=" + day + "="
				+ gain_way + "=" + hospital_name + "=" + setmeal + "=" + price
				+ "=" + id);

	}

	/**
	 * Binds each view once by id; every later step uses these references.
	 */
	private void initView() {
		name_tv = (TextView) findViewById(R.id.name_tv);
		age_tv = (TextView) findViewById(R.id.age_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		marriage_tv = (TextView) findViewById(R.id.marriage_tv);
		idcard_tv = (TextView) findViewById(R.id.idcard_tv);
		phonenum_tv = (TextView) findViewById(R.id.phonenum_tv);
		testcenter_tv = (TextView) findViewById(R.id.testcenter_tv);
		test_set_meal_tv = (TextView) findViewById(R.id.test_set_meal_tv);
		time_tv = (TextView) findViewById(R.id.time_tv);
		get_way_tv = (TextView) findViewById(R.id.get_way_tv);
		const_tv = (TextView) findViewById(R.id.const_tv);
		returns_iv = (ImageView) findViewById(R.id.returns_iv);
		submit_message_bt = (Button) findViewById(R.id.submit_message_bt);
	}
}
