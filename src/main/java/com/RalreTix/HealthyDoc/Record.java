/*
 * Entry screen for test records: the add button opens NewTestRecord, the back icon finishes, and
 * the home icon goes to Homepage or MainActivity depending on whether the "test" preferences hold
 * a non-empty "MyValue" login token. Each click reads the token again, so a logout done on another
 * screen is seen the next time a button is tapped.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.moqiankejijiankangdang.R;

public class Record extends Activity {
	private TextView addrecord_tv=null;
	private ImageView mainreturn_iv;
	private ImageView mainpage_iv=null;
	private LinearLayout back_line;
	private LinearLayout into_line=null;
	private Intent to;
	private String name;
	private SharedPreferences preference; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record);
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", MODE_PRIVATE);
		addrecord_tv=(TextView) findViewById(R.id.addrecord_tv);
		mainreturn_iv=(ImageView) findViewById(R.id.mainreturn_iv);
		mainpage_iv=(ImageView) findViewById(R.id.mainpage_iv);
		addrecord();
		mainreturn();
		mainpage();
		
	}
	
	private void mainpage() {
		mainpage_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read on click rather than in onCreate so the check reflects the current login
				// state; a non-empty token goes to Homepage and an empty one to MainActivity.
				name = preference.getString("MyValue", "");
				// Logs only a mask when a token exists, never the token itself.
				Log.e("存储的值为", name.length() > 0 ? "***" : "");
				if (name.length()>0) {
					to=new Intent();
					to.setClass(Record.this, Homepage.class);
					startActivity(to);
					finish();
				}else {
					to=new Intent();
					to.setClass(Record.this, MainActivity.class);
					startActivity(to);
					finish();
				
				}
			}
		});
	}

	private void mainreturn() {
		mainreturn_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void addrecord() {
		addrecord_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = preference.getString("MyValue", "");
				Log.e("存储的值为", name.length() > 0 ? "***" : "");
				// NewTestRecord starts whether or not a token exists; an empty token only adds a
				// reminder toast on top of it.
				to=new Intent();
				to.setClass(Record.this, NewTestRecord.class);
				startActivity(to);
				if (name.length()==0) {
					Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
