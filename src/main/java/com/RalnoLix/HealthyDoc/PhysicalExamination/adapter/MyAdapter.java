/*
 * Adapter that lists common contact beans with name, age, phone, gender and a marriage text, plus
 * an icon chosen by gender. Each row's delete and edit areas forward the row position to the
 * Onclick listener installed through setOnClick, and the owner resolves that position against its
 * own data. setdata replaces the list and refreshes the view.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.bean.CommonPeopleBean;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
	private Activity mActivity;
	List<CommonPeopleBean> lists;

	/**
	 * Callback for the row actions; both methods receive the adapter position of the tapped row.
	 */
	public interface Onclick {
		void delete(int position);

		void edit_info(int position);
	}

	/**
	 * Must be set before any delete or edit area is tapped, because the click handlers call it
	 * without a null check.
	 */
	public Onclick mOnclick;

	public void setOnClick(Onclick listener) {
		this.mOnclick = listener;
	}

	public MyAdapter(Activity mActivity) {
		this.mActivity = mActivity;
		lists = new ArrayList<CommonPeopleBean>();
	}

	/**
	 * Keeps the caller's list by reference; null becomes an empty list, so getCount and getView
	 * never see null.
	 */
	public void setdata(List<CommonPeopleBean> lists) { 
		if (lists == null) {
			this.lists = new ArrayList<CommonPeopleBean>();
		} else {
			this.lists = lists;
		}

		this.notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		return lists.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean, so a caller that needs the
		// contact must index lists itself.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		Viewholder viewholder;
		// Inflates only when no recycled view is offered; a recycled row brings its Viewholder
		// back through the tag.
		if (convertview == null) {
			convertview = LayoutInflater.from(mActivity).inflate(
					R.layout.manager_contact_people_lv_item, null);
			viewholder = new Viewholder();
			viewholder.name_tv = (TextView) convertview
					.findViewById(R.id.names_tv);
			viewholder.tv_phone = (TextView) convertview
					.findViewById(R.id.tv_contact_people_phone);
			viewholder.tv_age = (TextView) convertview
					.findViewById(R.id.tv_age);
			viewholder.tv_sex = (TextView) convertview
					.findViewById(R.id.tv_issex);
			viewholder.tv_ismarry = (TextView) convertview
					.findViewById(R.id.tv_islove);
			viewholder.rl_edit_infotion = (RelativeLayout) convertview
					.findViewById(R.id.rl_edit_infotion);
			viewholder.rl_delete = (RelativeLayout) convertview
					.findViewById(R.id.rl_delete);
			viewholder.ri_yuan_image = (ImageView) convertview
					.findViewById(R.id.ri_yuan_image);
			convertview.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertview.getTag();
		}

		final CommonPeopleBean bean = lists.get(position);
		viewholder.name_tv.setText(bean.getName());
		viewholder.tv_age.setText(bean.getAge());
		String love = bean.getIs_married(); 
		// The suffix is appended with no separator, and a null value prints as "null" followed by
		// the suffix.
		viewholder.tv_ismarry.setText(love + "性生活史");
		viewholder.tv_phone.setText(bean.getMobile_phone());
		viewholder.tv_sex.setText(bean.getGender());
		String sex = bean.getGender();
		// Listeners are replaced on every bind so that a recycled row reports its current
		// position, not the one it was first created for.
		viewholder.rl_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnclick.delete(position);
			}
		});
		viewholder.rl_edit_infotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnclick.edit_info(position);
			}
		});
		// Only "男" and "女" change the icon; an empty or other gender leaves whatever background
		// the recycled view already had.
		if (!TextUtils.isEmpty(sex)) {
			if (sex.equals("男")) {

				viewholder.ri_yuan_image
						.setBackgroundResource(R.drawable.nanxing_icon_glcyr);

			} else if (sex.equals("女")) {

				viewholder.ri_yuan_image
						.setBackgroundResource(R.drawable.nvxing_icon_glcyr);

			}
		}

		return convertview;
	}

	/**
	 * Holds the row's views so their lookups happen once per inflated row.
	 */
	class Viewholder {
		TextView name_tv, tv_phone, tv_age, tv_ismarry, tv_sex;
		RelativeLayout rl_edit_infotion, rl_delete;
		ImageView ri_yuan_image;

	}
}
