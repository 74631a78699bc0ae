/*
 * Shows the pictures of one report in a grid. onCreate wires the two header buttons, takes the
 * List_bean passed in the launching intent under "bean" and keeps its Picture_bean list in data.
 * MyAdapter reads data for its count and rows; each row downloads its picture through the shared
 * Volley queue and sets it as the image view's background.
 */
package com.RalreTix.HealthyDoc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.List_bean;
import com.RalreTix.HealthyDoc.bean.Picture_bean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.List;

/**
 * 详细报告页面
 */
public class DetailedReport extends Activity {
	private ImageView mainreturn_iv;
	private ImageView mainpage_iv = null;
	private GridView mygridview = null;
	private List<Picture_bean> data;
	private List_bean list_bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailedreport);
		initView();
		MainPage_ivClick();
		MainReturn_ivClick();
		// The launching intent must carry a serializable List_bean under "bean", since its data
		// list is read straight after.
		list_bean = (List_bean) this.getIntent().getSerializableExtra("bean");
		data = list_bean.getData();

		for (Picture_bean picture_bean : data) {
			Log.e("是否传过来有数据", picture_bean.getPicture());
		}

		mygridview.setAdapter(new MyAdapter());

	}

	/**
	 * 主页按键，跳转到首页
	 */
	private void MainReturn_ivClick() {
		mainpage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DetailedReport.this, Homepage.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * 返回按键，跳转到检测记录页面
	 */
	private void MainPage_ivClick() {
		mainreturn_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(DetailedReport.this, NewTestRecord.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mainreturn_iv = (ImageView) findViewById(R.id.mainreturn_iv);
		mainpage_iv = (ImageView) findViewById(R.id.mainpage_iv);
		mygridview = (GridView) findViewById(R.id.mygridview);
	}

	/**
	 * 适配器
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null picture list gives an empty grid rather than a failure.
			return data == null ? 0 : data.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A row view is inflated only when none is offered for reuse; otherwise its holder
			// comes back from the tag set below.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.detailereport_listview, null);
				holder = new ViewHolder();
				holder.image_item = (ImageView) convertView
						.findViewById(R.id.image_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Log.e("是否有数据", data.get(position).getPicture());
			// The final copy lets the callback reach the holder; the image view is tagged with its
			// current address so a recycled view ignores a picture meant for an earlier row.
			final String url = data.get(position).getPicture();
			holder.image_item.setTag(url);
			final ViewHolder holder1 = holder;
			// Every getView call enqueues a fresh download, recycled rows included. Width and
			// height limits of 0 ask Volley for the image at full size, and RGB_565 keeps two
			// bytes per pixel with no alpha.
			final ImageRequest imageRequest = new ImageRequest(data.get(
					position).getPicture(),
					new Response.Listener<Bitmap>() {

						@Override
						@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
						public void onResponse(Bitmap response) {
							if (!url.equals(holder1.image_item.getTag())) {
								return;
							}
							// setBackground exists from API 16, the level the TargetApi annotation
							// declares for this callback.
							Drawable drawable = new BitmapDrawable(response);
							holder1.image_item.setBackground(drawable);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed download is only logged.
							Log.e("------onErrorResponse-------",
									error.toString());
						}
					});
			MyApplication.GetHttpQueue().add(imageRequest);
			return convertView;
		}

		class ViewHolder {
			ImageView image_item;
		}
	}

}
