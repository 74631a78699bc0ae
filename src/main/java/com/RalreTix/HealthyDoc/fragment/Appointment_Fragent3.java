/*
 * Inflates its layout once and reuses it whenever the view is recreated, detaching it from any
 * earlier parent first. It then reads the projecturl argument into httpurl and logs it, and a
 * missing argument becomes the text "null".
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.com.moqiankejijiankangdang.R;

@SuppressLint("NewApi")
public class Appointment_Fragent3 extends Fragment{
	private View myView;
	private String projecturl;
	private String httpurl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.appointment_fragent3, null);
	 

		}
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) { // 此myView对象已经被用了，要把它释放出来
			parent.removeView(myView);
		}
		GainValue();
		return myView;
	}
	private void GainValue() {
		httpurl = "" + getArguments().get("projecturl");
		Log.e("第三个页面projecturl", httpurl);
	}


}
