/*
 * Shows the mailing-details layout under a translucent status bar. initView looks up the courier,
 * waybill, recipient, phone and address views, and the only click handler is on the back image,
 * which finishes the activity.
 */
package com.RalnoLix.HealthyDoc.HealthyFiles;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

/**
*   查看邮寄信息
*/
public class ShowMailMessage extends Activity implements OnClickListener {
	private ImageView return_img;//返回
	private TextView expressage_tv;//选择内容
	private TextView ordernum_tv;//运单号
	private TextView name_tv;//收件人姓名
	private TextView phonenum_tv;//联系手机
	private TextView address_tv;//详细地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showmailmessage);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//半透明状态栏
		initView();
		OnClick();
	}
	private void OnClick() {
		return_img.setOnClickListener(this);
	}
	/**
	 * These lookups must come after setContentView in onCreate, because findViewById searches the
	 * layout set there.
	 */
	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
		expressage_tv = (TextView) findViewById(R.id.expressage_tv);
		ordernum_tv = (TextView) findViewById(R.id.ordernum_tv);
		name_tv = (TextView) findViewById(R.id.name_tv);
		phonenum_tv = (TextView) findViewById(R.id.phonenum_tv);
		address_tv = (TextView) findViewById(R.id.address_tv);
	}
		@Override
		public void onClick(View v) {
			// Only return_img is registered with this listener, so the default branch is not
			// reached from this screen's own views.
			switch (v.getId()) {
			// 返回按钮
			case R.id.return_img:
				finish();
				break;
			default:
				break;
				
			}
			
		}
		
	}
