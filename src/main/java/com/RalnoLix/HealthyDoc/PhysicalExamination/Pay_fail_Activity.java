/*
 * Shows the payment-failure screen with two actions: one goes back to MainPage, and the other
 * opens AuditOrder with the order URL that arrived under the "urlhttp" extra.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.BaseActivity;
import com.com.moqiankejijiankangdang.R;

public class Pay_fail_Activity extends BaseActivity implements View.OnClickListener {
	private TextView return_tv, see_order_tv = null;
	private String urlhttp;

	/**
	 * A single Intent is reused by both actions, so extras put on it by one click stay on it for
	 * any later launch.
	 */
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_failure);
		initview();
		initdata();
		initlistener();
		// This is read after the listeners are attached, which works because clicks can only
		// arrive after onCreate returns.
		urlhttp=getIntent().getStringExtra("urlhttp");
	}

	@Override
	public void initview() {
		return_tv = (TextView) findViewById(R.id.return_tv);
		see_order_tv = (TextView) findViewById(R.id.see_order_tv);

	}

	@Override
	public void initdata() {

	}

	@Override
	public void initlistener() {
		return_tv.setOnClickListener(this);
		see_order_tv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_tv:
			intent.setClass(this, MainPage.class);
			startActivity(intent);
			break;
		case R.id.see_order_tv:
			// AuditOrder receives the order URL under the key "url", not "urlhttp".
			intent.putExtra("url", urlhttp);
			intent.setClass(this, AuditOrder.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}
}
