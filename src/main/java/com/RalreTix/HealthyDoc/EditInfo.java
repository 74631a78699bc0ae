/*
 * Lets the user edit a profile (name, age, ID number, gender, marital status) and sends it with a
 * PUT to the account profile endpoint. onCreate reads the stored token and server base URL, binds
 * the views and fills them from Intent extras. It then wires up the radio groups, the submit
 * button and two navigation icons. The radio-group listeners keep each button's background in step
 * with its checked state. Submit validates the fields in a fixed order, then PostHttp builds form
 * parameters from the current widget state; a successful PUT opens Information and closes this
 * screen.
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
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.Map;

public class EditInfo extends Activity {
	//保存信息
	private SharedPreferences preference;
	private RadioGroup gender_group =null;//性别的 radiogroup 
	private RadioGroup marriage_group = null;
	private EditText name_edit;
	private EditText age_edit;//年龄
	private EditText idcard_edit = null;
	private RadioButton boy_raidbt;
	private RadioButton girl_raidbt;
	private RadioButton married_raidbt;
	private RadioButton spinsterhood_raidbt = null;
	private Button confirm_bt = null;
	private ImageView setreturns_iv; 
	private ImageView homepage_iv= null;
	private String name2;
	private String age;
	private String gender;
	private String is_married;
	private String identity;
				SaveUrl saveUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editinfo);
		PreferenceManager
				.getDefaultSharedPreferences(EditInfo.this);
		preference = getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		name = preference.getString("MyValue", "");//参数2为缺省值
		
		saveUrl= new SaveUrl();
		urls = saveUrl.getUrl();
		url = urls+"/api/account/user/profile/";
		// initView must run first because every later call uses the view fields. GetValue runs
		// before the group listeners are attached, so its setChecked calls do not reach them; that
		// is why AddValue sets the backgrounds itself.
		initView();
		GetValue();
		marriage_groupClick();
		gender_groupClickClick();
		SubmitClick();		
		setreturns_ivClick();
		homepage_ivClick();
		// The phone input type brings up a numeric keypad for the age field.
		age_edit.setInputType(InputType.TYPE_CLASS_PHONE);
}

	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(EditInfo.this, Homepage.class);
				startActivity(intent);
				// finish() closes this screen, so going back from Homepage does not return to the
				// form.
				finish();
			}
		});
		
	}

	private void setreturns_ivClick() {
		setreturns_iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				
			}
			
			
		});
		
	}
	private String name;
	 private String url;
	//提交
	private void SubmitClick() {
		confirm_bt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			// Checks run in order: age empty, ID empty, ID format via IDcard_Vercation.isMobileNO,
			// name empty, then gender selected. The first failure shows a toast and stops. Marital
			// status is not required.
			if(age_edit.getText().toString().equals(""))	{
				Toast.makeText(getApplicationContext(), "年龄不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(idcard_edit.getText().toString().equals(""))	{
				Toast.makeText(getApplicationContext(), "身份证号码不能为空", Toast.LENGTH_SHORT).show();
			}else if(!IDcard_Vercation.isMobileNO(idcard_edit.getText().toString())){
				Toast.makeText(getApplicationContext(), "身份证号码的格式不正确", Toast.LENGTH_SHORT).show();
			}else if(name_edit.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
			}else if((boy_raidbt.isChecked()||girl_raidbt.isChecked())){
				//提交数据
				PostHttp();
				
			}else {
				Toast.makeText(getApplicationContext(), "请填写性别", Toast.LENGTH_SHORT).show();
			}
			}
		});
		
	}

	private void PostHttp() {
		// Volley form-encodes the getParams map as the PUT body and sends the getHeaders map as
		// headers.
		StringRequest stringRequest =new StringRequest(Request.Method.PUT, url,
			     new Response.Listener<String>() {
			    @Override
			    public void onResponse(String response) {
			    	Log.e("数据提交成功", url);
			    	Intent intent = new Intent();
					intent.setClass(EditInfo.this, Information.class);
					startActivity(intent);
					finish();
			    }
			   }, new Response.ErrorListener() {
				@Override
			     public void onErrorResponse(VolleyError arg0) {
			    
			    	// A failure is only logged; the screen stays open with its input intact.
			    	Log.e("数据提交情况", "数据提交失败");
			    }
			}){
			  @Override
			      protected Map<String, String> getParams()      throws AuthFailureError{       
			        Map<String, String> maps = new HashMap<String, String>();
			     maps.put("age", age_edit.getText().toString());
			     maps.put("identity",idcard_edit.getText().toString());
			     maps.put("name", name_edit.getText().toString());
			     // Submit only reaches PostHttp with one gender button checked, so gender is
			     // always sent as "male" or "female".
			     if(boy_raidbt.isChecked()){
				     maps.put("gender", "male");
				}else if(girl_raidbt.isChecked()){
					 maps.put("gender", "female");
				}
			     // String.valueOf turns the flag into "true" or "false". If neither marital button
			     // is checked, is_married is left out of the body.
			     if(married_raidbt.isChecked()){
					 boolean b= true; 
					 String s = String.valueOf(b);
						maps.put("is_married",s);
				}else if(spinsterhood_raidbt.isChecked()){
				     boolean b= false; 
					 String s = String.valueOf(b);
					maps.put("is_married",s);
			
				}
			     
			    return maps;
			   }
			  public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> params = new HashMap<String, String>();

						// Same token header format as in EFrag, built from the value read in
						// onCreate.
						params.put("Authorization", "Token \t"+ name
								.toString());

						return params;
					}
			     };
			     MyApplication.GetHttpQueue().add(stringRequest);
	}
	String urls;
	private void GetValue() {
		Intent intent = getIntent();
		 // All five values arrive as string extras. AddValue then maps the display strings to
		 // radio states, while PostHttp converts them back to male/female and true/false.
		 age = intent.getStringExtra("age");
		 gender = intent.getStringExtra("gender");
		 identity = intent.getStringExtra("identity");
		 is_married = intent.getStringExtra("is_married");
		 name2 = intent.getStringExtra("name2");
		 Log.e("接收传过来的数据", age+gender+identity+is_married+name2);
		 AddValue();
		
	}

	private void AddValue() {
		name_edit.setText(name2);
		age_edit.setText(age);
		idcard_edit.setText(identity);
		if(gender.equals("男")){
			// The checked button gets xuanzex and the other gets ellipsecopiex, the same pairing
			// the group listeners apply.
			boy_raidbt.setBackgroundResource(R.drawable.xuanzex);
			girl_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
			boy_raidbt.setChecked(true);
			
		}else if(gender.equals("女")){
			boy_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
			girl_raidbt.setBackgroundResource(R.drawable.xuanzex);
			girl_raidbt.setChecked(true);
		}
		// Only the two exact marital-status strings select a button; any other value leaves both
		// unchecked, and is_married is then omitted on submit.
		if(is_married.equals("有")){
			married_raidbt.setBackgroundResource(R.drawable.xuanzex);
			spinsterhood_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
			married_raidbt.setChecked(true);
			
			
		}else if(is_married.equals("无")){
			married_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
			spinsterhood_raidbt.setBackgroundResource(R.drawable.xuanzex);
			spinsterhood_raidbt.setChecked(true);
			
		}

		
	}

	private void initView() {
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		gender_group = (RadioGroup) findViewById(R.id.gender_group);
		marriage_group = (RadioGroup)findViewById(R.id.marriage_group);
		name_edit = (EditText) findViewById(R.id.name_edit);
		
		age_edit = (EditText) findViewById(R.id.age_edit);
		idcard_edit = (EditText) findViewById(R.id.idcard_edit);
		boy_raidbt = (RadioButton) findViewById(R.id.boy_raidbt);
		girl_raidbt = (RadioButton) findViewById(R.id.girl_raidbt);
		married_raidbt = (RadioButton) findViewById(R.id.married_raidbt);
		spinsterhood_raidbt = (RadioButton) findViewById(R.id.spinsterhood_raidbt);
		confirm_bt = (Button) findViewById(R.id.confirm_bt);	
		
		
	}

	private void marriage_groupClick() {
		marriage_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {    
			  
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
              
                    // Any other id, such as the one reported when the selection is cleared,
                    // changes nothing.
                    switch (checkedId) {  
                    case R.id.married_raidbt:  
                           
                    	married_raidbt.setBackgroundResource(R.drawable.xuanzex);
                    	spinsterhood_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        
                        break;  
                    case R.id.spinsterhood_raidbt:  
                        
                    	spinsterhood_raidbt.setBackgroundResource(R.drawable.xuanzex);
                    	married_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        break;  
                          
                    }     
            }});
        
	}

	private void gender_groupClickClick() {
		gender_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {    
			  
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
              
                    switch (checkedId) {  
                    case R.id.boy_raidbt:  
                           
                    	boy_raidbt.setBackgroundResource(R.drawable.xuanzex);
                    	girl_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
                        break;  
                    case R.id.girl_raidbt:  
                        
                    	boy_raidbt.setBackgroundResource(R.drawable.ellipsecopiex);
                    	girl_raidbt.setBackgroundResource(R.drawable.xuanzex);
         
                        break;  
                          
                    }     
            }});
		
	}
}
