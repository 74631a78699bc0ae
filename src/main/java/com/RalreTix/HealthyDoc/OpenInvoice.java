/*
 * Invoice screen whose only action is the submit button, which opens Invoicerecord and finishes
 * this screen so that back does not return to it.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.com.moqiankejijiankangdang.R;

/**
 * 
 *  开具发票1
 *
 */
public class OpenInvoice extends Activity{
	private Button submit_bt=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openinvoice);
		submit_bt=(Button)findViewById(R.id.submit_bt);
		submit();
	}
	private void submit() {
		submit_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(OpenInvoice.this, Invoicerecord.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
