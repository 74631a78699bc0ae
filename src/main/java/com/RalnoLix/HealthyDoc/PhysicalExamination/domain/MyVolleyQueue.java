/*
 * Keeps one Volley request queue per process, built lazily from the first Activity passed in and
 * shared by every later caller.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.domain;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyVolleyQueue {

	public static RequestQueue mqueue;
	public static RequestQueue getinstence(Activity activity){
		if(mqueue==null){
			mqueue= Volley.newRequestQueue(activity);
		}
		return mqueue;
	}
}
