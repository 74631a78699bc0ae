/*
 * Second step of a password change: the screen takes the old password from its launching intent,
 * the saved token from the "test" preferences and two new entries typed by the user, then posts
 * them to the account change-password endpoint. onCreate binds every view before wiring the
 * listeners, so each handler can rely on the fields being set. A successful reply wipes the stored
 * preferences and sends the user to Register. A failure only shows a toast and logs the error.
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

/**
 * 
 * 第二次修改密码
 *
 */
public class ModificationPwd2  extends Activity{
	private ImageView homepage_iv=null;
	private Button setfinish_bt=null;
	private ImageView returns_iv;
	private EditText setpwd_edt,setpwds_edt;
	private String pwd;
	private SaveUrl saveUrl;
	private  String urls;
	private SharedPreferences preference;
	private String name;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modificationpwd2);
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		PreferenceManager.getDefaultSharedPreferences(ModificationPwd2.this);
		preference = getSharedPreferences("test", ModificationPwd2.this.MODE_PRIVATE);
		// name holds the token that is later sent in the Authorization header; it is an empty
		// string when nothing is stored.
		name = preference.getString("MyValue", "");
		// pwd is the old password passed in by the previous screen; it is read again only when the
		// request body is built.
		pwd=getIntent().getStringExtra("pwd");		
		homepage_iv=(ImageView)findViewById(R.id.homepage_iv);
		returns_iv=(ImageView)findViewById(R.id.returns_iv);
		setfinish_bt=(Button)findViewById(R.id.setfinish_bt);
		setpwd_edt=(EditText)findViewById(R.id.setpwd_edt);
		setpwds_edt=(EditText)findViewById(R.id.setpwds_edt);
		
		returns_ivClick();
		homepage_ivClick();
		setfinish_btClick();
		setpwd_edtClick();
		setpwds_edtClick();
	}
	//设置密码框光标事件
		private void setpwds_edtClick(){
			setpwds_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// On gaining focus the hint is moved into the view's tag and cleared; on
					// losing focus it is restored from the tag, so each loss relies on an earlier
					// gain having stored the hint.
					EditText _v=(EditText)v;
					if(!hasFocus){
						_v.setHint(_v.getTag().toString());
					}
					else{
						String hint=_v.getHint().toString();
						_v.setTag(hint);
						_v.setHint("");
					}
				}
			});
		}
		//设置密码框光标事件
			private void setpwd_edtClick(){
				//获得焦点事件
				setpwd_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Same hint swap as the second field: the hint is stashed in the tag while
						// focused and put back when focus leaves.
						EditText _v=(EditText)v;
						if(!hasFocus){
							_v.setHint(_v.getTag().toString());
						}
						else{
							String hint=_v.getHint().toString();
							_v.setTag(hint);
							_v.setHint("");
						}
					}
				});
			}
	//完成设置
	private void setfinish_btClick() {
		setfinish_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only length is checked. Each entry needs at least six characters, so a
				// five-character first entry shows the first toast and no request is sent.
				if(setpwd_edt.getText().length()<6){
					Toast.makeText(ModificationPwd2.this, "第一个密码输入格式不正确",Toast.LENGTH_SHORT).show();
				}
				else if(setpwds_edt.getText().length()<6){
					Toast.makeText(ModificationPwd2.this, "第二个密码输入格式不正确",Toast.LENGTH_SHORT).show();
				}
				else{
				String url=urls+"/api/account/user/change-password/";
				final StringRequest request=new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
					@Override
					public void onResponse(String respion){
						Log.e("GAT", "数据请求成功"+respion.toString());
						 // Clearing the whole "test" file also removes the stored token, so the
						 // user lands on Register without a saved login.
						 SharedPreferences.Editor editor = preference.edit();//获取编辑器
			               editor.clear();//清空数据
			               editor.commit();//提交修改
			               Intent intent=new Intent();
			         	  intent.setClass(ModificationPwd2.this, Register.class);
			         	  startActivity(intent);
			         	  finish();			  				
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error){
						Toast.makeText(ModificationPwd2.this, "修改密码失败",Toast.LENGTH_SHORT).show();
						// When the server answered with a body, that body is logged as text;
						// otherwise only the exception is logged.
						if(error.networkResponse!=null && error.networkResponse.data!=null){
							byte[] htmlBodyBytes = error.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(), error);
						}
						else{
							Log.e("GAT", "", error);
						}
					}
				})
				{
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> maps = new HashMap<String, String>();
						maps.put("old_password", ""+pwd.toString());
						maps.put("password", setpwd_edt.getText().toString());
						maps.put("re_password", setpwds_edt.getText().toString());					
						return maps;
					}
					@Override
					public Map<String, String> getHeaders() throws AuthFailureError {
						Map<String, String> map=new HashMap<String, String>();
						// The header value is "Token", a tab, then the stored token.
						map.put("Authorization", "Token \t"+name.toString());
						   return map;
					}
				};
				// The request goes on the shared application queue; the listeners above run when
				// the reply arrives.
				MyApplication.GetHttpQueue().add(request);
			}
			}
		});
	}
	
	//进入到主页
	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				Intent intent=new Intent();
      	  		intent.setClass(ModificationPwd2.this, Homepage.class);
      	  		startActivity(intent);
      	  		finish();
			}
		});
	}
	//销毁当前页面
	private void returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
