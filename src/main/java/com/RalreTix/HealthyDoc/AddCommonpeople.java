/*
 * Collects a new contact's name, age, ID number, phone, gender and marital status, and creates the
 * contact with an HTTP POST to the contacts endpoint. onCreate reads the base URL and the token
 * stored under "MyValue" in the "test" preferences, binds the views and attaches the listeners.
 * The finish button checks the fields in order and then calls PostHttp, which builds a Volley
 * request on a new thread and adds it to the shared queue. On success Skip opens CommonPeople and
 * closes this screen; on failure a toast is shown and the server's error body is logged.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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

public class AddCommonpeople extends Activity {
	
	private ImageView returns_iv = null;
	private ImageView homepage_iv = null;
	private EditText name_edit = null;
	private EditText age_edit = null;
	private EditText idcard_edit = null;
	private EditText phonenum_edit = null;
	private RadioGroup sex_radup = null;
	private RadioGroup marriage_radup = null;
	private RadioButton man_radbt = null;
	private RadioButton woman_radbt = null;
	private RadioButton married_radbt = null;
	private RadioButton spinsterhood_radbt = null;
	private Button accomplish_bt = null;
	private Button cancel_bt = null;
	private String urlhttp = null;
	
	/**
	 * Auth token from preferences, sent in the Authorization header of the POST.
	 */
	private String names ;
	private SharedPreferences preference;
	String urls;
	SaveUrl saveUrl;
	
		private String name;
		private String age;
		private String identity;
		private String mobile_phone;
		private String sex;
		private String is_married;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcommonpeople);
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();//得到了URL所有自己连接的地址
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", Context.MODE_PRIVATE);
		names = preference.getString("MyValue", "");
		
		returns_iv = (ImageView)findViewById(R.id.returns_iv);
		homepage_iv = (ImageView)findViewById(R.id.homepage_iv);
		Returns_ivClick();
		Homepage_ivClick();
		// InitView must run before Cancel_btClick, Accomplish_btClick and the two radio group
		// methods, since they use the views it looks up; the return and home images are looked up
		// directly above instead.
		InitView();
		Cancel_btClick();
		Accomplish_btClick();
		
		Sex_RadupClick();
		Marriage_GadupClick();
		
		// Both the age and phone fields get a phone-style numeric keypad.
		age_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		phonenum_edit.setInputType(InputType.TYPE_CLASS_PHONE);
	}
	

	private void Marriage_GadupClick() {
		// Swaps the selected and unselected drawables between the two marital-status buttons to
		// match the checked one.
		marriage_radup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				
				case R.id.married_radbt:
					married_radbt.setBackgroundResource(R.drawable.xuanzex);
					spinsterhood_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					break;
					
				case R.id.spinsterhood_radbt:
					spinsterhood_radbt.setBackgroundResource(R.drawable.xuanzex);
					married_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					break;
				}
				
			}
		});
		
	}

	private void Sex_RadupClick() {
		// Same drawable swap for the two gender buttons.
		sex_radup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.man_radbt:
					man_radbt.setBackgroundResource(R.drawable.xuanzex);
					woman_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					break;
					
				case R.id.woman_radbt:
					man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					woman_radbt.setBackgroundResource(R.drawable.xuanzex);
					break;
					
				}
				
			}
		});
		
	}

	private void Accomplish_btClick() {
		accomplish_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, so at most one toast appears: a trimmed
				// non-empty name, a non-empty age, an ID accepted by IDcard_Vercation.isMobileNO,
				// and a phone accepted by PhoneNum_Verification.isMobileNO. Unlike the profile
				// screen, no length checks are made here.
				if(name_edit.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "请输入正确的姓名", Toast.LENGTH_SHORT).show();
				}else if(age_edit.getText().toString().equals("")){
					Toast.makeText(getApplicationContext(), "请输入正确的年龄", Toast.LENGTH_SHORT).show();
				}else if(! IDcard_Vercation.isMobileNO(idcard_edit.getText().toString()) ){
					Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
				}else if(!PhoneNum_Verification.isMobileNO(phonenum_edit.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}else{
					PostHttp();
				}
				
			}
		});
		
	}


	private void PostHttp() {
		//正式增加联系人
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String url = urls + "/api/contacts/";		
				 StringRequest request = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
									@Override
									public void onResponse(String respion) {
										Log.e("GAT", "数据请求成功" + respion.toString());
										//成功就跳转到联系人界面
										Skip();
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("GAT", "数据请求失败");
										// This toast is shown for every failure, before the null
										// check, so it appears even when no response was received.
										Toast.makeText(getApplicationContext(), "每一行数据都必须修改", Toast.LENGTH_SHORT).show();
										// no response body, e.g. when there is no connection
										if (error.networkResponse == null) {
											return;
										}
										byte[] htmlBodyBytes = error.networkResponse.data;
										Log.e("GAT", new String(htmlBodyBytes).toString(), error);
									}
								}) {
										@Override
										protected Map<String, String> getParams()
												throws AuthFailureError {
											// Read when Volley builds the form body, with the same
											// keys as the profile request; gender and is_married
											// are left out if neither button in their group is
											// checked.
											Map<String, String> maps = new HashMap<String, String>();
											maps.put("age", age_edit.getText().toString());
											maps.put("identity", idcard_edit.getText().toString());
											maps.put("mobile_phone", phonenum_edit.getText().toString());
											maps.put("name", name_edit.getText().toString());
											if (man_radbt.isChecked()) {
												maps.put("gender", "male");
											} else if (woman_radbt.isChecked()) {
												maps.put("gender", "female");
											}
											if (married_radbt.isChecked()) {
												maps.put("is_married", String.valueOf(true));
											} else if (spinsterhood_radbt.isChecked()) {
												maps.put("is_married", String.valueOf(false));
											}
											return maps;
										}
										@Override
										public Map<String, String> getHeaders()
												throws AuthFailureError {
											Map<String, String> map = new HashMap<String, String>();
											// The header value is "Token", a tab, and then the
											// stored token.
											map.put("Authorization", "Token \t"
													+ names.toString());
											return map;
										}

									};
									MyApplication.GetHttpQueue().add(request);
			}
		});
		thread.start();
		
	}
	
	/**
	 * 成功就跳转界面
	 */
	private void Skip() {
		// Finishing removes the form from the back stack, so going back from CommonPeople does not
		// show it again.
		Intent intent = new Intent();
		intent.setClass(AddCommonpeople.this, CommonPeople.class);
		startActivity(intent);
		finish();
	}


	private void Cancel_btClick() {
		cancel_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddCommonpeople.this.finish();
			}
		});
		
	}


	private void Homepage_ivClick() {
		homepage_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens Homepage and closes this form without saving anything entered.
				intent.setClass(AddCommonpeople.this, Homepage.class);
				startActivity(intent);
				finish();
			}
		});
		
	}


	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddCommonpeople.this.finish();
			}
		});
	}


	/**
	 * Binds the form views; it must run before any method that uses them.
	 */
	private void InitView() {
		name_edit = (EditText)findViewById(R.id.name_edit);
		age_edit = (EditText)findViewById(R.id.age_edit);
		idcard_edit = (EditText)findViewById(R.id.idcard_edit);
		phonenum_edit = (EditText)findViewById(R.id.phonenum_edit);
		sex_radup = (RadioGroup)findViewById(R.id.sex_radup);
		marriage_radup = (RadioGroup)findViewById(R.id.marriage_radup);
		man_radbt = (RadioButton)findViewById(R.id.man_radbt);
		woman_radbt = (RadioButton)findViewById(R.id.woman_radbt);
		married_radbt = (RadioButton)findViewById(R.id.married_radbt);
		spinsterhood_radbt = (RadioButton)findViewById(R.id.spinsterhood_radbt);
		cancel_bt = (Button)findViewById(R.id.cancel_bt);
		accomplish_bt = (Button)findViewById(R.id.accomplish_bt);
		
		
	}
	
}
