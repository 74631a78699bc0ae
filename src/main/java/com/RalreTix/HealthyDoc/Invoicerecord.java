/*
 * Shows the invoice record screen by inflating its layout; it does nothing else.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.os.Bundle;

import com.com.moqiankejijiankangdang.R;

/**
 * 开票记录界面
 * 
 */

public class Invoicerecord extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoicerecord);

	}

}
