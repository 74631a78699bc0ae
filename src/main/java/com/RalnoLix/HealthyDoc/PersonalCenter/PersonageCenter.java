/*
 * Shows the personal-center screen by inflating the personagecenterupdate layout, with no state or
 * logic of its own.
 */
package com.RalnoLix.HealthyDoc.PersonalCenter;

import android.app.Activity;
import android.os.Bundle;

import com.com.moqiankejijiankangdang.R;

public class PersonageCenter extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personagecenterupdate);
	}
}
