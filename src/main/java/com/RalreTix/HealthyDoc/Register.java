/*
 * Login screen: it reads a phone number and password, checks them locally, and posts them as form
 * fields to the server's token endpoint. It then stores the returned token and opens Homepage. A
 * tap on the login button shows a spinner and starts a one-shot Timer. The Timer's tick goes to
 * handler on the main thread, which checks the network once and calls Myregister_btClick. The
 * timess field gates that path, so only the first tick after each tap starts a request. The token
 * goes into the "test" preferences under "MyValue", where ShowPictures reads it back for its
 * Authorization header.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Register extends Activity implements View.OnClickListener {
	private Intent intent;
	private TextView myforgetpwd_text = null;
	private Button myregister_bt = null;
	private EditText phonenum_edt, pwd_edt;
	private TextView myreturn_text, mylogin_text;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;
	private SaveUrl saveUrl;
	private String url;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String username, password;
	private String messageurl;
	ProgressDialog m_pDialog;
	/**
	 * Delay in milliseconds before the timer's first tick, and also a flag: 700 means a tap is
	 * waiting to be handled, 0 means it has been handled.
	 */
	private int timess = 700;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		saveUrl = new SaveUrl();
		url = saveUrl.getUrl();
		Log.e("地址", url); // 获取接口URL
		// ShowPictures reads the token back from this same "test" file and "MyValue" key, so the
		// names must match there.
		preferences = getSharedPreferences("test", Context.MODE_PRIVATE); // 存储
		editor = preferences.edit(); // 存储
		initView();
		// 网络判断
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Read here and again in handler before each login, so a network that comes up or drops
		// after the screen opens is seen.
		networkInfo = connectivityManager.getActiveNetworkInfo();
		// 注册登录按钮加下画线
		mylogin_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 注册忘记密码加下画线
		myforgetpwd_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 输入为电话号码
		phonenum_edt.setInputType(InputType.TYPE_CLASS_PHONE);
		// 当用户输入的时候隐藏提示信息
		phonenum_edt
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					// While the field has focus, its hint is parked in the view's tag and cleared;
					// when focus leaves, the hint is put back from that tag. This relies on focus
					// being gained before it is lost, since only gaining focus sets the tag.
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						EditText _v = (EditText) v;
						if (!hasFocus) {
							_v.setHint(_v.getTag().toString());
						} else {
							String hint = _v.getHint().toString();
							_v.setTag(hint);
							_v.setHint("");
						}
					}
				});
		// Same hint swap as for the phone field.
		pwd_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText) v;
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());
				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
		// 模拟进度条
		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在登录，请稍等。。。");
		m_pDialog.setIndeterminate(false);
		// Back can cancel the spinner, but a touch outside it cannot.
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);

	}

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout; all four
	 * views share this activity's onClick.
	 */
	private void initView() {
		myregister_bt = (Button) findViewById(R.id.myregister_bt);
		phonenum_edt = (EditText) findViewById(R.id.phonenum_edt);
		pwd_edt = (EditText) findViewById(R.id.pwd_edt);
		myreturn_text = (TextView) findViewById(R.id.myreturn_text);
		mylogin_text = (TextView) findViewById(R.id.mylogin_text);
		myforgetpwd_text = (TextView) findViewById(R.id.myforgetpwd_text);
		// 点击某个textview找准id
		mylogin_text.setOnClickListener(this);
		myforgetpwd_text.setOnClickListener(this);
		myreturn_text.setOnClickListener(this);
		myregister_bt.setOnClickListener(this);

	}

	// 登录Button
	private void Myregister_btClick() {
		// Runs on the main thread from handler. The spinner is dismissed first so that a failed
		// check leaves none on screen; it is shown again only once the request is sent.
		Log.e("GAT", "是否调用该方法");
		username = phonenum_edt.getText().toString(); // 获取用户名
		password = pwd_edt.getText().toString();// 获取密码
		m_pDialog.dismiss();
		// Checks run in order and only the first failure is shown: a bad phone number, then an
		// empty password, then a password of 1 to 5 characters. For example, "abc" passes the
		// empty check and fails the length check.
		if (!PhoneNum_Verification.isMobileNO(phonenum_edt.getText()
				.toString())) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else if (pwd_edt.getText().length() == 0) {
			Toast.makeText(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (pwd_edt.getText().length() < 6) {
			Toast.makeText(getApplicationContext(), "密码长度必须大于6位",
					Toast.LENGTH_SHORT).show();
		} else {
			Log.e("GAT", "是否进入该方法");
			m_pDialog.show();
			// The endpoint is built from the base URL read in onCreate.
			messageurl = url + "/api/api-token-auth/";
			StringRequest request = new StringRequest(Request.Method.POST,
					messageurl, new Response.Listener<String>() {
						@Override
						public void onResponse(String respion) {
							// 响应中含有token，只记录长度
							Log.e("====获取请求的数据======", "length " + respion.length());
							JSONTokener jsonParser = new JSONTokener(
									respion.toString());
							JSONObject person = null;
							try {
								// If the body is not a JSON object, person stays null and no
								// token is read.
								Object value = jsonParser.nextValue();
								if (value instanceof JSONObject) {
									person = (JSONObject) value;
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String token = null;
							try {
								if (person != null) {
									token = person.getString("token"); // 拿到token
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							// The spinner closes whether or not a token came back.
							m_pDialog.dismiss();
							// A missing "token" key leaves token null, and nothing is stored.
							if (token == null) {
								return;
							}
							editor.putString("MyValue", token.toString()); // 存储TOKEN
							// The screen switches only if the token was written to disk; if commit
							// returns false, the user stays here with no message.
							if (editor.commit()) {
								Intent to = new Intent();
								to.setClass(Register.this, Homepage.class);
								startActivity(to);
								Register.this.finish();
							}
						}
					}, new Response.ErrorListener() {
						private String errors;
						private JSONObject json;
						private JSONArray jsonArray;

						@Override
						public void onErrorResponse(VolleyError error) {
							m_pDialog.dismiss();
							Log.e("GAT", "登录请求失败");
							// 超时或无连接时没有响应内容
							if (error.networkResponse == null) {
								return;
							}
							byte[] htmlBodyBytes = error.networkResponse.data;
							// The body bytes are decoded with the platform default charset.
							String name = new String(htmlBodyBytes);
							Log.e("GAT", name.toString());
							try {
								json = new JSONObject(name);
								jsonArray = json.optJSONArray("errors");
								// Only the first entry of "errors" is shown; a body without that
								// array shows nothing.
								if (jsonArray == null) {
									return;
								}
								errors = jsonArray.optString(0);
								// The known server text for bad credentials is replaced by a
								// friendlier prompt; any other first error is shown as sent.
								if (errors
										.equals("无法使用提供的认证信息登录。")) {
									Toast.makeText(Register.this,
											"请检查账号或密码是否输入正确",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Register.this,
											errors.toString(),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Volley sends these as form-encoded POST fields, read when the body is built;
					// username and password hold the values captured just before the request was
					// queued.
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("username", username); // 传递参数
					maps.put("password", password);
					return maps;
				}
			};
			// The request goes on the app-wide queue; Volley delivers both callbacks on the main
			// thread, so they can touch the dialog and show toasts.
			MyApplication.GetHttpQueue().add(request);
		}

	}

	/**
	 * Routes taps from the four views registered in initView; of the three navigation links, only
	 * the return link also finishes this screen.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.mylogin_text: // 跳转到注册页面
			intent = new Intent();
			intent.setClass(Register.this, Enroll.class);
			startActivity(intent);
			break;
		case R.id.myforgetpwd_text: // 跳转到忘记密码页面
			intent = new Intent();
			intent.setClass(Register.this, Verification.class);
			startActivity(intent);
			break;
		case R.id.myreturn_text: // 页面返回键
			Intent intent = new Intent();
			intent.setClass(Register.this, MainActivity.class);
			startActivity(intent);
			Register.this.finish();
			break;
		case R.id.myregister_bt: // 登陆
			// Reset so the coming tick is acted on, even though an earlier tap left it at 0.
			timess = 700;
			m_pDialog.show(); // 模拟进度条
			// A fresh Timer is made for each tap; its task runs on a background thread, so it only
			// sends a message to handler and cancels itself.
			final Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(0);
					timer.cancel();
				}
			};
			// The timer is cancelled after its first tick; handler only acts while timess is 700.
			timer.schedule(timerTask, timess, 1000);
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there. It checks the network at
	 * tick time, and if none is available it closes the spinner and shows a toast instead of
	 * sending the request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both branches set timess to 0, so any further message for the same tap does nothing
			// until the next tap resets it.
			if (timess == 700) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable()) { // 网络判断
					timess = 0;
					Myregister_btClick();
				} else {
					timess = 0;
					m_pDialog.dismiss();
					Toast.makeText(getApplicationContext(), "当前无网络",
							Toast.LENGTH_SHORT).show();
				}
			}

		};
	};
}
