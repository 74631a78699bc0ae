/*
 * Prompt to complete account information. It reads the stored token from the "test" preferences
 * once in onCreate, then wires three listeners. The fill-in button opens AccountInformation, the
 * return icon closes the screen, and the main icon picks its destination from the token.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;

/**
 * 
 * 完善信息
 *
 */
public class PerfectInformation extends Activity{
	private Button fillin_bt=null;
	private ImageView main_iv,return_iv;
	private SharedPreferences preference;
	private String name;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfectinformation);

		preference = getSharedPreferences("test", PerfectInformation.this.MODE_PRIVATE);
		// The token is read only here, so a login or logout that happens while this screen is open
		// is not seen by the main icon.
		name = preference.getString("MyValue", "");
		fillin_bt=(Button)findViewById(R.id.fillin_bt);
		return_iv=(ImageView)findViewById(R.id.return_iv);
		main_iv=(ImageView)findViewById(R.id.main_iv);
		fillin_btClick();
		return_ivClick();
		main_ivClick();
	}
	private void main_ivClick() {
		main_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-empty token leads to Homepage; an empty one, including when nothing was
				// stored, leads to MainActivity.
				if(name.length()>0){
			  	    Intent intent=new Intent();
			    	intent.setClass(PerfectInformation.this, Homepage.class);
			    	startActivity(intent);
			    	finish();
					}
					else{
						Intent intent=new Intent();
						intent.setClass(PerfectInformation.this,MainActivity.class);
			    		startActivity(intent);
			    		finish();
					}
			}
		});
	}
	private void return_ivClick() {
		return_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//点击跳转到添加账号信息界面
	private void fillin_btClick() {
		fillin_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// This screen finishes after the launch, so back from AccountInformation skips it.
				intent.setClass(PerfectInformation.this, AccountInformation.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
