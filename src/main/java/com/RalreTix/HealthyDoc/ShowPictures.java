/*
 * Shows the pictures of one test record in a grid and lets the user mark pictures for deletion.
 * The record is NewTestRecord.mData at index positions - 1, taken from the 1-based "data" extra,
 * and every adapter call reads it again. The num field switches the grid between view mode "2" and
 * edit mode "1". In edit mode, tapping a cell's delete mark hides the picture and appends its id
 * to pic. Complete posts pic to the "deleteurls" address with the stored token and, on success,
 * opens NewTestRecord; Close clears pic and returns to view mode.
 */
package com.RalreTix.HealthyDoc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.Newtestrecord_bean;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//专项检测记录，点击后跳转到图片展示页面
public class ShowPictures extends Activity {

	private Button add_bt = null, changeimg_bt;
	private GridView mygridview = null;
	private ImageView mainreturn_iv, mainpage_iv;
	private static TextView compile_tv, addimage_tv;
	private static TextView close_tv;
	private LinearLayout compileoradd_line, closeorfnish_line;
	private List<Newtestrecord_bean> data;
	private List<HashMap<String, Object>> items;
	private List<Newtestrecord_bean> data2;
	/**
	 * Grid mode read by getView: "1" shows delete marks, "2" hides them.
	 */
	private String num = "2";
	private static TextView complete_tv = null;
	private Newtestrecord_bean newtestrecord_bean;
	/**
	 * Id of the picture whose delete mark was tapped last; GetPicValue appends it to pic.
	 */
	private String picurls;
	private int click = 0;
	/**
	 * Comma-joined ids of the pictures marked for deletion, each followed by a comma; empty when
	 * none are marked.
	 */
	private String pic = "";
	private String img;
	/**
	 * 1-based record index from the "data" extra.
	 */
	private int positions;
	private String name;
	private SharedPreferences preference;
	private String title;
	private String deleteurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpictures);
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", Context.MODE_PRIVATE);
		// Token saved by the login screen under "MyValue" in the "test" file; empty if none was
		// saved.
		name = preference.getString("MyValue", ""); // 获取存储Token的
		// 查看是否获取到，不记录Token本身
		Log.e("============Token============", name.length() > 0 ? "present" : "empty");
		Intent intent = getIntent();
		positions = intent.getIntExtra("data", 0);
		deleteurl = intent.getStringExtra("deleteurls");
		title = intent.getStringExtra("title");
		initView();
		MainReturn_ivClick();
		MainPage_ivClick();
		AddValue();
		mygridviewClick();
		AddImageClick();
		CompileClick();
		CloseClick();
		CompleteClick();
	}

	// 获取图片ID,循环拼接图片IDS
	private void GetPicValue() {
		// Builds a comma-joined id list with a trailing comma, e.g. ids 5 then 9 give "5,9,";
		// marking the same picture twice adds it once.
		if (!isMarked(picurls)) {
			pic = pic + picurls + ",";
		}
		Log.e("========pic=======", pic + "");
	}

	// 判断图片ID是否已标记
	private boolean isMarked(String id) {
		// Prefixing pic with a comma puts every id between two commas, so only a whole id matches.
		// For example, with pic "15," the test for id 5 looks for ",5," in ",15," and finds none.
		return ("," + pic).contains("," + id + ",");
	}

	// 完成按钮
	private void CompleteClick() {
		complete_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteValue();

			}
		});
	}

	// 删除操作
	private void DeleteValue() {
		Log.e("==============删除的pic=========", pic);
		Log.e("==============删除需要请求的URL=========", deleteurl);
		StringRequest request = new StringRequest(Request.Method.POST,
				deleteurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						// Any success response counts as done; the body is not inspected, and this
						// screen is replaced by NewTestRecord.
						Log.e("=====数据删除情况===========", "删除数据成功");
						Intent intent = new Intent();
						intent.setClass(ShowPictures.this, NewTestRecord.class); // 删除成功之后跳转到NewTestRecord界面
						startActivity(intent);
						ShowPictures.this.finish();

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 超时或无连接时没有响应内容
						if (error.networkResponse != null) {
							byte[] htmlBodyBytes = error.networkResponse.data;
							Log.e("GAT", new String(htmlBodyBytes).toString(),
									error);
						}
						Log.e("=====数据删除情况===========", "删除数据失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls getParams when it builds the body, so pic is read at send time and
				// holds every id marked since the last Close.
				Map<String, String> maps = new HashMap<String, String>();
				Log.e("==============MAP里面删除的pic=========", pic);
				maps.put("pic_ids", pic); // 传参
				return maps;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The header value is "Token", a space, a tab, then the stored token.
				map.put("Authorization", "Token " + "\t" + name.toString());
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(request);

	}

	// 关闭按钮
	private void CloseClick() {
		close_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = "2";
				pic = "";
				// A new adapter forces every cell to redraw so the delete marks disappear; hidden
				// pictures come back too, and pic is cleared.
				AddValue();
				compileoradd_line.setVisibility(View.VISIBLE);
				closeorfnish_line.setVisibility(View.GONE);

			}
		});

	}

	// 编辑按钮
	private void CompileClick() {
		compile_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit mode: rebuilding the adapter redraws every cell with its delete mark. pic
				// is kept, so pictures already marked stay hidden.
				num = "1";
				AddValue();
				compileoradd_line.setVisibility(View.GONE);
				closeorfnish_line.setVisibility(View.VISIBLE);
			}
		});

	}

	// 添加图片按钮
	private void AddImageClick() {
		addimage_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the record title is passed on, and this screen closes, so leaving
				// AddTestRecord does not come back here.
				Intent intent = new Intent();
				intent.putExtra("title", title);
				intent.setClass(ShowPictures.this, AddTestRecord.class);
				startActivity(intent);
				ShowPictures.this.finish();
			}
		});

	}

	// 图片的点击事件
	private void mygridviewClick() {
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is the cell's index in the record's picture list, so the tapped
				// picture's file_url is handed to PicViewActivity under "url".
				Intent intent = new Intent();
				intent.putExtra(
						"url",
						((Newtestrecord_bean) NewTestRecord.mData
								.get(positions - 1).getNewtest().get(position))
								.getFile_url()); // 取出图片地址
				intent.setClass(ShowPictures.this, PicViewActivity.class);
				startActivity(intent);
				Log.e("=====图片URL地址===========", ((Newtestrecord_bean) NewTestRecord.mData
						.get(positions - 1).getNewtest().get(position)).getId());
			}
		});

	}

	private void AddValue() {
		// A new adapter makes the grid drop its cells and call getView again, which is how mode
		// and mark changes reach the screen.
		mygridview.setAdapter(new MyAdapter());

	}

	// 回到主页
	private void MainPage_ivClick() {
		mainpage_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (name.length() < 0) {
					Intent intent = new Intent();
					intent.setClass(ShowPictures.this, MainActivity.class);
					startActivity(intent);
					ShowPictures.this.finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(ShowPictures.this, Homepage.class);
					startActivity(intent);
					ShowPictures.this.finish();
				}

			}
		});
	}

	// 返回按钮的点击事件
	private void MainReturn_ivClick() {
		mainreturn_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowPictures.this.finish();

			}
		});

	}

	private void initView() {
		mygridview = (GridView) findViewById(R.id.mygridview);
		mainreturn_iv = (ImageView) findViewById(R.id.mainreturn_iv);
		mainpage_iv = (ImageView) findViewById(R.id.mainpage_iv);
		compile_tv = (TextView) findViewById(R.id.compile_tv);
		addimage_tv = (TextView) findViewById(R.id.addimage_tv);
		close_tv = (TextView) findViewById(R.id.close_tv);
		complete_tv = (TextView) findViewById(R.id.complete_tv);
		compileoradd_line = (LinearLayout) findViewById(R.id.compileoradd_line);
		closeorfnish_line = (LinearLayout) findViewById(R.id.closeorfnish_line);
	}

	// 匹配数据
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A record with no picture list shows an empty grid.
			return NewTestRecord.mData.get(positions - 1).getNewtest() == null ? 0
					: NewTestRecord.mData.get(positions - 1).getNewtest()
							.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			MyHolder holder;
			// Holder pattern: cells are reused as the grid scrolls, so everything set below must
			// be reset for the new position.
			if (convertView == null) {
				holder = new MyHolder();
				convertView = View.inflate(ShowPictures.this,
						R.layout.item_layout, null);
				holder.iv_delimg = (ImageView) convertView
						.findViewById(R.id.iv_delimg);
				holder.grideviewpic_img = (ImageView) convertView
						.findViewById(R.id.grideviewpic_img);
				convertView.setTag(holder);
			} else {
				holder = (MyHolder) convertView.getTag();
			}
			final MyHolder holderCopy = holder;
			final boolean marked = isMarked(((Newtestrecord_bean) NewTestRecord.mData
					.get(positions - 1).getNewtest().get(position)).getId());
			// Marked pictures stay hidden on every redraw, so a recycled cell never shows a
			// picture the user already marked.
			holder.grideviewpic_img.setVisibility(marked ? View.GONE : View.VISIBLE);
			// Clearing the old image and tagging the view with its position lets the download
			// callback tell whether this cell still shows that position.
			holder.grideviewpic_img.setBackgroundDrawable(null);
			holder.grideviewpic_img.setTag(Integer.valueOf(position));
			if (num == "1") { // 如果点击编辑按钮则显示叉号
				holder.iv_delimg.setVisibility(marked ? View.GONE : View.VISIBLE);
				// Each getView call installs a new listener that captures this position and
				// holder, replacing the one left on a reused mark view.
				holder.iv_delimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Log.e("==========图片ID和地址=======", ((Newtestrecord_bean) NewTestRecord.mData
								.get(positions - 1).getNewtest().get(position))
								.getId());
						picurls = ((Newtestrecord_bean) NewTestRecord.mData
								.get(positions - 1).getNewtest().get(position))
								.getId();

						// Hides the cell at once; pic keeps the id so that later redraws keep it
						// hidden until Close.
						holderCopy.grideviewpic_img.setVisibility(View.GONE);
						holderCopy.iv_delimg.setVisibility(View.GONE);
						click++;
						Log.e("========click=====", click + "");
						GetPicValue();

					}
				});
			} else if (num == "2") { // 如果点击的是关闭，则不显示
				Log.e("========num========", num);
				// View mode hides the marks, and a GONE view takes no taps, so listeners left on
				// recycled cells do nothing.
				holder.iv_delimg.setVisibility(View.GONE);
			}
			// 下载图片
			ImageRequest imageRequest = new ImageRequest(
					((Newtestrecord_bean) NewTestRecord.mData.get(positions - 1)
							.getNewtest().get(position)).getFile_url(),
					new Response.Listener<Bitmap>() {
						@TargetApi(16)
						@Override
						public void onResponse(Bitmap bitmap) {
							Drawable drawable = new BitmapDrawable(bitmap);
							// If the cell was reused for another position before the download
							// finished, the tag no longer matches and the bitmap is dropped.
							if (Integer.valueOf(position).equals(holderCopy.grideviewpic_img.getTag())) {
								holderCopy.grideviewpic_img.setBackground(drawable);
							}
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("------onErrorResponse-------",
									error.toString());
						}
					});
			MyApplication.GetHttpQueue().add(imageRequest);
			return convertView;
		}

		class MyHolder {
			ImageView iv_delimg;
			ImageView grideviewpic_img;

		}
	}

	/**
	 * Re-runs the full setup on this instance: it reads the token and extras again, rebuilds the
	 * grid and sets every listener again.
	 */
	public void refresh() {
		ShowPictures.this.onCreate(null);
	}
}
