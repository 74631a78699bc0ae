/*
 * Creates a new examination report and attaches gallery pictures to it. Picking a picture stores
 * its file path and adds a 200x200 preview. Tapping complete disables the button and POSTs the
 * examinee name and order_id to check_name, whose reply gives the report URL. Each stored picture
 * then gets its own upload token and is uploaded as a small JPEG, while the finished counter and
 * the files list track completions. After the last completion, the name, hospital, time and file
 * list are PUT to the report URL if every upload succeeded. A failure reported through Failed
 * shows a toast and re-enables complete for another try.
 */
package com.RalnoLix.HealthyDoc.HealthyFiles;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Updatae;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.Gson;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a new report: who was examined, where and when, plus pictures picked from the gallery.
 * The report is first created under the examinee's name (for the order given in "order_id",
 * "null" for none); each picture then goes to Qiniu with its own upload token, and when all are
 * up the report's data and file list are PUT to the new report, as TeseRecord does.
 */
public class AddTestImg extends Activity implements OnClickListener {
	/**
	 * Request code for the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	private final int IMAGE_OPEN = 1;
	private EditText name_edit, hospital_edit, time_edit;
	private LinearLayout pics_line;
	private String order_id;
	/**
	 * Login token from GetToken, sent in the Authorization header of every request here.
	 */
	private String token;
	private String urls;
	/**
	 * File paths of the picked pictures in pick order. They are kept across retries, so a second
	 * tap on complete uploads all of them again.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Upload results in completion order, which need not match the order of paths; emptied before
	 * each round of uploads.
	 */
	private List<Files> files = new ArrayList<Files>();
	/**
	 * Uploads completed in the current round, successful or not.
	 */
	private int finished = 0;
	private UploadManager uploadManager;
	/**
	 * URL of the report created by check_name; the final PUT goes here.
	 */
	private String report_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rl_add_test_img);
		order_id = getIntent().getStringExtra("order_id");
		token = GetToken.getToken(this);
		urls = new SaveUrl().getUrl();
		uploadManager = new UploadManager(new Configuration.Builder().zone(Zone.zone0).build());
		name_edit = (EditText) findViewById(R.id.name_edit);
		hospital_edit = (EditText) findViewById(R.id.rl_hospital_edit);
		time_edit = (EditText) findViewById(R.id.rl_time_edit);
		pics_line = (LinearLayout) findViewById(R.id.rl_pics_line);
		findViewById(R.id.return_img).setOnClickListener(this);
		findViewById(R.id.rl_addpic_img).setOnClickListener(this);
		findViewById(R.id.complete_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			finish();
			break;
		case R.id.rl_addpic_img:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMAGE_OPEN);
			break;
		case R.id.complete_tv:
			// Disabled so repeated taps cannot create more reports. Only Failed enables it again,
			// since success finishes the activity.
			v.setEnabled(false);
			CreateReport();
			break;
		}
	}

	// 从相册选中的图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != IMAGE_OPEN || resultCode != RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return;
		}
		String path = cursor.getString(0);
		cursor.close();
		paths.add(path);
		ImageView pic = new ImageView(this);
		pic.setImageBitmap(TeseRecord.lessenUriImage(path));
		// Inserted before the line's last child, so the view that was last stays last: with 3
		// children the preview goes to index 2.
		pics_line.addView(pic, pics_line.getChildCount() - 1,
				new LinearLayout.LayoutParams(200, 200));
	}

	// 取七牛上传凭证后上传一张图片
	private void GetUploadToken(final String path) {
		StringRequest request = new StringRequest(Method.GET, urls
				+ "/api/physical/reports/upload_token/", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Updatae update = new Gson().fromJson(response, Updatae.class);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The bitmap from TeseRecord.lessenUriImage is compressed to JPEG at quality 20
				// and sent as bytes under the key and uptoken the server returned.
				TeseRecord.lessenUriImage(path).compress(Bitmap.CompressFormat.JPEG, 20, baos);
				uploadManager.put(baos.toByteArray(), update.getKey(), update.getUptoken(),
						new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info, JSONObject res) {
								if (info.isOK()) {
									Files file = new Files();
									file.setEtag(res.optString("etag"));
									file.setFsize(res.optString("fsize"));
									file.setKey(res.optString("key"));
									file.setMime_type(res.optString("mime_type"));
									files.add(file);
								}
								// Counts every completion, so the check below runs once the last
								// picture answers. Example: 3 pictures with one failure give
								// finished 3 and files 2, so Failed runs instead of PutReport.
								finished += 1;
								if (finished == paths.size()) {
									if (files.size() == paths.size()) {
										PutReport();
									} else {
										Failed();
									}
								}
							}
						}, new UploadOptions(null, "image/jpeg", false, null, null));
			}
		}, failed) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return tokenHeader();
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	// 新建档案
	private void CreateReport() {
		StringRequest request = new StringRequest(Method.POST, urls
				+ "/api/physical/reports/check_name/", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					report_url = new JSONObject(response).getString("url");
				} catch (JSONException e) {
					Failed();
					return;
				}
				// Reset before each round so a retry after Failed counts from zero instead of
				// adding to the old totals.
				finished = 0;
				files.clear();
				// With no pictures the report is PUT at once with an empty file list; the loop
				// below then does nothing.
				if (paths.size() == 0) {
					PutReport();
				}
				for (String path : paths) {
					GetUploadToken(path);
				}
			}
		}, failed) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return tokenHeader();
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", name_edit.getText().toString().trim());
				map.put("order_id", order_id);
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	// 上传档案信息和图片列表
	private void PutReport() {
		Hospital hospital = new Hospital();
		hospital.setFiles(files);
		hospital.setReal_name(name_edit.getText().toString().trim());
		hospital.setHospital_name(hospital_edit.getText().toString().trim());
		hospital.setPhysical_at(time_edit.getText().toString().trim());
		JSONObject body;
		try {
			// Gson writes the Hospital fields under their own names (files, hospital_name,
			// physical_at, real_name). The text is parsed back because JsonObjectRequest needs a
			// JSONObject body.
			body = new JSONObject(new Gson().toJson(hospital));
		} catch (JSONException e) {
			return;
		}
		JsonObjectRequest request = new JsonObjectRequest(Method.PUT, report_url, body,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Toast.makeText(AddTestImg.this, "档案上传成功", Toast.LENGTH_SHORT).show();
				// Posted only after a successful PUT, so subscribers on the default EventBus get
				// MessageEvent(0) once per saved report.
				EventBus.getDefault().post(new MessageEvent(0));
				finish();
			}
		}, failed) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return tokenHeader();
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	private Map<String, String> tokenHeader() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Authorization", "Token \t" + token);
		return map;
	}

	/**
	 * Shared error listener for the check_name, upload-token and PUT requests; each error shows
	 * the failure toast and re-enables complete.
	 */
	private final Response.ErrorListener failed = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Failed();
		}
	};

	private void Failed() {
		Toast.makeText(this, "档案上传失败", Toast.LENGTH_SHORT).show();
		findViewById(R.id.complete_tv).setEnabled(true);
	}
}
