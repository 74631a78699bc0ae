/*
 * Shows the payment-method layout; the onCreate hooks initview, initdata and initlistener, and
 * onClick, all have empty bodies, so it binds no views or listeners.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.os.Bundle;
import android.view.View;

import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.BaseActivity;
import com.com.moqiankejijiankangdang.R;

//支付方式界面
public class Pay_Ment_Method_Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method);
		initview();
		initdata();
		initlistener();
	}
	@Override
	public void initview() {
		
	}
	@Override
	public void initdata() {
		
	}
	@Override
	public void initlistener() {
		
	}
	@Override
	public void onClick(View v) {
		
	}
}
