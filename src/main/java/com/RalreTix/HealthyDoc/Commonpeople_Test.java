/*
 * Shows a single contact: reads the values CommonPeople put in the launching Intent, shows them in
 * six text views, and lets the user go back, go home, or open CompilePeople to edit. onCreate's
 * order matters: InitView must bind the views before the click setters and AddMessage use them,
 * and ReceiveMessage must fill the fields before AddMessage shows them.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

public class Commonpeople_Test extends Activity {
	private ImageView setreturns_iv = null;// 返回按钮
	private ImageView homepage_iv = null;// 主页按钮
	private TextView peoplenames_tv = null;// 姓名
	private TextView peoplesexs_tv = null;// 性别
	private TextView marriages_tv = null;// 婚姻状况
	private TextView peopleages_tv = null;// 年龄
	private TextView idcards_tv = null;// 身份证号码
	private TextView phonenums_tv = null;// 电话号码

	private TextView compile_tv = null;// 编辑按钮
	private String age;
	private String sex;
	private String identity;
	private String is_married;
	private String mobile_phone;
	private String name;
	private String urlhttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonpeople_test);
		InitView();// 初始化
		SetReturns_ivClick();// 返回按钮
		HomePage_ivClick();// 主页按钮
		ReceiveMessage();// 接收消息
		AddMessage();// 添加数据
		Compile_tvClick();// 编辑按钮
	}

	/**
	 * 编辑按钮
	 */
	private void Compile_tvClick() {
		// The edit screen receives the same seven extras this screen got, including urlhttp, the
		// contact's own URL; finish() drops this screen so Back from editing does not return to
		// it.
		compile_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("age", age);// 年龄
				intent.putExtra("sex", sex);// 性别
				intent.putExtra("identity", identity);// 身份证
				intent.putExtra("is_married", is_married);// 是否结婚
				intent.putExtra("mobile_phone", mobile_phone);// 手机号
				intent.putExtra("name", name);// 姓名
				intent.putExtra("urlhttp", urlhttp);// 网址
				intent.setClass(Commonpeople_Test.this, CompilePeople.class);
				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * 添加数据
	 */
	private void AddMessage() {
		// An extra missing from the Intent leaves its field null, and setText(null) shows an empty
		// view rather than failing.
		peoplenames_tv.setText(name);
		peoplesexs_tv.setText(sex);
		marriages_tv.setText(is_married);
		peopleages_tv.setText(age);
		idcards_tv.setText(identity);
		phonenums_tv.setText(mobile_phone);
	}

	/**
	 * 接收消息
	 */
	private void ReceiveMessage() {
		Intent intent = getIntent();

		// Each key matches one that CommonPeople puts in its Intent; getStringExtra returns null
		// for any key that is not present.
		age = intent.getStringExtra("age");
		sex = intent.getStringExtra("sex");
		identity = intent.getStringExtra("identity");
		is_married = intent.getStringExtra("is_married");
		mobile_phone = intent.getStringExtra("mobile_phone");
		name = intent.getStringExtra("name");
		urlhttp = intent.getStringExtra("urlhttp");
		Log.e("获取传过来的数据", age + sex + identity + is_married + mobile_phone
				+ name + urlhttp);

	}

	/**
	 * 初始化
	 */
	private void InitView() {
		setreturns_iv = (ImageView) findViewById(R.id.setreturns_iv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		peoplenames_tv = (TextView) findViewById(R.id.peoplenames_tv);
		peoplesexs_tv = (TextView) findViewById(R.id.peoplesexs_tv);
		marriages_tv = (TextView) findViewById(R.id.marriages_tv);
		peopleages_tv = (TextView) findViewById(R.id.peopleages_tv);
		idcards_tv = (TextView) findViewById(R.id.idcards_tv);
		phonenums_tv = (TextView) findViewById(R.id.phonenums_tv);
		compile_tv = (TextView) findViewById(R.id.compile_tv);
	}

	/**
	 * 返回按钮
	 */
	private void SetReturns_ivClick() {
		setreturns_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 主页按钮
	 */
	private void HomePage_ivClick() {
		// Home opens Homepage and finishes this screen, so Back from the home page does not return
		// here.
		homepage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Commonpeople_Test.this,Homepage.class );
				startActivity(intent);
				finish();
			}
		});

	}
}
