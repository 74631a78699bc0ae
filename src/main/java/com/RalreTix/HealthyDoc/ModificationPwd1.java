/*
 * First step of changing the password. The user types the current password, which is posted to the
 * verify-password endpoint with the stored token in the Authorization header. A success response
 * opens ModificationPwd2 with the typed password as the pwd extra and closes this screen. An error
 * response carrying an old_password array shows its first message. The other handlers only manage
 * the field's hint and navigation.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ModificationPwd1 extends Activity {
	private String urls;
	private SaveUrl saveUrl;
	private ImageView homepage_iv = null;
	private ImageView returns_iv = null;
	private Button setnext_bt = null;
	private SharedPreferences preference;
	/**
	 * Login token from the test preferences, read once in onCreate and sent with each verify
	 * request.
	 */
	private String name;
	private EditText setpwd_edt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modificationpwd1);
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", Activity.MODE_PRIVATE);
		name = preference.getString("MyValue", "");
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		returns_iv = (ImageView) findViewById(R.id.returns_iv);
		setnext_bt = (Button) findViewById(R.id.setnext_bt);
		setpwd_edt = (EditText) findViewById(R.id.setpwd_edt);
		returns_ivClick();
		homepage_ivClick();
		setnext_btClick();
		setpwd_edtClick();
	}

	/**
	 * Hides the hint while the field has focus. On focus, the hint is saved in the view tag and
	 * cleared; on blur, it is restored from that tag. Restoring therefore depends on focus having
	 * been gained first.
	 */
	private void setpwd_edtClick() {

		setpwd_edt
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v,
							boolean hasFocus) {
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
	}

	private void setnext_btClick() {
		setnext_bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Inputs under six characters, such as 12345, are rejected locally and no request
				// is sent.
				if (setpwd_edt.getText().length()<6) {
					Toast.makeText(ModificationPwd1.this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
				}else{
					String url=urls+"/api/account/user/verify-password/";
					StringRequest request = new StringRequest(Request.Method.POST, url,
							new Response.Listener<String>() {
								// 获取数据成功的回调方法
								@Override
								public void onResponse(String respion) {
									
									Log.e("GAT", "数据请求成功" + respion.toString());
									// The password is read from the field again when the response
									// arrives, so the extra holds whatever the field contains at
									// that moment.
									Intent intent = new Intent();
									intent.putExtra("pwd", setpwd_edt.getText().toString());
									intent.setClass(ModificationPwd1.this, ModificationPwd2.class);
									startActivity(intent);
									finish();
									

								}

							}, new Response.ErrorListener() {
								// 获取数据失败的回调方法
								
								private String errors;
								private JSONObject json;
								private JSONArray jsonArray;

								@Override
								public void onErrorResponse(VolleyError arg0) {
									// 无网络或超时时没有响应体
									if (arg0.networkResponse == null) {
										return;
									}
									byte[] htmlBodyBytes = arg0.networkResponse.data;  
									 
								    // The error body is decoded with the platform default charset
								    // and expected as an object like {"old_password":
								    // ["message"]}. Other shapes, or a body that is not JSON, show
								    // nothing.
								    String errorss=new String(htmlBodyBytes);
									Log.e("GAT", errorss.toString(), arg0);
									try {
										json = new JSONObject(errorss);
										jsonArray = json.optJSONArray("old_password");
										if (jsonArray != null) {
											errors = jsonArray.optString(0);
											Toast.makeText(ModificationPwd1.this, errors.toString(), Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} 
								}

							}) {
						// Sent as form parameters, so the request body carries the typed text
						// under the old_password key.
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> maps = new HashMap<String, String>();
							maps.put("old_password", ""
									+ setpwd_edt.getText().toString());
							return maps;
						}
						@Override
						public Map<String, String> getHeaders()
								throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							// The header value is the word Token, then a tab, then the stored
							// token.
							map.put("Authorization", "Token \t" + name.toString());
							return map;
						}
					};
					MyApplication.GetHttpQueue().add(request);
				}
				
			}

		});

	}

	/**
	 * Goes to Homepage and closes this screen, so back will not return here.
	 */
	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {// 跳转主页

					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ModificationPwd1.this, Homepage.class);
						startActivity(intent);
						finish();
					}

				});

	}

	/**
	 * Closes this screen without sending any request.
	 */
	private void returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {//退出当前页面
					public void onClick(View v) {
						finish();
					}

				});

	}
}
