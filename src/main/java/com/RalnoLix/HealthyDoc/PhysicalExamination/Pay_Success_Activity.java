/*
 * Shows the payment-success screen with two links: one returns to MainPage, the other opens
 * AuditOrder with the order URL that came in as the "urlhttp" extra. One Intent field serves both
 * links, so an extra set by one click remains on it for later clicks.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.BaseActivity;
import com.com.moqiankejijiankangdang.R;

//支付成功后的界面
public class Pay_Success_Activity extends BaseActivity implements OnClickListener {

	private TextView return_tv ,see_order_tv = null;
	/**
	 * Reused for every click, so after "see order" has added "url", a later return to MainPage
	 * carries that extra too.
	 */
	Intent intent = new Intent();
	private String urlhttp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
		initview();
		initdata();
		initlistener();
		// Read after the listeners are set, which still works because the value is only used at
		// click time.
		urlhttp = getIntent().getStringExtra("urlhttp");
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
			Log.e("是否被点击", "点击了");
			// Starts MainPage without finishing this screen.
			intent.setClass(this, MainPage.class);
			startActivity(intent);
			break;
		case R.id.see_order_tv:
			intent.putExtra("url", urlhttp);
			intent.setClass(this, AuditOrder.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
