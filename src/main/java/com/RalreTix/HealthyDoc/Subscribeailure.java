/*
 * Shows the booking-failure screen by setting its layout; it has no other behaviour.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.os.Bundle;

import com.com.moqiankejijiankangdang.R;

public class Subscribeailure extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscribeailure);

	}
}
