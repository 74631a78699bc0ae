/*
 * Adapter that turns a list of hospital beans into rows. Each row shows the hospital name with a
 * technical-support suffix, a package label derived from fit_gender, and up to three tags in three
 * fixed text views. insetdata replaces the backing list and refreshes, and getView reuses recycled
 * rows through a ViewHold stored in the view's tag.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.hospital;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

public class InListViewAdapter extends BaseAdapter {
	private List<hospital> lists;

	private Activity mactivity;
	/**
	 * Label for the row being bound. It is a field, so a fit_gender matching none of the five
	 * cases shows the previous row's label, or null on the first row.
	 */
	private String combo_name;

	public InListViewAdapter(Activity mactivity) {
		this.mactivity = mactivity;
		lists = new ArrayList<hospital>();
	}

	/**
	 * Keeps the caller's list by reference; null becomes an empty list, so getCount never
	 * dereferences null.
	 */
	public void insetdata(List<hospital> lists) {
		if (lists == null) {
			this.lists = new ArrayList<hospital>();
		} else {
			this.lists = lists;
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHold vh;
		// A row is inflated only when no recycled view is given; otherwise the holder from the tag
		// is reused, which is why every visibility below is set explicitly.
		if (view == null) {
			vh = new ViewHold();
			view = View.inflate(mactivity, R.layout.in_list_item, null);
			vh.hospitalname_tv = (TextView) view
					.findViewById(R.id.technology_providing_tv);
			vh.medicine_text = (TextView) view.findViewById(R.id.medicine_text);
			vh.medicine_chinese_text = (TextView) view
					.findViewById(R.id.medicine_chinese_text);
			vh.gynaecology_text = (TextView) view
					.findViewById(R.id.gynaecology_text);
			vh.tv_sex_combo = (TextView) view.findViewById(R.id.tv_sex_combo);
			view.setTag(vh);
		} else {
			vh = (ViewHold) view.getTag();
		}
		hospital hospital = lists.get(position);
		String hospital_name = hospital.getHospital_name();
		vh.hospitalname_tv.setText(hospital_name + "提供技术支持");

		String fit_gender = hospital.getFit_gender();
		Log.d("fit_gender", fit_gender);
		if ((fit_gender.equals("male"))) {

			combo_name = "男性套餐";

		} else if ((fit_gender.equals("general"))) {

			combo_name = "通用套餐";

		} else if ((fit_gender.equals("female"))) {

			combo_name = "女性套餐";

		} else if ((fit_gender.equals("unmarried_female"))) {

			combo_name = "未婚女性套餐"; 

		} else if ((fit_gender.equals("married_female"))) {

			combo_name = "已婚女性套餐";

		}
		vh.tv_sex_combo.setText(combo_name);

		List<String> tags = hospital.getTags();
		// The three size checks are independent. Trace with two tags: the first else hides the
		// second and third views, the second block shows the first two with tags 0 and 1, and the
		// last check does nothing, so the third stays hidden. With three tags the else branches
		// hide views that the last block shows again.
		if (tags.size() == 0) {
			vh.medicine_text.setVisibility(View.INVISIBLE);
			vh.medicine_chinese_text.setVisibility(View.INVISIBLE);
			vh.gynaecology_text.setVisibility(View.INVISIBLE);
		}
		if (tags.size() == 1) {
			vh.medicine_text.setVisibility(View.VISIBLE);
			vh.medicine_text.setText(tags.get(0));
			vh.medicine_chinese_text.setVisibility(View.INVISIBLE);
		
		} else {
			vh.medicine_chinese_text.setVisibility(View.INVISIBLE);
			vh.gynaecology_text.setVisibility(View.INVISIBLE);

		}
		if (tags.size() == 2) {
			vh.medicine_text.setVisibility(View.VISIBLE);
			vh.medicine_text.setText(tags.get(0));
			vh.medicine_chinese_text.setVisibility(View.VISIBLE);
			vh.medicine_chinese_text.setText(tags.get(1));
		
		} else {
			vh.gynaecology_text.setVisibility(View.INVISIBLE);

		}
		if (tags.size() == 3) {
			vh.medicine_text.setVisibility(View.VISIBLE);
			vh.medicine_chinese_text.setVisibility(View.VISIBLE);
			vh.gynaecology_text.setVisibility(View.VISIBLE);

			vh.medicine_text.setText(tags.get(0).toString());
			vh.medicine_chinese_text.setText(tags.get(1));
			vh.gynaecology_text.setText(tags.get(2));

		}
		return view;
	}

	/**
	 * Caches the row's text views so findViewById runs once per inflated row.
	 */
	class ViewHold {

		TextView hospitalname_tv;

		TextView medicine_text;
		TextView medicine_chinese_text;
		TextView gynaecology_text;
		TextView tv_sex_combo;

	}
}
