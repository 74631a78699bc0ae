/*
 * Shows a message to the user as a long-duration toast over the given activity.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
	public static void ToastInfo(Activity activity,String info){
		Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
	}
}
