/*
 * Registration screen: the user enters a phone number, an SMS code and a password twice, and the
 * form is checked locally before being posted through Volley to the register endpoint. The
 * get-code button first checks the phone number, then posts it with purpose "register" to the SMS
 * endpoint. On success that request starts a 60-second countdown on the button label; on failure
 * it shows the first entry of the server's errors array. A successful registration reply is parsed
 * for a token, which is saved in preferences under "stoken" before the screen closes. Both
 * endpoints are built from url and requests go through mqueue, neither of which is declared in
 * this class.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.WebView;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册页面
 */

public class RegisterActivity extends BaseActivity {

	private EditText et_input_phone;
	private EditText et_input_auth_code;
	private EditText et_one_input_password;
	private EditText et_again_input_password;
	private Button btn_register;
	private Button btn_get_auth_code;
	/**
	 * Register and SMS-code endpoints stay null until initdata runs, so no request may be built
	 * before onCreate has finished.
	 */
	private String register_url;
	private ImageButton ib_back;
	private String get_atch_url;
	/**
	 * Trimmed phone number as last read from the input; it is refreshed on each get-code tap and
	 * on each register attempt.
	 */
	private String user_phone;
	private TextView agreement_tv;

	/*
	 * 获取验证码的倒计时器
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// The timer runs 60000 ms in 1000 ms steps and integer division drops the remainder,
			// so 58400 ms left shows "58s后重新发送".
			btn_get_auth_code.setText(millisUntilFinished / 1000 + "s后重新发送");
		}

		@Override
		public void onFinish() {
			// Restores the button label once the 60 seconds have run out.
			btn_get_auth_code.setText("点击获取");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		// Views must be bound before listeners are attached and before agreement_tv gets its
		// underlined text, or those calls would hit null fields.
		initview();
		initdata();
		initlistener();
		agreement_tv.setText(Html.fromHtml("<u>" + "《健康党平台用户协议》" + "</u>"));
	}

	@Override
	public void initview() {
		et_input_phone = (EditText) findViewById(R.id.et_input_user_phone);
		et_input_auth_code = (EditText) findViewById(R.id.et_input_auth_code);
		et_one_input_password = (EditText) findViewById(R.id.et_again_input_password);
		et_again_input_password = (EditText) findViewById(R.id.et_third_input_password);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_get_auth_code = (Button) findViewById(R.id.btn_get_auth_code);
		ib_back = (ImageButton) findViewById(R.id.back);
		agreement_tv = (TextView) findViewById(R.id.agreement_tv);
	}

	@Override
	public void initdata() {
		register_url = url + "/api/account/register/";
		get_atch_url = url + "/api/sms/get-code/";
	}

	@Override
	public void initlistener() {
		btn_register.setOnClickListener(this);
		btn_get_auth_code.setOnClickListener(this);
		ib_back.setOnClickListener(this);
		agreement_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_register:
			register_event();
			break;
		case R.id.btn_get_auth_code:
			// The number is validated before any request, so an invalid entry only shows a toast
			// and no SMS code is requested.
			user_phone = et_input_phone.getText().toString().trim();
			if (PhoneNum_Verification.isMobileNO(user_phone)) {
				get_auth_event();
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.agreement_tv:
			Intent intent = new Intent();
			// Opens the WebView screen, passing the extra "num" with the value "1".
			intent.putExtra("num", "1");
			intent.setClass(this, WebView.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/*
	 * 注册事件
	 */
	private void register_event() {
		final String auth_code = et_input_auth_code.getText().toString().trim();
		final String first_password = et_one_input_password.getText().toString()
				.trim();
		user_phone = et_input_phone.getText().toString().trim();
		final String second_password = et_again_input_password.getText()
				.toString().trim();
		Log.d("token123", "--" + first_password.length() + "----" + second_password.length());
		// Checks run in order and only the first failure is reported: phone format, a code of
		// exactly 6 characters, each password at least 6 characters, then equality. For example, a
		// valid phone with a 5-character code stops at the second check and no request is sent.
		if (!PhoneNum_Verification.isMobileNO(user_phone)) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else if (auth_code.length() != 6) {
			Toast.makeText(getApplicationContext(), "请输入正确的验证码",
					Toast.LENGTH_SHORT).show();
		} else if (first_password.length() < 6) {
			Toast.makeText(getApplicationContext(), "第一次输入的密码长度最少为六位",
					Toast.LENGTH_SHORT).show();
		} else if (second_password.length() < 6) {
			Toast.makeText(getApplicationContext(), "第二次输入的密码长度最少为六位",
					Toast.LENGTH_SHORT).show();
		} else if (!first_password.equals(second_password)) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
					Toast.LENGTH_SHORT).show();
		} else {
			StringRequest request = new StringRequest(Method.POST, register_url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.d("token", "注册---token");
							// The raw response body is passed on as a JSON string for token
							// extraction.
							logpaserToken(response);
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(RegisterActivity.this, "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					}) {
				// Volley calls this when it builds the POST body. The fields are read again here
				// without trimming, so the server gets the text as typed, while the checks above
				// ran on trimmed copies.
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("mobile_phone", et_input_phone.getText().toString() + "");
					map.put("code", et_input_auth_code.getText().toString() + "");
					map.put("password", et_one_input_password.getText().toString()
							+ "");
					map.put("re_password",
							et_again_input_password.getText().toString() + "");
					return map;
				}
			};
			mqueue.add(request);
		}
	}
 
	/**
	 * Parses the register reply as a JSON object and reads its "token" member. A non-empty token
	 * is stored under "stoken", a success toast is shown and the activity finishes. If the body is
	 * not JSON or lacks "token", the JSONException is caught and the screen stays open with no
	 * message.
	 */
	protected void logpaserToken(String token) {

		try {
			Log.d("token", "---token");
			JSONObject obj = new JSONObject(token);
			String stoken = obj.get("token").toString();
			Log.d("token", "onResponse -> ");
			
			if (!TextUtils.isEmpty(stoken)) {
				PreferencesUtils.putString(RegisterActivity.this,"stoken",stoken);
				ToastUtils.ToastInfo(RegisterActivity.this, "注册成功");
				RegisterActivity.this.finish();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 获取验证码事件
	 */
	private void get_auth_event() {

		StringRequest request2 = new StringRequest(Method.POST, get_atch_url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Toast.makeText(RegisterActivity.this, "验证码发送成功",
								Toast.LENGTH_SHORT).show();
						Log.e("GAT", "8888888");
						// The countdown starts only after the server accepted the request, so a
						// failed send leaves the label unchanged.
						countDownTimer.start();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// 无网络等情况下没有响应体
						byte[] htmlBodyBytes = error.networkResponse != null
								&& error.networkResponse.data != null
								? error.networkResponse.data : new byte[0];
						// Decoded with the platform default charset; with no network response this
						// is an empty string.
						String name = new String(htmlBodyBytes);
						Log.e("GAT", name.toString(), error);
						Log.e("请求状况", "数据请求失败");

						try {

							// An empty or non-JSON body makes this throw, and the catch below
							// swallows it, so errorss is not updated.
							JSONObject jsonObject1 = new JSONObject(name);
							JSONArray jsonArray = jsonObject1
									.optJSONArray("errors");
							if (jsonArray != null) {
								// Only the first message of the errors array is kept; a body
								// without that array leaves errorss as it was.
								errorss = jsonArray.optString(0);
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

						if (errorss != null) {
							Toast.makeText(getApplicationContext(),
									errorss.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("mobile_phone", et_input_phone.getText().toString()
						+ "");
				// The phone number is read again from the input rather than taken from user_phone.
				maps.put("purpose", "register");
				return maps;
			}

		};

		mqueue.add(request2);
	}

	/**
	 * Last error message from a get-code request; as a field, it keeps its value between requests.
	 */
	String errorss;

}
