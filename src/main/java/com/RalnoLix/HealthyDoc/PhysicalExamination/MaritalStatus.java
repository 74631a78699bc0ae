/*
 * Shows a two-row list of marital status labels. Tapping a row sends that label back to the caller
 * under "maritalstatus" with result code 123 and closes the screen. A "city" extra from the
 * launching intent is read into a field.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 用来显示婚姻状况的Activity
 */
public class MaritalStatus extends Activity implements AdapterView.OnItemClickListener {
	private ListView maritalstatus_listview = null;
	private String marital[] = { "已婚", "未婚" };// 婚姻状况数据
	private List<HashMap<String, String>> data;

	private String city;// 用来获取上一级传递过来的城市名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maritalstatus);

		initView();// 初始化控件
		OnClick();// 初始化点击

		// Rows follow the order of the marital array under the key "maritals", so a list position
		// maps straight back to its label.
		data = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < marital.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("maritals", marital[i]);
			data.add(map);
		}
		MyAdapter myAdapter = new MyAdapter(data);// 把数据传入适配器
		maritalstatus_listview.setAdapter(myAdapter);// 设置适配器

		Intent intent = getIntent();
		city = intent.getStringExtra("city");
	}

	private void OnClick() {
		maritalstatus_listview.setOnItemClickListener(this);
	}

	private void initView() {
		maritalstatus_listview = (ListView) findViewById(R.id.maritalstatus_listview);
	}

	/**
	 * Binds each map's "maritals" text to a row view. Row views are recycled through a ViewHolder
	 * stored in the view's tag.
	 */
	class MyAdapter extends BaseAdapter {
		List<HashMap<String, String>> lists;

		public MyAdapter(List<HashMap<String, String>> lists) {
			this.lists = lists;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				// Views are inflated only when there is no recycled convertView; otherwise the
				// cached holder is reused.
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.maritalstatus_listview_item, null);
				viewholder = new ViewHolder();
				viewholder.marital_tv = (TextView) convertView
						.findViewById(R.id.marital_tv);// 文字描述
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.marital_tv.setText(lists.get(position).get("maritals"));

			return convertView;

		}

		class ViewHolder {
			TextView marital_tv;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.putExtra("maritalstatus", data.get(position).get("maritals"));
		// The result code is 123 rather than RESULT_OK, so callers must check for 123 to read the
		// choice.
		setResult(123, intent);
		finish();
	}
}
