/*
 * Contact screen: it shows an underlined phone number that opens the dialer when tapped. A home
 * image opens Homepage and closes this screen, and a back image just closes it.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

// 联系我们
public class RelationMe extends Activity {

	private TextView phone_tv = null;
	private ImageView homepage_iv = null, returns_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relationme);
		// Views must be found before the click setters below use them.
		initView();
		returns_ivClick();
		homepage_ivClick();
		// Html.fromHtml renders the <u> tag as an underline, marking the number as tappable.
		phone_tv.setText(Html.fromHtml("<u>000-00000000</u>"));
		Phone_tvClick();
	}

	// 拨打电话
	private void Phone_tvClick() {
		phone_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and needs no
				// permission at run time.
				startActivity(new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel://000-00000000")));
			}
		});
	}

	private void initView() {
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		homepage_iv = (ImageView) findViewById(R.id.homepage_iv);
		returns_iv = (ImageView) findViewById(R.id.returns_iv);
	}

	// 主页按钮
	private void homepage_ivClick() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RelationMe.this, Homepage.class);
				startActivity(intent);
				RelationMe.this.finish();
			}
		});
	}

	// 返回键
	private void returns_ivClick() {
		returns_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No new activity is started; whatever is below this screen in the back stack
				// shows again.
				RelationMe.this.finish();
			}
		});
	}
}
