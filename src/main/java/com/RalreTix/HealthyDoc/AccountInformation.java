/*
 * Lets the signed-in user fill in name, age, ID number, phone, gender and marital status, and
 * sends them with an HTTP PUT to the profile endpoint. onCreate binds the views, reads the base
 * URL from SaveUrl and the token stored under "MyValue" in the "test" preferences, and then wires
 * the listeners, which depend on those fields being set. The confirm button checks the fields in a
 * fixed order and calls HttPut only when all of them pass. HttPut shows a spinner and queues a
 * Volley request carrying the form values and the token. On success it forwards the same values to
 * FillinInformation; on failure it shows a network message or the server's per-field error texts.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.verification.IDcard_Vercation;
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

public class AccountInformation extends Activity {
	private ImageView homepage_iv = null;
	private EditText  phonenum_edit = null;
	private RadioGroup gender_group = null;
	private RadioGroup marriage_group = null;
	private EditText name_edit;
	private EditText age_edit;
	private EditText idcard_edit;
	private RadioButton boy_raidbt;
	private RadioButton girl_raidbt;
	private RadioButton married_raidbt;
	private RadioButton spinsterhood_raidbt;
	private Button confirm_bt = null;
	/**
	 * Holds the auth token read from preferences, not the person's name; it is empty when nothing
	 * is stored, and the home button uses that to choose its target screen.
	 */
	private String name;
	
	private SharedPreferences preferences;
	private String urls;
	private SaveUrl saveUrl;
	private ImageView setreturns_iv;
	 /**
	  * Spinner shown while the PUT is in flight; it is cancelable, so the user can dismiss it
	  * before the response arrives.
	  */
	 ProgressDialog m_pDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountinformation);
		// initView has to run before the *Click methods below, because they attach listeners to
		// the views it looks up; the two image views are looked up separately just before their
		// own click methods.
		initView();
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		preferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		name = preferences.getString("MyValue", "");
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		setreturns_ivClick();
		homepage_ivClick();
		name_editClick();
        age_editClick();
        idcard_editClick();
        confirm_btClick();
		marriage_groupClick();
		gender_groupClick();
		// The dialog is built at the end of onCreate, which is early enough because no click can
		// reach HttPut until onCreate has returned.
		m_pDialog = new ProgressDialog(this );
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("正在提交,请稍等。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		gender_group = (RadioGroup) findViewById(R.id.gender_group);
		marriage_group = (RadioGroup) findViewById(R.id.marriage_group);
		name_edit = (EditText) findViewById(R.id.name_edit);
		age_edit = (EditText) findViewById(R.id.age_edit);
		idcard_edit = (EditText) findViewById(R.id.idcard_edit);
		boy_raidbt = (RadioButton) findViewById(R.id.boy_raidbt);
		girl_raidbt = (RadioButton) findViewById(R.id.girl_raidbt);
		married_raidbt = (RadioButton) findViewById(R.id.married_raidbt);
		spinsterhood_raidbt = (RadioButton) findViewById(R.id.spinsterhood_raidbt);
		confirm_bt = (Button) findViewById(R.id.confirm_bt);
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);
	}

	/**
	 * Swaps the two background drawables so the checked button shows the selected image and the
	 * other shows the unselected one; any other checked id leaves both unchanged.
	 */
	private void marriage_groupClick() {
		marriage_group
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.married_raidbt:
							married_raidbt
									.setBackgroundResource(R.drawable.xuanzex);
							spinsterhood_raidbt
									.setBackgroundResource(R.drawable.ellipsecopiex);
							break;
						case R.id.spinsterhood_raidbt:
							spinsterhood_raidbt
									.setBackgroundResource(R.drawable.xuanzex);
							married_raidbt
									.setBackgroundResource(R.drawable.ellipsecopiex);
							break;
						}
					}
				});

	}

	@SuppressWarnings("deprecation")
	private void gender_groupClick() {
		// Same drawable swap as the marriage group, plus a log line naming the chosen gender.
		gender_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.boy_raidbt:
					girl_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
					boy_raidbt.setBackgroundResource(R.drawable.xuanzex);
					Log.e("性别点击", "男");
					break;
				case R.id.girl_raidbt:
					girl_raidbt.setBackgroundResource(R.drawable.xuanzex);
					boy_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
					Log.e("性别点击", "女");
					break;
				}
			}

		});
	}
	private void confirm_btClick() {
		confirm_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, so at most one toast appears. The name must
				// not be blank after trimming, and the age must not be empty (it is not trimmed).
				// The ID must pass IDcard_Vercation.isMobileNO and be exactly 18 characters after
				// trimming. The phone must pass PhoneNum_Verification.isMobileNO and be exactly 11
				// characters after trimming.
				if (name_edit.getText().toString().trim().equals("")
						|| name_edit.getText().toString().equals(null)) {
					Toast.makeText(getApplicationContext(), "请输入正确的姓名",
							Toast.LENGTH_SHORT).show();
				} else if (age_edit.getText().toString().equals("")
						|| age_edit.getText().toString().equals(null)) {
					Toast.makeText(getApplicationContext(), "请输入正确的年龄",
							Toast.LENGTH_SHORT).show();
				} else if (!IDcard_Vercation.isMobileNO(idcard_edit
						.getText().toString()) || !(idcard_edit.getText().toString().trim().length() == 18)) {
					Toast.makeText(getApplicationContext(), "请输入正确的身份证号",
							Toast.LENGTH_SHORT).show();
				} else if(!PhoneNum_Verification.isMobileNO(phonenum_edit.getText().toString()) || 
						!(phonenum_edit.getText().toString().trim().length() == 11)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
				} else {
					// Gender and marital status are not required here; if neither button of a
					// group is checked, that key is simply left out of the request body.
					HttPut();
				}
			}
				
		});
	}
	
	private void HttPut() {

		m_pDialog.show();
		// The path is appended to the base URL from SaveUrl, so the base must not end with a slash
		// or the path gets a double slash.
		String url = urls + "/api/account/user/profile/";
		StringRequest request = new StringRequest(Request.Method.PUT, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String respion) {
						Log.e("GAT", "数据请求成功" + respion.toString());
						// Passes the submitted values on to FillinInformation under the same keys
						// as the request body, plus num set to "1"; gender and is_married are
						// added as strings only when a button in their group is checked.
						Intent intent = new Intent();
						intent.putExtra("age", age_edit.getText().toString());
						intent.putExtra("identity", idcard_edit.getText()
								.toString());
						intent.putExtra("name", name_edit.getText().toString());
						intent.putExtra("mobile_phone", phonenum_edit.getText().toString());
						intent.putExtra("num", "1");
						if (boy_raidbt.isChecked()) {
							intent.putExtra("gender", "male");
						} else if (girl_raidbt.isChecked()) {
							intent.putExtra("gender", "female");
						}
						if (married_raidbt.isChecked()) {
							intent.putExtra("is_married", "true");
						} else if (spinsterhood_raidbt.isChecked()) {
							intent.putExtra("is_married", "false");
						}
						intent.setClass(AccountInformation.this,FillinInformation.class);
						startActivity(intent);
						// Finishing removes this form from the back stack, so going back from
						// FillinInformation does not return here.
						finish();
						// The dialog is hidden here on success; the error listener below hides it
						// on failure.
						m_pDialog.hide();
					}
				}, new Response.ErrorListener() {
					// These fields belong to this listener instance, which is created anew for
					// each request, so each field starts as null for every submission.
					private JSONObject json;
					private JSONArray jsonArray;
					private String na;
					private String ag;
					private String id;

					@Override
					public void onErrorResponse(VolleyError error) {

						// The spinner is hidden before either error branch, so it never stays up
						// after a failed request.
						m_pDialog.hide();
						// no response body, e.g. when there is no connection
						if (error.networkResponse == null) {
							Toast.makeText(getApplicationContext(), "提交失败，请检查网络",
									Toast.LENGTH_SHORT).show();
							return;
						}
						byte[] htmlBodyBytes = error.networkResponse.data;//得到的服务器返回的错误信息的值
						String name = new String(htmlBodyBytes);
						Log.e("GAT", name.toString(), error);

						// Each field is parsed separately so that a failure on one does not skip
						// the others. optJSONArray returns null when the key is absent, and that
						// field is then left null.
						try {
							json = new JSONObject(name);// 得到错误信息的jsonObej对象
							jsonArray = json.optJSONArray("name");
													
							 // Example: a body of {"name":["too long"]} gives na = "too long". An
							 // empty array gives "", because optString returns an empty string for
							 // a missing index.
							 na = jsonArray != null ? jsonArray.optString(0) : null;
														

						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						try {

							json = new JSONObject(name);// 得到错误信息的jsonObej对象

							jsonArray = json.optJSONArray("age");
													
							ag = jsonArray != null ? jsonArray.optString(0) : null;
														

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						try {

							json = new JSONObject(name);// 得到错误信息的jsonObej对象

							jsonArray = json.optJSONArray("identity");
													
							id = jsonArray != null ? jsonArray.optString(0) : null;
														

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						// Fields that were not set are left out of the message.
						Toast.makeText(getApplicationContext(), 
								(na != null ? na : "") + (ag != null ? ag : "") + (id != null ? id : ""), 
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when it builds the form-encoded body, so the values are read
				// from the views at send time rather than when HttPut ran.
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("age", age_edit.getText().toString());
				maps.put("identity", idcard_edit.getText().toString());
				maps.put("name", name_edit.getText().toString());
				maps.put("mobile_phone", phonenum_edit.getText().toString());
				if (boy_raidbt.isChecked()) {
					maps.put("gender", "male");
				} else if (girl_raidbt.isChecked()) {
					maps.put("gender", "female");
				}
				if (married_raidbt.isChecked()) {
					maps.put("is_married", String.valueOf(true));
				} else if (spinsterhood_raidbt.isChecked()) {
					maps.put("is_married", String.valueOf(false));
				}
				return maps;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				// The header value is "Token", a tab, and then the stored token; with no stored
				// token it carries only the prefix.
				map.put("Authorization", "Token \t" + name.toString());
				return map;
			}

		};
		// The request goes to the application-wide queue, which performs the network call and
		// invokes the listeners above.
		MyApplication.GetHttpQueue().add(request);
	}
	
	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored token means the user is signed in, so that case opens Homepage;
				// otherwise MainActivity opens. Both paths close this screen.
				if (name.length() > 0) {// 判断名字是否为空
					Intent intent = new Intent();
					intent.setClass(AccountInformation.this, Homepage.class);
					startActivity(intent);
					finish();
				} else {// 跳到主页面
					Intent intent = new Intent();
					intent.setClass(AccountInformation.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	private void setreturns_ivClick() {
		setreturns_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void name_editClick() {
		name_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// On focus the current hint is saved in the view's tag and cleared; on blur it is
				// restored from the tag. The blur branch relies on the focus branch having run
				// first, because only that branch sets the tag.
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

	private void age_editClick() {
		age_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same hint save-and-restore as the name field.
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

	private void idcard_editClick() {
		idcard_edit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Same hint save-and-restore as the name field.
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
}
