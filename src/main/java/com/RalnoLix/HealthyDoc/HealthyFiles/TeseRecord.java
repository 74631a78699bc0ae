package com.RalnoLix.HealthyDoc.HealthyFiles;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.RalreTix.HealthyDoc.PicViewActivity;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Updatae;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.CheshiFragment;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.PdfActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.RalreTix.HealthyDoc.viewpage.RoundImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One onClick dispatches the screen's buttons by view id, and onItemClick handles taps on grid
 * cells.
 */
public class TeseRecord extends Activity implements OnClickListener, OnItemClickListener {

	private ImageView return_img;
	private TextView testname_tv, hospitalname_tv, test_time_tv, change_tv,
			delete_tv, close_tv, complete_tv;
	/**
	 * 1-based index into CheshiFragment.mData; every lookup uses positions - 1, so callers must
	 * pass a "data" extra of at least 1.
	 */
	private int positions;
	/**
	 * Record URL, used as the target of both the PUT that saves the file list and the DELETE.
	 */
	private String urlss;
	private GridView mygridview;
	private List<HashMap<String, Object>> items;
	private MyAdapter adapter;
	private String token;
	private String testname;
	private String file_url;
	private String id;
	private String get_report_way;
	private LinearLayout compileoradd_line, closeorfnish_line = null;
	/**
	 * Grid mode flag: "2" is view mode (the default), "1" is edit mode. change_tv and close_tv set
	 * it, and it returns to "2" after PostImageMessageTow succeeds; the adapter reads it on every
	 * getCount and getView.
	 */
	private String num = "2";
	private int click = 0;
	private String pics_delete_url;
	private final int IMAGE_OPEN = 1;// 打开图片标记
	private String pathImage; // 选择图片路径
	/**
	 * Local file paths picked from the gallery. They are appended in onActivityResult, removed by
	 * the cell delete icons, shown after the existing files in edit mode, and each one is uploaded
	 * on completion.
	 */
	private List<String> paths = new ArrayList<String>();
	/**
	 * Single spinner shared by thumbnail loading, uploading and deleting; thumbnail and request
	 * callbacks dismiss it.
	 */
	ProgressDialog m_pDialog;
	/**
	 * Counts upload attempts that have finished, whether the upload completed or the token request
	 * failed; the final PUT fires when it equals paths.size().
	 */
	private int imagenum = 0;
	// 上传到七牛
	private String url;
	private SaveUrl saveUrl;
	private String urls;
	private String picurls;// 上传图片访问地址

	private List<Updatae> updataes;
	/**
	 * Built once in initData; each upload creates its own UploadManager from it.
	 */
	private Configuration config;

	private JSONArray jsonArray;
	private JSONObject filesObj;
	/**
	 * These four fields take the etag, fsize, key and mime_type of each upload response before
	 * they are copied into a new UploadingTestImage.
	 */
	private String etag;
	private String fsize;
	private String keyss;
	private String mime_type;
	private UploadingTestImage uploadingTestImage;
	/**
	 * File descriptors that become the "files" array of the PUT body. It is cleared before each
	 * completion run, then filled with new uploads first and existing files after.
	 */
	private List<UploadingTestImage> uploading;
	private Hospital hospital;
	private Gson gson;
	private JSONObject jsonObject;

