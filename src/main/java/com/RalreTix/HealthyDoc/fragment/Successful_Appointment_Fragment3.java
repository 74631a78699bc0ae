/*
 * Shows a fixed page with no data loading. The layout is inflated once and cached in myView, and
 * on each later creation that same view is detached from its old parent and returned.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.com.moqiankejijiankangdang.R;

/**
 * 预约成功页fragment3
 * 
 **/

@SuppressLint("NewApi")
public class Successful_Appointment_Fragment3 extends Fragment {
	private View myView;// 引用自身

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(R.layout.successfulappointment_fragment3, null);
		}
		// A view can have only one parent, so it is removed from the previous container first.
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) {
			parent.removeView(myView);
		}

		return myView;
	}

}
