/*
 * Offers five buttons, each opening a different screen of the examination flow. One Intent field
 * is shared: each click retargets it with setClass and starts it. The intent never has extras
 * added, so the opened screens receive no data from here.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.com.moqiankejijiankangdang.R;

/**
 * 修改信息
 *
 */
public class UpdataHospitalDetails extends Activity implements View.OnClickListener {
	private Button mybt1, mybt2, mybt3,mybt4;
	private Button mybt5 = null;
	
	/**
	 * Reused for every button. setClass replaces the previous target, so the last click decides
	 * which screen opens.
	 */
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatahospitaldetails);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		
		initView();
		OnClick();

	}

	private void OnClick() {
		mybt1.setOnClickListener(this);
		mybt2.setOnClickListener(this);
		mybt3.setOnClickListener(this);
		mybt4.setOnClickListener(this);
		mybt5.setOnClickListener(this);
		
	}

	private void initView() {
		mybt1 = (Button) findViewById(R.id.mybt1);
		mybt2 = (Button) findViewById(R.id.mybt2);
		mybt3 = (Button) findViewById(R.id.mybt3);
		mybt4 = (Button) findViewById(R.id.mybt4);
		mybt5 = (Button) findViewById(R.id.mybt5);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybt1:
			// Reusing the same Intent is safe only while no extras are put on it, since extras
			// would carry over to later clicks.
			intent.setClass(this, HospitalParticulars.class);
			startActivity(intent);
			break;
		case R.id.mybt2:
			intent.setClass(this, FillMessage.class);
			startActivity(intent);
			break;
		case R.id.mybt3:
			intent.setClass(this, OrderDetails.class);
			startActivity(intent);
			break;
		case R.id.mybt4:
			intent.setClass(this, HospitalInformation.class);
			startActivity(intent);
			break;
		case R.id.mybt5:
			intent.setClass(this, Hospital.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
