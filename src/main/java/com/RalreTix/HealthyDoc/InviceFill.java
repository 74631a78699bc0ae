/*
 * Displays an invoice request in one of two modes selected by the "num" intent extra. With "1",
 * the invoice details arrive as extras and are shown at once, with the shipping row hidden; with
 * "2", the shipping row is shown and a "url" extra is read for DataRequest to fetch. The fetched
 * JSON is nested: invoice_info holds an object that is parsed again, and its express_record is
 * parsed a third time for the shipping fields. AddValue then copies the parsed values into the
 * views. Each request sends the string stored under "MyValue" in the "test" preferences as the
 * Authorization token.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * 发票申请填写
 */
public class InviceFill extends Activity {
	private ImageView return_iv;
	private ImageView home_iv = null;
	private TextView type_tv = null;
	private TextView express_company_tv;
	private TextView expressage_tv;
	private TextView money_tv;
	private TextView phone_tv;
	private TextView addres_tv;
	private TextView rise_tv;
	private TextView content_tv;
	private String name;
	private String use_name;
	private String mobile_phone;
	private String address;
	private String title;
	private String content;
	private String type;
	private String invoice_amount;
	private String invoice_info;
	private String created_at;
	private String express_record;
	private String express_num;
	private String express_company;
	private String price;
	private TextView recipients_tv;
	private SharedPreferences preference;
	private LinearLayout express_line = null;
	private String num;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invicefill);
		// 获取SHareP
		preference = getSharedPreferences("test", Activity.MODE_PRIVATE);
		// Empty when nothing was stored; it becomes the token in the request header.
		name = preference.getString("MyValue", "");
		// Must run before the click setup and JudgeValue, which use the view fields it fills.
		initView();

		Return_ivClick();
		Home_ivClick();
		JudgeValue();
		// The request reads the url field that JudgeValue assigns from the intent.
		DataRequest();
	}

	private void JudgeValue() {
		Intent intent = getIntent();
		num = intent.getStringExtra("num");
		Log.e("num", num);
		// Only "1" and "2" are handled; any other value leaves the views at their layout text and
		// url unset.
		if (num.equals("1")) {
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			type = intent.getStringExtra("type");
			use_name = intent.getStringExtra("receiver");
			mobile_phone = intent.getStringExtra("mobile_phone");
			address = intent.getStringExtra("address");
			invoice_amount = intent.getStringExtra("invoice_amount");
			// Mode 1 receives no shipping company or tracking number, so the row that shows them
			// is hidden.
			express_line.setVisibility(View.GONE);
			rise_tv.setText(title);
			content_tv.setText(content);
			type_tv.setText(type);
			recipients_tv.setText(use_name);
			phone_tv.setText(mobile_phone);
			addres_tv.setText(address);
			money_tv.setText(invoice_amount);
		} else if (num.equals("2")) {
			/* 获取传递的值 */
			url = intent.getStringExtra("url");
			express_line.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 首页的点击事件
	 */
	private void Home_ivClick() {
		home_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(InviceFill.this, Homepage.class);
				// Unlike the back button this does not finish, so this screen stays beneath
				// Homepage.
				startActivity(intent);
			}
		});
	}

	/*
	 * 返回按钮事件
	 */
	private void Return_ivClick() {
		return_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InviceFill.this.finish();
			}
		});

	}

	/*
	 * 请求数据
	 */
	private void DataRequest() {
		// The thread only builds and enqueues the request; Volley performs the network call on its
		// own threads and delivers the listeners on the main thread, which is why AddValue can
		// touch views.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This constructor form issues a GET to url.
				StringRequest mStringRequest = new StringRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.e("数据请求情况", "数据请求成功");
								JSONTokener jsonparser = new JSONTokener(
										response);
								JSONObject person;
								try {
									person = (JSONObject) jsonparser
											.nextValue();
									// Read as a string and parsed again below; if the server sends
									// a nested object, getString returns its JSON text, so the
									// second tokener still yields an object.
									invoice_info = person.getString("invoice_info");
									use_name = person.getString("user_name");
									invoice_amount = person.getString("invoice_amount");
									JSONTokener jsonparser1 = new JSONTokener(invoice_info);
									JSONObject person1 = (JSONObject) jsonparser1
											.nextValue();
									content = person1.getString("content");
									express_record = person1.getString("express_record");
									title = person1.getString("title");
									type = person1.getString("type");
									// Same nesting one level deeper: express_record is parsed as
									// its own object for the shipping fields.
									JSONTokener jsonparser2 = new JSONTokener(express_record);
									JSONObject person2 = (JSONObject) jsonparser2
											.nextValue();
									address = person2.getString("address");
									created_at = person2.getString("created_at");
									express_company = person2.getString("express_company");
									express_num = person2.getString("express_num");
									mobile_phone = person2.getString("mobile_phone");
									// Reached only when every key read above exists; a missing one
									// throws, is caught, and leaves the views unchanged.
									AddValue();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						}) {
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>(); // 头部信息验证
						// The header value is "Token", a space and a tab, then the stored string.
						params.put("Authorization", "Token \t"
								+ name.toString());
						return params;
					}
				};
				MyApplication.GetHttpQueue().add(mStringRequest);
			}
		}).start();

	}

	/*
	 * 数据的赋值
	 */
	private void AddValue() {
		// Overwrites every field that mode 1 may have filled from the intent and adds the shipping
		// company and tracking number.
		express_company_tv.setText(express_company);
		expressage_tv.setText(express_num);
		rise_tv.setText(title);
		content_tv.setText(content);
		money_tv.setText(invoice_amount);
		recipients_tv.setText(use_name);
		phone_tv.setText(mobile_phone);
		addres_tv.setText(address);
		type_tv.setText(type);
	}

	/*
	 * 控件的初始化
	 */
	private void initView() {
		return_iv = (ImageView) findViewById(R.id.return_iv);
		home_iv = (ImageView) findViewById(R.id.home_iv);
		express_company_tv = (TextView) findViewById(R.id.express_company_tv);
		expressage_tv = (TextView) findViewById(R.id.expressage_tv);
		rise_tv = (TextView) findViewById(R.id.rise_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		recipients_tv = (TextView) findViewById(R.id.recipients_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		addres_tv = (TextView) findViewById(R.id.addres_tv);
		// Holds the shipping fields whose visibility JudgeValue sets per mode.
		express_line = (LinearLayout) findViewById(R.id.express_line);
		type_tv = (TextView) findViewById(R.id.type_tv);
	}
}
