/*
 * Activity that only shows the cancelfailure layout, with no other behaviour and no use of intent
 * extras.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.os.Bundle;

import com.com.moqiankejijiankangdang.R;

public class CancelFailure extends Activity{
	/**
	 * 取消失败界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancelfailure);
	}

}
