/*
 * Shows a location screen with a back icon, a current-location text and a selected-location row.
 * Tapping any of the three only closes the screen and sets no result for the caller.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

public class Position extends Activity implements View.OnClickListener {
	private ImageView return_img;
	private TextView current_tv;
	private RelativeLayout selected_lin;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		initView();
		Onclick();
		
		Intent intent = getIntent();
		String cityname = intent.getStringExtra("cityname");
	}
	
	private void Onclick() {
		return_img.setOnClickListener(this);
		current_tv.setOnClickListener(this);
		selected_lin.setOnClickListener(this);
	}

	private void initView() {
		return_img=(ImageView) findViewById(R.id.return_img);
		current_tv=(TextView) findViewById(R.id.current_tv);
		selected_lin = (RelativeLayout) findViewById(R.id.selected_lin);
	}

	@Override
	public void onClick(View v) {
		// Every registered view ends in finish(), and no other view has this listener, so no
		// default branch is needed.
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;
		case R.id.current_tv:
			finish();
			break;
		case R.id.selected_lin:
			finish();
			break;
		}
		
	}

}
