/*
 * Shows an edit form for one person's profile, prefilled from the launching intent, and sends the
 * edited values to the server as a PUT. onCreate reads a stored token, finds the views and wires
 * the listeners, then ReceiveValue copies the intent extras into fields and AddValue puts them
 * into the inputs and radio buttons. Pressing done runs a chain of checks that stops at the first
 * failure with a toast. Only when all checks pass does PostHttp queue a Volley request to the URL
 * received in the intent. On success, Skip forwards the form values and that URL to
 * Commonpeople_Test and closes this screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class CompilePeople extends Activity{
	private ImageView returns_iv = null;//back
	private EditText name_edit = null;//name
	private EditText age_edit = null;//age
	private EditText idcard_edit = null;//ID card number
	private EditText phonenum_edit = null;//mobile phone number
	private RadioGroup sex_radup = null;//gender: male, female
	private RadioGroup marriage_radup = null;//marital status: married, unmarried
	private RadioButton man_radbt = null;
	private RadioButton woman_radbt = null;
	private RadioButton married_radbt = null;
	private RadioButton spinsterhood_radbt = null;
	private ImageView homepage_iv = null;
	private Button cancel_bt = null;
	private Button accomplish_bt = null;
	/**
	 * These fields hold the intent extras as received and are read only to fill the form; the
	 * request and Skip read the views instead, so they send whatever the user has edited.
	 */
	private String age;
	private String sex;
	private String identity;
	private String is_married;
	private String mobile_phone;
	private String name;
	private SharedPreferences preference;
	/**
	 * Target of the PUT, taken from the "urlhttp" extra and handed on unchanged by Skip.
	 */
	private String urlhttp;
	/**
	 * Token text from the "MyValue" key of the private "test" preferences, or an empty string if
	 * absent; it is sent in the Authorization header.
	 */
	private String names;
	String urls;//base url of the requests
	SaveUrl saveUrl;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compilepeople);
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		
		PreferenceManager.getDefaultSharedPreferences(this);
	    // The token is read once here, so a token stored later is not seen until this screen is
	    // created again.
	    preference = getSharedPreferences("test", MODE_PRIVATE);
		names = preference.getString("MyValue", "");
		returns_iv = (ImageView) findViewById(R.id.returns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		Returns_ivClick();
		Homepage_ivClick();
		// InitView must run before ReceiveValue, because AddValue writes into the views it finds;
		// the listener methods below also dereference those views.
		InitView();
		ReceiveValue();
		Cancel_btClick();
		Accomplish_btClick();
		// The radio listeners are registered after AddValue has checked the prefilled buttons, so
		// those checks don't fire them; AddValue sets the matching backgrounds itself.
		Sex_RadupClick();
		Marriage_GadupClick();
		age_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		phonenum_edit.setInputType(InputType.TYPE_CLASS_PHONE);
	}
	/**
	 * Married / unmarried selection
	 */
	private void Marriage_GadupClick() {
		// Swaps the two drawables so the checked button shows the selected one and the other shows
		// the plain one; any other id is ignored.
		marriage_radup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.married_radbt:
					married_radbt.setBackgroundResource(R.drawable.xuanzex);
					spinsterhood_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					break;
				case R.id.spinsterhood_radbt:
					married_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
					spinsterhood_radbt.setBackgroundResource(R.drawable.xuanzex);
					break;
				}
			}
		});
	}
	/**
	 * Male / female selection
	 */
	private void Sex_RadupClick() {
		// Same drawable swap as the marital group, applied to the gender buttons.
		sex_radup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			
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
	/**
	 * Done: validates the input and submits it
	 */
	private void Accomplish_btClick() {
		accomplish_bt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The checks run in order and stop at the first failure, so an empty name together
				// with a bad phone number shows only the name message. Age is only checked for
				// emptiness.
				if (name_edit.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(), "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}else if (age_edit.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(), "\u5e74\u9f84\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}else if (idcard_edit.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(), "\u8eab\u4efd\u8bc1\u53f7\u7801\u7684\u683c\u5f0f\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}else if (!IDcard_Vercation.isMobileNO(idcard_edit.getText().toString())) {
					Toast.makeText(getApplicationContext(), "\u8eab\u4efd\u8bc1\u53f7\u7801\u7684\u683c\u5f0f\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
				}else if (phonenum_edit.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(), "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
				}else if (!PhoneNum_Verification.isMobileNO(phonenum_edit.getText().toString())) {
					Toast.makeText(getApplicationContext(), "\u624b\u673a\u53f7\u7801\u7684\u683c\u5f0f\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
				}else {
					PostHttp();
				}
				
			}


		});
	}
	/**
	 * Sends the edited person to the server
	 */
	private void PostHttp() {
		// The request is created on a new thread and added to the shared queue. getParams reads
		// the views when Volley builds the body, not at click time.
		new Thread(new Runnable() {
			
			public void run() {
				StringRequest request = new StringRequest(Request.Method.PUT, urlhttp, new Response.Listener<String>() {

					
					// Only a successful response moves on to Skip; on error the failure is only
					// logged, and the user stays on the filled form.
					public void onResponse(String respion) {
						Log.e("GAT", "\u6570\u636e\u8bf7\u6c42\u6210\u529f" + respion.toString());
						 Skip();
					}
				}, new Response.ErrorListener() {
					
					
					public void onErrorResponse(VolleyError error) {

						Log.e("GAT", "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
					}
				}){
					
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						maps.put("age", age_edit.getText().toString());
						maps.put("identity",idcard_edit.getText().toString());
						maps.put("mobile_phone", phonenum_edit.getText().toString());
						maps.put("name", name_edit.getText().toString());
						// If neither gender button is checked, no gender key is sent; the same
						// holds for is_married, which is sent as "true" or "false".
						if(man_radbt.isChecked()){
							maps.put("gender", "male");
						}else if (woman_radbt.isChecked()) {
							maps.put("gender", "female");
						}
						if(married_radbt.isChecked()){
							String is_married = String.valueOf(true);
							maps.put("is_married", is_married);
						}else if (spinsterhood_radbt.isChecked()) {
							String is_married = String.valueOf(false);
							maps.put("is_married", is_married);
						}
						return maps;
					}
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						// The header value is "Token", a tab, then the stored string.
						map.put("Authorization", "Token \t"+names.toString());
						return map;
					};
				};
				
				MyApplication.GetHttpQueue().add(request);
			}
		}).start();
	}
	/**
	 * Builds the next screen's extras from the current views, using the same gender and marital
	 * literals that AddValue recognises. Unchecked groups leave those extras out.
	 */
	private void Skip() {
		Intent intent = new Intent();
		  intent.putExtra("age", age_edit.getText().toString());
		  if(man_radbt.isChecked()){
		  intent.putExtra("sex","\u7537");
		  }else if(woman_radbt.isChecked()) {
			  intent.putExtra("sex", "\u5973");
		}
		 intent.putExtra("identity", idcard_edit.getText().toString());
		 if (married_radbt.isChecked()) {
			 intent.putExtra("is_married",  "\u6709");
		}else if (spinsterhood_radbt.isChecked()) {
			intent.putExtra("is_married",  "\u65e0");
		}
		  intent.putExtra("mobile_phone", phonenum_edit.getText().toString());
		  intent.putExtra("name", name_edit.getText().toString());
		  intent.putExtra("urlhttp", urlhttp);
		  intent.setClass(CompilePeople.this, Commonpeople_Test.class);
		  startActivity(intent);
		  // Finishing here means back from Commonpeople_Test does not return to this form.
		  finish();
	}
	/**
	 * Cancel
	 */
	private void Cancel_btClick() {
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Cancel closes the form without sending anything; edits are dropped.
				finish();
			}
		});
	}
	/**
	 * Home page
	 */
	private void Homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				// Opens the home page and closes this form, again without saving.
				intent.setClass(CompilePeople.this, Homepage.class);
				startActivity(intent);
				finish();
			}
		});
	}
	/**
	 * Back
	 */
	private void Returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Back behaves exactly like cancel.
				finish();
			}
		});
	}
	/**
	 * Initializes the views
	 */
	private void InitView() {
		name_edit = (EditText) findViewById(R.id.name_edit);//name
		age_edit = (EditText) findViewById(R.id.age_edit);//age
		idcard_edit = (EditText) findViewById(R.id.idcard_edit);//ID card number
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);//mobile phone number
		sex_radup = (RadioGroup) findViewById(R.id.sex_radup);//gender: male, female
		marriage_radup = (RadioGroup) findViewById(R.id.marriage_radup);//marital status: married, unmarried
		man_radbt = (RadioButton) findViewById(R.id.man_radbt);
		woman_radbt = (RadioButton) findViewById(R.id.woman_radbt);
		married_radbt = (RadioButton) findViewById(R.id.married_radbt);
		spinsterhood_radbt = (RadioButton) findViewById(R.id.spinsterhood_radbt);
		cancel_bt = (Button) findViewById(R.id.cancel_bt);//cancel
		accomplish_bt = (Button) findViewById(R.id.accomplish_bt);//done
	}
	/**
	 * Receives the values passed in the intent
	 */
	private void ReceiveValue() {
		// A missing extra comes back null; the log line below then shows it as the text "null",
		// and setText leaves the matching field empty.
		Intent intent = getIntent();
		age = intent.getStringExtra("age");
		sex = intent.getStringExtra("sex");
		identity = intent.getStringExtra("identity");
		is_married = intent.getStringExtra("is_married");
		mobile_phone = intent.getStringExtra("mobile_phone");
		name = intent.getStringExtra("name");
		urlhttp = intent.getStringExtra("urlhttp");
		Log.e("\u83b7\u53d6\u4f20\u8fc7\u6765\u7684\u6570\u636e", age+sex+identity+is_married+mobile_phone+name+urlhttp);
		AddValue();
	}
	/**
	 * Fills the views with the received values
	 */
	private void AddValue() {
		// Text fields are filled directly; the radio groups below need explicit matching because
		// they only accept the known literals.
		name_edit.setText(name);
		age_edit.setText(age);
		idcard_edit.setText(identity);
		phonenum_edit.setText(mobile_phone);
		// equals is called on the literals, so a missing "sex" extra is tolerated. The "null"
		// branch matches the literal text "null", not a missing value. Any other value leaves both
		// buttons unchecked with their layout backgrounds.
		if("\u7537".equals(sex)){
			man_radbt.setBackgroundResource(R.drawable.xuanzex);
			woman_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			man_radbt.setChecked(true);
		}else if ("\u5973".equals(sex)) {
			man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			woman_radbt.setBackgroundResource(R.drawable.xuanzex);
			woman_radbt.setChecked(true);
		}else if ("null".equals(sex)) {
			man_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			woman_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			Toast.makeText(getApplicationContext(), "\u8bf7\u5148\u5b8c\u5584\u60a8\u7684\u6027\u522b\u4fe1\u606f", Toast.LENGTH_SHORT).show();
		}
		// "is_married" may also be missing. A value matching neither literal leaves both buttons
		// unchecked, so the PUT then omits is_married.
		if("\u6709".equals(is_married)){
			married_radbt.setBackgroundResource(R.drawable.xuanzex);
			spinsterhood_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			married_radbt.setChecked(true);
		}else if ("\u65e0".equals(is_married)) {
			married_radbt.setBackgroundResource(R.drawable.ellipsecopiex);
			spinsterhood_radbt.setBackgroundResource(R.drawable.xuanzex);
			spinsterhood_radbt.setChecked(true);
		}
	}
}
