/*
 * Displays the test-report upload screen, with a back icon as the only wired control.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;

/**
 * 上传检查报告
 *
 */
public class UploadingTestReport extends Activity implements View.OnClickListener{
	private ImageView return_img=null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadingtestreport);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		initView();
		OnClick();

	}

	private void OnClick() {
		return_img.setOnClickListener(this);
	}

	private void initView() {
		 return_img=(ImageView) findViewById(R.id.return_img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			// Closing the screen sets no result for the caller.
			finish();
			
			break;

		default:
			break;
		}
		
	}

	

}
