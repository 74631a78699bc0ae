/*
 * Shows the compilepeople layout with a back button and a home button, both routed through one
 * onClick that switches on the view id. A nested BaseAdapter can supply grid_item cells for a list
 * of string maps, reusing each cell through a view holder stored in its tag.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.List;

public class CompileImage extends Activity implements View.OnClickListener {
	private ImageView mainreturn_iv = null;// 返回按钮
	private ImageView mainpage_iv = null;// 主页按钮
	private GridView mygridview=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compilepeople);
		InitView();// 初始化
		InitEvevt();// 单击事件

	}

	private void InitEvevt() {
		mainreturn_iv.setOnClickListener(this);
		mainpage_iv.setOnClickListener(this);

	}

	private void InitView() {
		mainreturn_iv = (ImageView) findViewById(R.id.mainreturn_iv);
		mainpage_iv = (ImageView) findViewById(R.id.mainpage_iv);
		mygridview=(GridView) findViewById(R.id.mygridview);

	}

	/**
	 * One listener serves both buttons; any other view id falls to default and does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		// 返回按钮
		case R.id.mainreturn_iv:
			this.finish();
			break;
		// 首页按钮
		case R.id.mainpage_iv:
			Intent intent = new Intent();
			intent.setClass(this, Homepage.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Adapter over a list of string maps; getItem and getItemId both return the position itself,
	 * not the map at that position.
	 */
	class MyAdapter extends BaseAdapter{
		List<HashMap<String, String>> lists;
		public MyAdapter(List<HashMap<String, String>> lists) {
			this.lists=lists;
		}
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			Viewholder viewholder=null;
			// A null contentView means no recycled cell, so a new grid_item is inflated and its
			// holder stored in the tag; a recycled cell reuses that holder instead of looking the
			// icon up again.
			if (contentView==null) {
				contentView=LayoutInflater.from(getApplicationContext()).inflate(R.layout.grid_item, null);
				viewholder=new Viewholder();
				viewholder.icon=(ImageView) contentView.findViewById(android.support.v7.appcompat.R.id.icon);
				contentView.setTag(viewholder);
			}
			else{
				viewholder=(Viewholder) contentView.getTag();
			}
			return contentView;
		}
		class Viewholder{
			ImageView icon;
		}
		
	}
}
