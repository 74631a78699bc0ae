/*
 * Shows the orderfragment layout, inflating it only once and reusing that same view on later
 * onCreateView calls; mainPart runs only on that first inflation.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.com.moqiankejijiankangdang.R;

public class OrderFragment extends Fragment {
	
	private View myview;

	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,Bundle savedInstanceState) 
	{
		if(myview==null)
		{
			myview = LayoutInflater.from(getActivity()).inflate(R.layout.orderfragment, null);
			mainPart();
		}
		
		// A reused view may still sit in its old container, and adding a view that already has a
		// parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) myview.getParent();
		if (parent != null) 
		{
			parent.removeView(myview);
		}
		
		return myview;
	}

	private void mainPart() 
	{
		
		
	}





}
