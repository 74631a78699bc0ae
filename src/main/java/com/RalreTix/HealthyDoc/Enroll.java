/*
 * Runs a phone-number registration screen: the user requests an SMS code, then submits that code
 * and a password typed twice to the server over Volley. Both requests build their URL from the
 * base returned by SaveUrl and go into the queue from MyApplication.GetHttpQueue(). Their form
 * fields are read from the EditTexts only when Volley calls getParams(). A successful code request
 * starts a 60-second countdown on the request link. A registration reply whose JSON object holds
 * "token" stores it in the private "test" preferences under "MyValue" and opens Homepage.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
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

public class Enroll extends Activity {
	private Button enroll_bt = null;
	private TextView terms_tv = null;
	private EditText pwd_edt2 = null;
	private String pwd2 = null;
	private EditText pwd_edt1;// 密码
	private TextView click_gain, myreturn_text;
	private EditText phonenums_edt;// 手机号
	private EditText verification_edt;// 验证码
	private String pwd1;
	private String name;
	private JSONArray jsonArray;
	JSONObject json;
	/**
	 * First entry of the "errors" array from the latest failed code request, or null when the body
	 * had none or could not be parsed.
	 */
	private String errorss;
	String urls;
	SaveUrl saveUrl;

	/**
	 * The editor is created once in onCreate and reused by the registration reply handler, so
	 * values staged there stay pending until a commit().
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll);
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		preferences = this.getSharedPreferences("test", Context.MODE_PRIVATE);
		editor = preferences.edit();
		phonenums_edt = (EditText) this.findViewById(R.id.phonenums_edt);
		verification_edt = (EditText) this.findViewById(R.id.verification_edt);
		pwd_edt1 = (EditText) this.findViewById(R.id.pwd_edt1);
		pwd_edt2 = (EditText) this.findViewById(R.id.pwd_edt2);
		pwd1 = pwd_edt1.getText().toString();
		pwd2 = pwd_edt2.getText().toString();
		myreturn_text = (TextView) this.findViewById(R.id.myreturn_text);
		myreturnClick();
		click_gain = (TextView) this.findViewById(R.id.click_gain);
		clickgain();
		phonenums_edtClick();
		verification_edtClick();
		pwd_edt1Click();
		pwd_edt2Click();
		terms_tv = (TextView) this.findViewById(R.id.terms_tv);
		terms_tv.setText(Html.fromHtml("<u>《使用条款及隐私政策》</u>"));
		Terms_tvcLICK();
		enroll_bt = (Button) this.findViewById(R.id.enroll_bt);
		// Nothing is sent unless every check in this handler passes.
		enroll_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// read the passwords as currently entered
				pwd1 = pwd_edt1.getText().toString();
				pwd2 = pwd_edt2.getText().toString();
				// Checks run in order and stop at the first failure, so only one toast shows:
				// phone format, a code of exactly 6 characters, each password at least 6
				// characters, then equality. For example, a 5-character code fails here even if
				// the passwords also differ.
				if (PhoneNum_Verification.isMobileNO(phonenums_edt.getText()
						.toString()) != true) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
				} else if (verification_edt.getText().length() != 6) {
					Toast.makeText(getApplicationContext(), "请输入正确的验证码",
							Toast.LENGTH_SHORT).show();
				} else if (pwd_edt1.getText().length() < 6) {
					Toast.makeText(getApplicationContext(), "第一次输入的密码长度最少为六位",
							Toast.LENGTH_SHORT).show();
				} else if (pwd_edt2.getText().length() < 6) {
					Toast.makeText(getApplicationContext(), "第二次输入的密码长度最少为六位",
							Toast.LENGTH_SHORT).show();
				} else if (!pwd1.equals(pwd2)) {
					Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();
				} else {
					String url = urls + "/api/account/register/";
					StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									// The raw body is staged first and is overwritten by the token
									// below before commit() runs.
									editor.putString("MyValue",response.toString());
									JSONTokener jsonParser = new JSONTokener(response.toString());  
									JSONObject person = null;
									try {
										// nextValue() returns whatever JSON value the body starts
										// with; only an object is kept, so an array, a bare string
										// or a parse error leaves person null.
										Object value = jsonParser.nextValue();
										if (value instanceof JSONObject) {
											person = (JSONObject) value;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}  

									String token = null; 
									try {
										if (person != null) {
											// A missing "token" key throws JSONException, which is
											// caught and leaves token null.
											token = person.getString("token");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}  
									// A body that is no object or has no "token" stores nothing.
									if (token == null) {
										return;
									}
									editor.putString("MyValue",token.toString());
									// Homepage opens only when commit() reports the write
									// succeeded; finish() then removes this screen from the back
									// stack.
									if (editor.commit()) {
										Intent intent = new Intent();
										intent.setClass(Enroll.this,
												Homepage.class);
										startActivity(intent);
										finish();
									}

								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Any failure shows the same toast; the error body is not read
									// here.
									Toast.makeText(Enroll.this, "注册失败",
											Toast.LENGTH_SHORT).show();
									Log.e("GAT", "22222222");
								}
							}) {
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							// Keys match the server's register form; the code field's value is
							// sent as entered, since the 6-character check only measured its
							// length.
							Map<String, String> map = new HashMap<String, String>();
							map.put("mobile_phone", ""
									+ phonenums_edt.getText().toString());
							map.put("code", ""
									+ verification_edt.getText().toString());
							map.put("password", ""
									+ pwd_edt1.getText().toString());
							map.put("re_password", ""
									+ pwd_edt2.getText().toString());
							return map;
						}
					};
					// The request runs asynchronously, and the listeners above are called back on
					// the main thread.
					MyApplication.GetHttpQueue().add(stringRequest);
				}
			}
		});

	}

	private void Terms_tvcLICK() {
		terms_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("num", "1");
				// WebView has no import here, so it is this package's own activity class and not
				// android.webkit.WebView.
				intent.setClass(Enroll.this, WebView.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * On gaining focus the hint is saved in the view's tag and cleared; on losing focus it is put
	 * back from that tag. The other three fields use identical listeners.
	 */
	private void pwd_edt2Click() {
		pwd_edt2.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				EditText editText = (EditText) view;
				if (!hasFocus) {
					editText.setHint(editText.getTag().toString());
				} else {
					String str = editText.getHint().toString();
					editText.setTag(str);
					editText.setHint("");
				}
			}
		});

	}

	private void pwd_edt1Click() {
		pwd_edt1.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				EditText editText = (EditText) view;
				if (!hasFocus) {
					editText.setHint(editText.getTag().toString());
				} else {
					String str = editText.getHint().toString();
					editText.setTag(str);
					editText.setHint("");
				}
			}
		});

	}

	private void verification_edtClick() {
		verification_edt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				EditText editText = (EditText) view;
				if (!hasFocus) {
					editText.setHint(editText.getTag().toString());
				} else {
					String str = editText.getHint().toString();
					editText.setTag(str);
					editText.setHint("");
				}
			}
		});

	}

	private void phonenums_edtClick() {
		phonenums_edt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				EditText editText = (EditText) view;
				if (!hasFocus) {
					editText.setHint(editText.getTag().toString());
				} else {
					String str = editText.getHint().toString();
					editText.setTag(str);
					editText.setHint("");
				}
			}
		});

	}

	/**
	 * Created with the activity but only touches click_gain while ticking, which happens after
	 * onCreate has assigned it. Runs 60000 ms in 1000 ms steps; integer division shows whole
	 * seconds, e.g. 59999 ms / 1000 = 59.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			click_gain.setText(millisUntilFinished / 1000 + "s后重新发送");
		}

		@Override
		public void onFinish() {
			// Restores the label text, but without the underline that clickgain() applied.
			click_gain.setText("点击获取");
		}
	};

	/**
	 * Asks the server to text a code to the entered number; the countdown starts only after the
	 * server answers with success.
	 */
	private void PostHttp() {
		String Messageurl = urls + "/api/sms/get-code/";
		Log.e("请求地址", Messageurl);
		StringRequest request = new StringRequest(Request.Method.POST,
				Messageurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String respion) {
						Toast.makeText(Enroll.this, "验证码发送成功",
								Toast.LENGTH_SHORT).show();
						Log.e("GAT", "8888888");
						countDownTimer.start();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// no response body when the request never reached the server
						if (error.networkResponse == null) {
							Log.e("请求状况", "数据请求失败", error);
							return;
						}
						// The body is decoded with the platform's default charset and parsed as an
						// object. For example, {"errors":["x"]} makes the toast show x, while an
						// unparsable body or a missing array falls back to the generic message.
						byte[] htmlBodyBytes = error.networkResponse.data;
						name = new String(htmlBodyBytes) ;
						Log.e("GAT", name.toString(), error);
						Log.e("请求状况", "数据请求失败");
						// Reset before parsing so that a message from an earlier failure is never
						// shown again.
						errorss = null;
						try {
							json = new JSONObject(name);
							jsonArray = json.optJSONArray("errors");
							errorss = jsonArray != null ? jsonArray.optString(0) : null;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Toast.makeText(getApplicationContext(),
								errorss != null ? errorss : "数据请求失败", Toast.LENGTH_SHORT).show();

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("mobile_phone", ""
						+ phonenums_edt.getText().toString());
				// "purpose" tells the server which flow the code is for; here it is always
				// "register".
				maps.put("purpose", "register");
				return maps;
			}
		};

		MyApplication.GetHttpQueue().add(request);

	}

	private void myreturnClick() {
		myreturn_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the screen without sending anything and returns to the previous activity.
				finish();
			}
		});

	}

	private void clickgain() {
		// Html.fromHtml turns the <u> tag into underlined text.
		click_gain.setText(Html.fromHtml("<u>点击获取</u>"));
		click_gain.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The code request is sent only for a number that passes isMobileNO, the same
				// check the register button applies first.
				if (PhoneNum_Verification.isMobileNO(phonenums_edt.getText()
						.toString()) == true) {
					PostHttp();
				} else {
					Toast.makeText(getApplicationContext(), "手机号格式不正确",
							10).show();
				}
			}
		});

	}

}
