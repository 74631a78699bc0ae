/*
 * Shows the account profile fetched from the server. onCreate builds the profile URL from the
 * SaveUrl base, reads the string stored under "MyValue" in the "test" preferences, binds the views
 * and wires the click handlers, then queues a GET that sends that string as the Authorization
 * token. When the response arrives, its fields are parsed into string fields and AssValue copies
 * them into the views. The edit link passes EditInfo the texts currently on screen, not the parsed
 * fields, so an edit started before the response arrives carries the layout's initial texts.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 个人信息界面
 */
public class Information extends Activity {

	SaveUrl saveUrl;
	String urls;
	private TextView replace_tv;
	private String HttpUrl;
	private String name;
	private TextView mobile_phone_tv;
	private String mobile_phone;
	private String age;
	private String balance;
	private String gender;
	private String identity;
	private String is_married;
	private String name2;
	private TextView balance_tv;
	private TextView peoplename_tv;
	private TextView peopleage_tv;
	private TextView marriage_tv;
	private TextView peoplesex_tv;
	private ImageView setreturns_iv = null;
	private ImageView homepage_iv = null;
	private TextView idcard_tv;
	private SharedPreferences preference;

	private TextView compile_tv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		HttpUrl = urls + "/api/account/user/profile/";
		// 获取SHareP
		preference = PreferenceManager.getDefaultSharedPreferences(this);
		// 得到SHareP中存入的值
		preference = getSharedPreferences("test", Activity.MODE_PRIVATE);
		// Empty when nothing was stored; GetHttp then sends a header that has no token after the
		// prefix.
		name = preference.getString("MyValue", "");
		// Must run before the click setup and the request, because those methods dereference the
		// view fields it fills.
		initView();
		/*
		 * 界面的点击事件
		 */
		setreturns_ivClick();
		homepage_ivClick();
		replace_tvClick();
		// Returns at once; the views are filled later by AssValue, from the Volley response
		// callback.
		GetHttp();
		OnClick();
	}

	private void OnClick() {
		compile_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 携带值跳转
				Intent intent = new Intent();
				// Values are read from the displayed texts, so gender and marriage arrive as the
				// labels AssValue wrote (男/女, 有/无), not the raw server values.
				intent.putExtra("age", peopleage_tv.getText().toString());
				intent.putExtra("gender", peoplesex_tv.getText().toString());
				intent.putExtra("identity", idcard_tv.getText().toString());
				intent.putExtra("is_married", marriage_tv.getText().toString());
				intent.putExtra("name2", peoplename_tv.getText().toString());
				intent.setClass(Information.this, EditInfo.class);
				startActivity(intent);
				// Finishing removes this screen, so leaving EditInfo does not return here; the
				// other navigation handlers finish the same way.
				Information.this.finish();
			}
		});
	}

	/*
	 * 网络请求“我”的个人信息
	 */
	private void GetHttp() {
		StringRequest mStringRequest = new StringRequest(Method.GET, HttpUrl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("数据请求成功", HttpUrl);
						JSONTokener jsonparser = new JSONTokener(response);
						JSONObject person;
						try {
							// A missing key makes any getString below throw JSONException, which
							// is caught, so AssValue is skipped and the views keep their earlier
							// text.
							person = (JSONObject) jsonparser.nextValue();
							age = person.getString("age");
							balance = person.getString("balance");
							gender = person.getString("gender");
							identity = person.getString("identity");
							is_married = person.getString("is_married");
							mobile_phone = person.getString("mobile_phone");
							name2 = person.getString("name");
							AssValue();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("数据请求情况", "数据请求失败");
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// 头部请求token验证
				params.put("Authorization", "Token \t" + name.toString());
				return params;
			}

		};
		MyApplication.GetHttpQueue().add(mStringRequest);
	}

	/*
	 * 信息的赋值
	 */
	private void AssValue() {
		mobile_phone_tv.setText(mobile_phone);
		// The balance is shown as sent, prefixed with the yuan sign; for example "12.50" becomes
		// ￥12.50.
		balance_tv.setText("￥" + balance);
		peoplename_tv.setText(name2);
		peopleage_tv.setText(age);
		idcard_tv.setText(identity);
		// Only the exact strings "male" and "female" are mapped; any other value leaves the view's
		// text as it was.
		if (gender.equals("male")) {
			peoplesex_tv.setText("男");
		} else if (gender.equals("female")) {
			peoplesex_tv.setText("女");
		}
		// getString renders a JSON boolean as "true" or "false"; true shows 有, false shows 无, and
		// any other value leaves the view's text unchanged.
		if (is_married.equals(true) || is_married.equals("true")) {
			marriage_tv.setText("有");
		} else if (is_married.equals(false) || is_married.equals("false")) {
			marriage_tv.setText("无");
		}
	}

	/*
	 * 控件的初始化
	 */
	private void initView() {
		compile_tv = (TextView) findViewById(R.id.compile_tv);
		mobile_phone_tv = (TextView) findViewById(R.id.mobile_phone_tv);
		replace_tv = (TextView) findViewById(R.id.replace_tv);
		balance_tv = (TextView) findViewById(R.id.balance_tv);
		peoplename_tv = (TextView) findViewById(R.id.peoplename_tv);
		peoplesex_tv = (TextView) findViewById(R.id.peoplesex_tv);
		marriage_tv = (TextView) findViewById(R.id.marriage_tv);
		peopleage_tv = (TextView) findViewById(R.id.peopleage_tv);
		idcard_tv = (TextView) findViewById(R.id.idcard_tv);
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
	}

	/*
	 * 更换手机号界面的跳转
	 */
	private void replace_tvClick() {
		replace_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Information.this, ChangePhoneNum.class);
				startActivity(intent);
				Information.this.finish();
			}
		});
	}

	/*
	 * 主页按钮事件
	 */
	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Information.this, Homepage.class);
				startActivity(intent);
				Information.this.finish();

			}
		});
	}

	/*
	 * 返回按钮事件
	 */
	private void setreturns_ivClick() {
		setreturns_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Information.this.finish();
			}
		});
	}

	public static final int SHOW_RESPONSE = 0;
}
