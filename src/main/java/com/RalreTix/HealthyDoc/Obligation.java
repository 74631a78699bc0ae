/*
 * Pending-payment screen: onCreate binds the views, then wires three listeners. The pay button
 * opens Clearing and the home icon opens Homepage, while the return icon only closes this screen.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;

/**
 * 
 *待付款
 *
 */
public class Obligation extends Activity{
	private ListView obligation_lv=null;
	private ImageView homepage_iv,returns_iv;
	private Button pay_bt=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.obligation);
		pay_bt=(Button)findViewById(R.id.pay_bt);
		obligation_lv=(ListView)findViewById(R.id.obligation_lv);
		homepage_iv=(ImageView)findViewById(R.id.homepage_iv);
		returns_iv=(ImageView)findViewById(R.id.returns_iv);
		
		PayMoney();
		Homepage();
		Returns();
	}
	//销毁当前页面
		private void Returns() {
			returns_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	//进入到主页
		private void Homepage() {
			homepage_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(Obligation.this, Homepage.class);
					startActivity(intent);
					// Finishing after the launch keeps this screen off the back stack under
					// Homepage.
					finish();
				}
			});
		}
		//进入到支付页面
		private void PayMoney() {
			pay_bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(Obligation.this, Clearing.class);
					startActivity(intent);
					// Because this screen finishes, pressing back from Clearing does not return
					// here.
					finish();
				}
			});
		}
}
