/*
 * Shows a completed order screen; its only wired action is the invoice text, which opens
 * OpenInvoice and closes this screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/** 
 *@项目名称: 体检档 
 *@功能说明: 已完成订单
 */
public class Accomplishorder extends Activity {
	/** 查看报告 **/
	private Button checkreport_bt = null;
	/** 开具发票 **/
	private TextView openbill_tv = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accomplishorder);
		openbill_tv = (TextView) findViewById(R.id.openbill_tv);
		openbill();
	}
	private void openbill() {
		openbill_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen is finished right after starting OpenInvoice, so back navigation
				// skips it.
				Intent to = new Intent();
				to.setClass(Accomplishorder.this, OpenInvoice.class);
				startActivity(to);
				finish();
			}
		});
	}
}