	/**
	 * Confirmation dialog built once by DeleteDialog in onCreate; delete_tv only shows it.
	 */
	private AlertDialog mydialog = null;
	int item = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teserecord);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// initView must run first, because OnClick registers listeners on these views and
		// AcceptValue writes their text.
		initView();
		OnClick();
		token = GetToken.getToken(this);
		// AcceptValue sets positions, which the adapter created in AddData reads on every call, so
		// it must come before AddData.
		AcceptValue();
		AddData();
		token = GetToken.getToken(this);
		// 从七牛获取上传数据包
		// 创建SaveUrl对象
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// 拼接参数
		url = urls + "/api/physical/reports/upload_token/";
		// initData builds the upload configuration, and uploading is created here, both before any
		// completion click can use them.
		initData();
		uploading = new ArrayList<UploadingTestImage>();

		DeleteDialog();
	}

	// 配置数据
	private void AddData() {
		// A new adapter set on the grid rebuilds every cell, so a changed count from num or paths
		// takes effect. It is called after each mode switch, image pick, delete and successful
		// save.
		adapter = new MyAdapter();
		mygridview.setAdapter(adapter);
	}

	// 接收传过来的POSITION
	private void AcceptValue() {

		// Reads the record URL, display texts, report mode and position that the caller put into
		// the intent.
		Intent intent = TeseRecord.this.getIntent();
		positions = intent.getIntExtra("data", 0);
		urlss = intent.getStringExtra("urlss");
		testname = intent.getStringExtra("testname");
		String hospital_name = intent.getStringExtra("hospital_name");
		String physical_at = intent.getStringExtra("physical_at");
		get_report_way = intent.getStringExtra("get_report_way");
		pics_delete_url = intent.getStringExtra("pics_delete_url");
		testname_tv.setText(testname + "的体检报告");
		hospitalname_tv.setText(hospital_name);
		test_time_tv.setText(physical_at);

		// 当为直接导入时，不显示编辑功能
		if (CheshiFragment.mData.get(positions - 1).getGet_report_way()
				.equals("1")) {
			change_tv.setVisibility(View.GONE);
		}

		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);
		Log.e("神马数据",
				""
						+ CheshiFragment.mData.get(positions - 1).getNewtest()
								.size());
		// 当没有数据时，不显示进度条
		if (CheshiFragment.mData.get(positions - 1).getNewtest().size() == 0) {
			m_pDialog.dismiss();
		} else {
			// The grid cells dismiss the spinner as each existing file's thumbnail loads or fails,
			// or when a PDF cell is bound; with no files no cell would dismiss it, so it is not
			// shown.
			m_pDialog.show();
		}
	}

	private void OnClick() {
		return_img.setOnClickListener(this);
		delete_tv.setOnClickListener(this);
		change_tv.setOnClickListener(this);
		close_tv.setOnClickListener(this);
		complete_tv.setOnClickListener(this);
		mygridview.setOnItemClickListener(this);
	}

	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
		testname_tv = (TextView) findViewById(R.id.testname_tv);
		hospitalname_tv = (TextView) findViewById(R.id.hospitalname_tv);
		test_time_tv = (TextView) findViewById(R.id.test_time_tv);
		mygridview = (GridView) findViewById(R.id.mygridview);
		delete_tv = (TextView) findViewById(R.id.delete_tv);
		change_tv = (TextView) findViewById(R.id.change_tv);
		compileoradd_line = (LinearLayout) findViewById(R.id.compileoradd_line);
		closeorfnish_line = (LinearLayout) findViewById(R.id.closeorfnish_line);
		close_tv = (TextView) findViewById(R.id.close_tv);
		complete_tv = (TextView) findViewById(R.id.complete_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
			this.finish();
			break;
		case R.id.change_tv:
			// Edit mode: the grid count becomes existing files plus picked images plus one add
			// tile, and the edit buttons replace the view buttons.
			num = "1";
			AddData();
			compileoradd_line.setVisibility(View.GONE);
			closeorfnish_line.setVisibility(View.VISIBLE);
			break;
		case R.id.delete_tv:
			mydialog.show();
			break;
		case R.id.close_tv:
			num = "2";
			AddData();
			compileoradd_line.setVisibility(View.VISIBLE);
			closeorfnish_line.setVisibility(View.GONE);
			break;
		case R.id.complete_tv:
			// With no picked images, nothing is uploaded and UpLoading re-sends only the existing
			// files, staying on this screen.
			if (paths.size() == 0) {
				m_pDialog.show();
				// 当数据为空时，不管编辑按钮走不走这个方法，都要上传数据
				compileoradd_line.setVisibility(View.VISIBLE);
				closeorfnish_line.setVisibility(View.GONE);
				UpLoading();
			} else {
				// Cleared so entries from an earlier run are not sent again. Each path starts its
				// own token request, and the last upload callback sends the PUT; for example, 2
				// paths make 2 GETs, and the PUT fires when imagenum reaches 2.
				uploading.clear();
				for (String s : paths) {
					m_pDialog.show();
					getUpdate(s);
				}
			}

			break;
		default:
			break;
		}
	}

	// 删除对话框
	private void DeleteDialog() {
		// The negative button only closes the dialog; only the positive button deletes.
		mydialog = new AlertDialog.Builder(this)
				.setTitle("档案删除")
				.setMessage("确认删除档案？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// DeleteValue only queues the request, so the spinner is shown
								// after it, and either of its callbacks dismisses it.
								DeleteValue();
								m_pDialog.show();
							}
						}).create();
	}

	// 配置PL参数
	private void initData() {
		// With a 256 KiB chunk size and a 512 KiB threshold, a 1 MiB payload goes up in 4 chunks,
		// while anything under 512 KiB is sent in one put.
		config = new Configuration.Builder().chunkSize(256 * 1024) // 分片上传时，每片的大小
				.putThreshhold(512 * 1024) // 启用分片上传阀值
				.connectTimeout(10) // 链接超时，单位秒
				.responseTimeout(60) // 服务器响应超时，单位秒
				.zone(Zone.zone0) // 设置七牛上传区域
				.build();
		updataes = new ArrayList<Updatae>();

		// Pans the window when the keyboard opens and locks the screen to portrait.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// 获取到七牛上传需要的数据包
	private void getUpdate(final String path) {
		// Each call queues one GET with the Authorization header; the response is parsed by Gson
		// into an Updatae that carries the key and upload token for one image.
		StringRequest stringRequest = new StringRequest(Method.GET, url,

				new Response.Listener<String>() {
					private Updatae update;
					private JSONTokener jsonParser;

					@Override
					public void onResponse(String response) {

						Gson gson = new Gson();
						update = gson.fromJson(response, Updatae.class);
						// Replaces the parsed data with the local path, so getData below returns
						// the file to upload.
						update.setData(path);
						updataes.add(update);
						// 配置完成，开始上传
						UploadOptions options = new UploadOptions(null,
								"image/*", false, null, null);
						UploadManager uploadManager = new UploadManager(config);

						String data = update.getData();
						String key = update.getKey();
						String token = update.getUptoken();
						Log.e("data+token", data);
						// Decodes the file at full size, then Bitmap2Bytes recompresses it as JPEG
						// at quality 20 for the put.
						Bitmap bitmp = lessenUriImage(data);
						// Stores the bytes under the key the server returned, using its token; the
						// completion handler runs once for this upload, whether it succeeds or
						// fails.
						uploadManager.put(Bitmap2Bytes(bitmp), key, token,
								new UpCompletionHandler() {

									@Override
									public void complete(String key,
											ResponseInfo info, JSONObject res) {
										imagenum += 1; // 用于计算接收成功的张数和开启的次数做对比

										Log.e("接收上传图片返回过来的值",
												res + "");
										// A null response becomes an empty string; nextValue then
										// throws JSONException, which is caught, so a failed
										// upload adds no entry but still counts in imagenum.
										jsonParser = new JSONTokener(
												res == null ? "" : res.toString());
										try {
											// The response must be a JSON object with all four
											// fields; getString throws on any missing field and
											// the entry is skipped.
											JSONObject person = (JSONObject) jsonParser
													.nextValue();
											etag = person.getString("etag");
											fsize = person.getString("fsize");
											keyss = person.getString("key");
											mime_type = person
													.getString("mime_type");
											// 建立对象
											uploadingTestImage = new UploadingTestImage(
													etag, fsize, keyss,
													mime_type);
											// 建立数组
											uploading.add(uploadingTestImage);
											Log.e("------", uploading.size()
													+ "\n"
													+ uploadingTestImage
															.toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}

										// Only the callback that brings imagenum up to the number
										// of paths sends the PUT. For example, with 2 paths and 3
										// existing files, the second completion appends the 3
										// existing files and calls PostImageMessage when x reaches
										// 3.
										if (imagenum == paths.size()) {
											// 当数据为空时，也要上传用户已经删除之前有数据的图片
											if (CheshiFragment.mData
													.get(positions - 1)
													.getNewtest().size() == 0) {
												PostImageMessage();
											} else {
												int x = 0;
												for (int i = 0; i < CheshiFragment.mData
														.get(positions - 1)
														.getNewtest().size(); i++) {
													// Existing files fill the four constructor slots in
													// this order: file URL in the etag slot, id in the
													// fsize slot, then key and mime type, and
													// PostImageMessage sends them under those names.
													UploadingTestImage uploadingTestImage = new UploadingTestImage(
															CheshiFragment.mData
																	.get(positions - 1)
																	.getNewtest()
																	.get(i)
																	.getFile_url(),
															CheshiFragment.mData
																	.get(positions - 1)
																	.getNewtest()
																	.get(i)
																	.getId(),
															CheshiFragment.mData
																	.get(positions - 1)
																	.getNewtest()
																	.get(i)
																	.getKey(),
															CheshiFragment.mData
																	.get(positions - 1)
																	.getNewtest()
																	.get(i)
																	.getMime_type());
													uploading
															.add(uploadingTestImage);
													Log.e("------ 2",
															uploading.size()
																	+ "\n"
																	+ uploadingTestImage
																			.toString());
													Log.e("图片ID",
															CheshiFragment.mData
																	.get(positions - 1)
																	.getNewtest()
																	.get(i)
																	.getId());
													x++;
													// x equals the count only on the last pass, so the
													// PUT is sent once, after every existing file has
													// been appended.
													if (x == CheshiFragment.mData
															.get(positions - 1)
															.getNewtest()
															.size()) {
														PostImageMessage();
													}
												}
											}

										}
									}

								}, options);

					}

				}, new Response.ErrorListener() {

					// A failed token request still counts as finished so the PUT is not held back;
					// if it is the last one, the existing files are appended and the PUT is sent.
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("图片上传失败", error + "");
						Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT)
								.show();
						imagenum += 1;
						if (imagenum == paths.size()) {
							for (int i = 0; i < CheshiFragment.mData.get(positions - 1)
									.getNewtest().size(); i++) {
								uploading.add(new UploadingTestImage(
										CheshiFragment.mData.get(positions - 1).getNewtest().get(i).getFile_url(),
										CheshiFragment.mData.get(positions - 1).getNewtest().get(i).getId(),
										CheshiFragment.mData.get(positions - 1).getNewtest().get(i).getKey(),
										CheshiFragment.mData.get(positions - 1).getNewtest().get(i).getMime_type()));
							}
							PostImageMessage();
						}
					}
				}) {

			// The header value is "Token", a space, a tab, then the stored token.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Token \t" + token);
				return map;
			}
		};
		// Queued on the shared Volley queue; the method returns before any response, so the log
		// below runs right away.
		MyApplication.GetHttpQueue().add(stringRequest);
		Log.e("GAT", "上传额方法要执行完了");
	}

	// 请求所有的数据接口，将从七牛上传上去的图片信息也传上来
	private void PostImageMessage() {
		// 获取上传信息
		String hospitalname = hospitalname_tv.getText().toString().trim();
		String daytime = test_time_tv.getText().toString().trim();
		// In the entries below, new uploads come first and existing files follow.
		List<Files> files = new ArrayList<Files>();
		// Reads every entry in uploading. For example, 2 new uploads and 3
		// existing files give 5 entries, indexes 0 to 4.
		for (int i = 0; i < uploading.size(); i++) {
			Files file = new Files();
			file.setEtag(uploading.get(i).getEtag());
			file.setFsize(uploading.get(i).getFsize());
			file.setKey(uploading.get(i).getKeyss());
			file.setMime_type(uploading.get(i).getMime_type());
			files.add(file);
		}
		// Hospital is serialized by Gson and parsed back into a JSONObject because
		// JsonObjectRequest takes a JSONObject body. If parsing fails, the field keeps its earlier
		// value, which is null on the first call.
		hospital = new Hospital();
		hospital.setFiles(files);
		hospital.setHospital_name(hospitalname);
		hospital.setPhysical_at(daytime);
		hospital.setReal_name(testname);
		gson = new Gson();
		String parameter = gson.toJson(hospital);
		try {
			jsonObject = new JSONObject(parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 创建请求
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.PUT, urlss, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Posts MessageEvent(0) so that subscribers are notified, then closes the
						// screen.
						EventBus.getDefault().post(new MessageEvent(0));
						TeseRecord.this.finish();
						m_pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("数据请求失败", error + "");
						// On failure the spinner is only dismissed; nothing is retried and the
						// screen stays open.
						m_pDialog.dismiss();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Token" + " \t" + token);
				map.put("Charset", "UTF-8");
				String code = "gzip,deflate";
				map.put("Accept-Encoding", code);
				return map;
			}

		};
		MyApplication.GetHttpQueue().add(jsonObjectRequest);
	}

	// 当点击完成的时候，发送所有的信息到服务器
	private void UpLoading() {
		// Rebuilds uploading from the existing files only. PostImageMessageTow fires once, after
		// the last file is appended, or at once with an empty list when there are none.
		uploading.clear();
		if (CheshiFragment.mData.get(positions - 1).getNewtest().size() != 0) {
			int x = 0;
			for (int i = 0; i < CheshiFragment.mData.get(positions - 1)
					.getNewtest().size(); i++) {
				UploadingTestImage uploadingTestImage = new UploadingTestImage(
						CheshiFragment.mData.get(positions - 1).getNewtest()
								.get(i).getFile_url(), CheshiFragment.mData
								.get(positions - 1).getNewtest().get(i).getId(),
						CheshiFragment.mData.get(positions - 1).getNewtest()
								.get(i).getKey(), CheshiFragment.mData
								.get(positions - 1).getNewtest().get(i)
								.getMime_type());
				uploading.add(uploadingTestImage);
				x++;
				if (x == CheshiFragment.mData.get(positions - 1).getNewtest()
						.size()) {
					PostImageMessageTow();
				}
			}
		} else {
			PostImageMessageTow();
		}

	}

	private void PostImageMessageTow() {
		// 获取上传信息
		String hospitalname = hospitalname_tv.getText().toString().trim();
		String daytime = test_time_tv.getText().toString().trim();
		List<Files> files = new ArrayList<Files>();
		// Loops over the existing-file count instead of uploading.size(); UpLoading just filled
		// uploading with exactly those files, so the indexes match, for example 0 to 2 for 3
		// files.
		for (int i = 0; i < CheshiFragment.mData.get(positions - 1)
				.getNewtest().size(); i++) {
			Files file = new Files();
			file.setEtag(uploading.get(i).getEtag());
			file.setFsize(uploading.get(i).getFsize());
			file.setKey(uploading.get(i).getKeyss());
			file.setMime_type(uploading.get(i).getMime_type());
			files.add(file);
		}
		hospital = new Hospital();
		hospital.setFiles(files);
		hospital.setHospital_name(hospitalname);
		hospital.setPhysical_at(daytime);
		hospital.setReal_name(testname);
		gson = new Gson();
		String parameter = gson.toJson(hospital);
		try {
			jsonObject = new JSONObject(parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 创建请求
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.PUT, urlss, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// On success the grid goes back to view mode and is rebuilt; unlike
						// PostImageMessage, this path keeps the screen open.
						num = "2";
						AddData();
						m_pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("数据请求失败", error + "");
						m_pDialog.dismiss();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Token" + " \t" + token);
				map.put("Charset", "UTF-8");
				String code = "gzip,deflate";
				map.put("Accept-Encoding", code);
				return map;
			}

		};
		MyApplication.GetHttpQueue().add(jsonObjectRequest);
	}

	// 档案删除
	private void DeleteValue() {
		Log.e("删除档案的地址", urlss);
		// The DELETE goes to the same record URL that the PUT targets.
		StringRequest stringRequest = new StringRequest(Method.DELETE, urlss,

		new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Toast.makeText(TeseRecord.this, "档案删除成功", Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new MessageEvent(0));
				TeseRecord.this.finish();
				m_pDialog.dismiss();
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// networkResponse is null when no HTTP response came back, as with a timeout or no
				// connection, so the body is logged only when the server answered; new String uses
				// the platform default charset.
				if (error.networkResponse != null) {
					byte[] htmlBodyBytes = error.networkResponse.data;
					Log.e("GAT", new String(htmlBodyBytes).toString(), error);
				}
				m_pDialog.dismiss();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization", "Token \t" + token);
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(stringRequest);
	}

	// 当点击图表的时候，会跳转到图表详情查看
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode, positions past the existing files are picked images or the add tile, and
		// taps on them are ignored here.
		if (position >= CheshiFragment.mData.get(positions - 1).getNewtest().size()) {
			return;
		}
		// PDFs open through a directly constructed PdfActivity helper, JPEGs open PicViewActivity
		// with the file URL, and any other mime type does nothing.
		if (CheshiFragment.mData.get(positions - 1).getNewtest().get(position)
				.getMime_type().equals("application/pdf")) {
			String pdf_url = CheshiFragment.mData.get(positions - 1)
					.getNewtest().get(position).getFile_url();
			PdfActivity open_pdf = new PdfActivity(TeseRecord.this, pdf_url);
			open_pdf.initdata();
		} else if (CheshiFragment.mData.get(positions - 1).getNewtest()
				.get(position).getMime_type().equals("image/jpeg")) {
			Intent intent = new Intent();
			intent.putExtra("url",
					CheshiFragment.mData.get(positions - 1).getNewtest()
							.get(position).getFile_url());
			intent.setClass(TeseRecord.this, PicViewActivity.class);
			startActivity(intent);
			Log.e("=====图片URL地址===========",
					CheshiFragment.mData.get(positions - 1).getNewtest()
							.get(position).getId());
			Log.e("=====图片URL地址===========",
					CheshiFragment.mData.get(positions - 1).getNewtest()
							.get(position).getFile_url());
		}
	}

	// 获取到从相册打开的图片路径
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a completed gallery pick with result OK is handled.
		if (resultCode == RESULT_OK) {
			if (requestCode == IMAGE_OPEN) {
				Uri uri = data.getData();
				// A URI with an authority is resolved through the MediaStore DATA column to a file
				// path; without an authority nothing is added.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						return;
					}
					// Reads only the first row of the query result.
					cursor.moveToFirst();
					pathImage = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					paths.add(pathImage);
					Log.e("图片路径", pathImage);
					// The rebuild places the new image before the add tile.
					AddData();
				}

			}
		}
	}

	/**
	 * Called once per picked image in getUpdate; quality 20 is applied whatever the source format
	 * was, so the JPEG produced here is what gets uploaded.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 20, baos);// 质量压缩方法，20为压缩质量，把压缩后的数据存放到baos中
		return baos.toByteArray();

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static final Bitmap lessenUriImage(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// 设置此参数是仅仅读取图片的宽高到options中，不会将整张图片读到内存中，防止oom
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;

		int w = options.outWidth;
		int h = options.outHeight;

		// With a sample size of 1 the image is decoded at full size, so a 3000 by 2000 photo
		// yields a 3000 by 2000 bitmap; w and h are read but not used in the scale.
		int be = 1;// be=1表示不缩放
		if (be <= 0)
			be = 1;
		options.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * Works out the count and the cell type for each position from the shared record, paths and
	 * num, and draws every cell from item_layout.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// In edit mode, 3 existing files and 2 picked images give 6 cells: 0 to 2 existing, 3
			// and 4 picked, and 5 the add tile. View mode shows only the existing files, with no
			// add tile.
			if (num == "1") {
				return CheshiFragment.mData.get(positions - 1).getNewtest() == null ? 0
						: CheshiFragment.mData.get(positions - 1).getNewtest()
								.size() + 1 + paths.size();
			} else {
				return CheshiFragment.mData.get(positions - 1).getNewtest()
						.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Edit mode has three cell kinds: existing file (position below the file count), add
			// tile (position equal to the file count plus the picked count), and picked image
			// (anything between).
			if (num == "1") {
				if (CheshiFragment.mData.get(positions - 1).getNewtest() != null
						&& (position) < CheshiFragment.mData.get(positions - 1)
								.getNewtest().size()) {
					final MyHolder holder;
					// Inflates item_layout when there is no recycled view, or reuses the holder
					// stored in its tag; every branch repeats this, so any recycled cell can take
					// any kind.
					if (convertView == null) {
						convertView = View.inflate(TeseRecord.this,
								R.layout.item_layout, null);
						// 打气筒将Android本身的item布局文件转换成View对象
						holder = new MyHolder();
						// 找到布局中的控件，并赋值到holder
						holder.iv_delimg = (ImageView) convertView
								.findViewById(R.id.iv_delimg);
						holder.grideviewpic_img = (RoundImageView) convertView
								.findViewById(R.id.grideviewpic_img);
						convertView.setTag(holder);// 记住holder对象
					} else {
						holder = (MyHolder) convertView.getTag();// 拿到holder对象
					}
					// The delete icon is shown on existing-file cells in edit mode.
					holder.iv_delimg.setVisibility(View.VISIBLE);
					holder.iv_delimg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removing from the shared mData list means the file is left out of
							// the next PUT. A picked image is removed by offset: with 3 existing
							// files, position 4 maps to paths index 1.
							if (position < CheshiFragment.mData
									.get(positions - 1).getNewtest().size()) {
								CheshiFragment.mData
										.get(positions - 1).getNewtest()
										.remove(position).getFile_url();
								holder.grideviewpic_img.setVisibility(View.GONE);
								holder.iv_delimg.setVisibility(View.GONE);
								item += 1;
								AddData();
								Log.e("神马数据",
										"=="
												+ CheshiFragment.mData.get(
														positions - 1)
														.getNewtest().size());
							} else if (CheshiFragment.mData.get(positions - 1)
									.getNewtest().size()
									+ paths.size() > position) {
								paths.remove(position
										- CheshiFragment.mData
												.get(positions - 1)
												.getNewtest().size());
								holder.grideviewpic_img.setVisibility(View.GONE);
								holder.iv_delimg.setVisibility(View.GONE);
								AddData();
							}

						}
					});

					// PDF cells get a fixed drawable and dismiss the spinner. JPEG cells queue an
					// ImageRequest every time the cell is bound.
					if (CheshiFragment.mData.get(positions - 1).getNewtest()
							.get(position).getMime_type()
							.equals("application/pdf")) {
						m_pDialog.dismiss();
						holder.grideviewpic_img
								.setBackgroundResource(R.drawable.btn_pdf_ptdlbg);
					} else if (CheshiFragment.mData.get(positions - 1)
							.getNewtest().get(position).getMime_type()
							.equals("image/jpeg")) {
						// A max width and height of 0 make Volley decode without resizing; RGB_565
						// stores 2 bytes per pixel.
						ImageRequest imageRequest = new ImageRequest(
								CheshiFragment.mData.get(positions - 1)
										.getNewtest().get(position).getFile_url(),
								new Response.Listener<Bitmap>() {
									@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
									@Override
									public void onResponse(Bitmap arg0) {
										new BitmapDrawable(arg0);
										holder.grideviewpic_img.setImageBitmap(arg0);
										Log.e("请求情况", "请求成功");
										// Every thumbnail response dismisses the shared spinner,
										// so the first one to arrive hides it.
										m_pDialog.dismiss();
									}
								}, 0, 0, Bitmap.Config.RGB_565,
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("------onErrorResponse-------",
												error.toString());
										Log.e("请求情况", "请求失败");
										m_pDialog.dismiss();
									}
								});
						MyApplication.GetHttpQueue().add(imageRequest);
					}

				} else if (position == CheshiFragment.mData.get(positions - 1)
						.getNewtest().size() + paths.size()) {
					final MyHolder holder;
					if (convertView == null) {
						convertView = View.inflate(TeseRecord.this,
								R.layout.item_layout, null);
						// 打气筒将Android本身的item布局文件转换成View对象
						holder = new MyHolder();
						// 找到布局中的控件，并赋值到holder
						holder.iv_delimg = (ImageView) convertView
								.findViewById(R.id.iv_delimg);
						holder.grideviewpic_img = (RoundImageView) convertView
								.findViewById(R.id.grideviewpic_img);
						convertView.setTag(holder);// 记住holder对象
					} else {
						holder = (MyHolder) convertView.getTag();// 拿到holder对象
					}
					// On the add tile, the delete icon only hides this cell's views and changes no
					// data.
					holder.iv_delimg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							holder.grideviewpic_img
									.setVisibility(View.GONE);
							holder.iv_delimg
									.setVisibility(View.GONE);
						}
					});

					holder.grideviewpic_img
							.setBackgroundResource(R.drawable.gridview_addpic);
					// Opens the gallery picker with IMAGE_OPEN; the chosen image arrives in
					// onActivityResult.
					holder.grideviewpic_img
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Intent.ACTION_PICK,
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									startActivityForResult(intent, IMAGE_OPEN);
									Log.e("IMAGE_OPEN", IMAGE_OPEN + "====");
								}
							});
				} else {
					final MyHolder holder;
					if (convertView == null) {
						convertView = View.inflate(TeseRecord.this,
								R.layout.item_layout, null);
						// 打气筒将Android本身的item布局文件转换成View对象
						holder = new MyHolder();
						// 找到布局中的控件，并赋值到holder
						holder.iv_delimg = (ImageView) convertView
								.findViewById(R.id.iv_delimg);
						holder.grideviewpic_img = (RoundImageView) convertView
								.findViewById(R.id.grideviewpic_img);
						convertView.setTag(holder);// 记住holder对象
					} else {
						holder = (MyHolder) convertView.getTag();// 拿到holder对象
					}
					// 加载选中的本地图片
					Bitmap bmp = BitmapFactory.decodeFile(
							paths.get(position
									- CheshiFragment.mData.get(positions - 1)
											.getNewtest().size()));
					Drawable drawable = new BitmapDrawable(bmp);
					holder.grideviewpic_img
							.setBackground(drawable);
					holder.iv_delimg.setVisibility(View.VISIBLE);
					holder.iv_delimg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (position < CheshiFragment.mData
									.get(positions - 1).getNewtest().size()) {
								CheshiFragment.mData
										.get(positions - 1).getNewtest()
										.remove(position - 1).getFile_url();
								holder.grideviewpic_img.setVisibility(View.GONE);
								holder.iv_delimg.setVisibility(View.GONE);
								item += 1;
								AddData();
							} else if (CheshiFragment.mData.get(positions - 1)
									.getNewtest().size()
									+ paths.size() > position) {
								// Converts the grid position to a paths index by subtracting the
								// existing-file count.
								paths.remove(position
										- CheshiFragment.mData
												.get(positions - 1)
												.getNewtest().size());
								holder.grideviewpic_img.setVisibility(View.GONE);
								holder.iv_delimg.setVisibility(View.GONE);
								AddData();
							}

						}
					});
				}

			} else if (num == "2") {
				// View mode shows existing files only; the delete icon handler below just hides
				// the views locally.
				if (CheshiFragment.mData.get(positions - 1).getNewtest() != null
						&& position < CheshiFragment.mData.get(positions - 1)
								.getNewtest().size()) {
					final MyHolder holder;
					if (convertView == null) {
						convertView = View.inflate(TeseRecord.this,
								R.layout.item_layout, null);
						// 打气筒将Android本身的item布局文件转换成View对象
						holder = new MyHolder();
						// 找到布局中的控件，并赋值到holder
						holder.iv_delimg = (ImageView) convertView
								.findViewById(R.id.iv_delimg);
						holder.grideviewpic_img = (RoundImageView) convertView
								.findViewById(R.id.grideviewpic_img);
						convertView.setTag(holder);// 记住holder对象
					} else {
						holder = (MyHolder) convertView.getTag();// 拿到holder对象
					}
					holder.iv_delimg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							holder.grideviewpic_img
									.setVisibility(View.GONE);
							holder.iv_delimg
									.setVisibility(View.GONE);
						}
					});

					if (CheshiFragment.mData.get(positions - 1).getNewtest()
							.get(position).getMime_type()
							.equals("application/pdf")) {
						holder.grideviewpic_img
								.setBackgroundResource(R.drawable.btn_pdf_ptdlbg);
						m_pDialog.dismiss();
					} else if (CheshiFragment.mData.get(positions - 1)
							.getNewtest().get(position).getMime_type()
							.equals("image/jpeg")) {
						// 创建图片请求
						ImageRequest imageRequest = new ImageRequest(
								CheshiFragment.mData.get(positions - 1)
										.getNewtest().get(position).getFile_url(),
								new Response.Listener<Bitmap>() {

									@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
									@Override
									public void onResponse(Bitmap arg0) {
										new BitmapDrawable(arg0);
										holder.grideviewpic_img.setImageBitmap(arg0);
										Log.e("请求情况", "请求成功");
										m_pDialog.dismiss();
									}

								}, 0, 0, Bitmap.Config.RGB_565,
								new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("------onErrorResponse-------",
												error.toString());
										Log.e("请求情况", "请求失败");
										m_pDialog.dismiss();
									}
								});
						MyApplication.GetHttpQueue().add(imageRequest);
					}

				} else {
					// Draws the add-picture background with no picker attached.
					final MyHolder holder;
					if (convertView == null) {
						convertView = View.inflate(TeseRecord.this,
								R.layout.item_layout, null);
						// 打气筒将Android本身的item布局文件转换成View对象
						holder = new MyHolder();
						// 找到布局中的控件，并赋值到holder
						holder.iv_delimg = (ImageView) convertView
								.findViewById(R.id.iv_delimg);
						holder.grideviewpic_img = (RoundImageView) convertView
								.findViewById(R.id.grideviewpic_img);
						convertView.setTag(holder);// 记住holder对象
					} else {
						holder = (MyHolder) convertView.getTag();// 拿到holder对象
					}
					holder.iv_delimg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							holder.grideviewpic_img
									.setVisibility(View.GONE);
							holder.iv_delimg
									.setVisibility(View.GONE);
						}
					});
					holder.grideviewpic_img
							.setBackgroundResource(R.drawable.gridview_addpic);

				}
			}

			// The same view is returned whichever branch bound it.
			return convertView;
		}

		/**
		 * Holds the two child views for a recycled cell through setTag, so findViewById runs only
		 * when a cell is inflated.
		 */
		class MyHolder {
			RoundImageView grideviewpic_img;
			ImageView iv_delimg;

		}
	}

}
