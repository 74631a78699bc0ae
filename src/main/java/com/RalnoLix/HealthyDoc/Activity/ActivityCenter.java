/*
 * Screen that only shows the activitycenter layout and adds no behaviour of its own.
 */
package com.RalnoLix.HealthyDoc.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.com.moqiankejijiankangdang.R;

public class ActivityCenter extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitycenter);
	}
}
