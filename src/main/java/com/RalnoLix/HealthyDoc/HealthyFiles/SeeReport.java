/*
 * Loads one health-file record from report_url and shows the examinee, the institution and the
 * exam time. It lays out the record's files as a grid of JPEG thumbnails and PDF icons. GetHttp
 * fills beans and the text fields from the response, and MyAdapter reads beans whenever the grid
 * lays out. Tapping a JPEG opens PicViewActivity; tapping a PDF goes through PdfActivity. The
 * delete link opens a confirmation dialog built once in onCreate. Confirming sends a DELETE to the
 * record's url field, and on success posts MessageEvent(0) on the default EventBus and closes the
 * screen.
 */
package com.RalnoLix.HealthyDoc.HealthyFiles;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.PicViewActivity;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.PdfActivity;
import com.RalreTix.HealthyDoc.bean.Newtestrecord_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
*   查看报告
*/
public class SeeReport extends Activity implements OnClickListener,OnItemClickListener {
	private ImageView return_img;
	private GridView mygridview = null;
	private AlertDialog mydialog = null;
	private String report_url;//报告详情地址
	/**
	 * Files of the record in response order. The adapter and onItemClick both index into this list
	 * by grid position.
	 */
	private List<Newtestrecord_bean> beans;
	private TextView testname_tv;//检测人
	private TextView hospitalname_tv;//检测机构
	private TextView test_time_tv;//检测时间
	private TextView delete_tv;//删除
	private String apply_print_report_url;//申请打印报告
	private String file_delete_url;//档案删除
	private String has_apply_print_report;//是否已经申请打印报告
	private String hospital_name;
	private String physical_at;
	private String real_name;
	/**
	 * source decides whether the guide views show, and url is the DELETE target. Both come from
	 * the detail response.
	 */
	private String source,url;
	private String token;
	/**
	 * Created at the end of onCreate. Only the delete flow shows it, and both delete callbacks
	 * dismiss it.
	 */
	ProgressDialog m_pDialog;
	private TextView lead_view_tv;//按病人报告进行引导扫描
	private TextView lead_tv;//按病人报告进行引导扫描
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seereport);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//半透明状态栏
		report_url = getIntent().getStringExtra("report_url");
		token = GetToken.getToken(this);//获取token
		beans = new ArrayList<Newtestrecord_bean>();
		initView();
		OnClick();
		// The dialog is built here, so the delete click only has to show it.
		DeleteDialog();//删除档案弹出框
		GetHttp();
		// The adapter reads beans, which GetHttp fills later from its response; the response
		// handler then tells the adapter the list changed.
		mygridview.setAdapter(new MyAdapter());
			//弹出框
		//步骤一：创建ProgressDialog的实例   
		m_pDialog = new ProgressDialog(this);  
		// 步骤2：设置ProgressDialog 风格（圆形）  
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		m_pDialog.setMessage("加载中。。。");  
		m_pDialog.setIndeterminate(false);  
		m_pDialog.setCanceledOnTouchOutside(false);
		//对话框弹出后点击后退键时，设置是否可以取消此对话框
		m_pDialog.setCancelable(true);  
	}
	
	private void OnClick() {
		return_img.setOnClickListener(this);
		mygridview.setOnItemClickListener(this);
		delete_tv.setOnClickListener(this);
	}

	private void initView() {
		return_img = (ImageView) findViewById(R.id.return_img);
		testname_tv = (TextView) findViewById(R.id.testname_tv);
		hospitalname_tv = (TextView) findViewById(R.id.hospitalname_tv);
		test_time_tv = (TextView) findViewById(R.id.test_time_tv);
		delete_tv = (TextView) findViewById(R.id.delete_tv);
		mygridview = (GridView) findViewById(R.id.mygridview);
		lead_view_tv = (TextView) findViewById(R.id.lead_view_tv);
		lead_tv = (TextView) findViewById(R.id.lead_tv);
	}
	//获取档案详细信息
	private void GetHttp() {
		// No method is given, so Volley sends a GET. getHeaders adds the same token header that
		// the delete request uses.
		StringRequest stringRequest = new StringRequest(report_url, 
				new Listener<String>() {
					private JSONObject person;
					private JSONArray jsonArray;
					private String id;
					private String keyss;
					private String mime_type;
					private Newtestrecord_bean pictureShow_bean;
					@Override
					public void onResponse(String result) {
						Log.e("========result======", result);
						 JSONTokener jsonParser = new JSONTokener(result); 
						// 此时还未读取任何json文本，直接读取就是一个 JSONObject对象。
							try {
								person = (JSONObject) jsonParser.nextValue();
								// 接下来的就是JSON对象的操作了  
								apply_print_report_url = person.getString("apply_print_report_url");
								file_delete_url = person.getString("file_delete_url");
								has_apply_print_report = person.getString("has_apply_print_report");
								hospital_name = person.getString("hospital_name");
								physical_at = person.getString("physical_at");
								real_name = person.getString("real_name");
								source = person.getString("source");
								url = person.getString("url");
				                jsonArray = person.getJSONArray("files");
								// Each element becomes one bean, in order. A malformed element
								// stops the loop, and beans already added stay in the list.
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
							    String file_url = jsonObject.getString("file_url");
							    id = jsonObject.getString("id");
							    keyss = jsonObject.getString("key");
							    mime_type = jsonObject.getString("mime_type");
							    pictureShow_bean = new Newtestrecord_bean(file_url, id, keyss, mime_type);
							    beans.add(pictureShow_bean);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						((BaseAdapter) mygridview.getAdapter()).notifyDataSetChanged();
						// Runs even after a parse failure; if "source" was never read, source is
						// null and the guide views stay as the layout set them.
						testname_tv.setText(real_name);
						hospitalname_tv.setText(hospital_name);
						test_time_tv.setText(physical_at);
						// Any value other than "0" or "1" leaves the guide views' visibility
						// unchanged.
						if("0".equals(source)){
							lead_view_tv.setVisibility(View.GONE);
							lead_tv.setVisibility(View.GONE);
						}else if("1".equals(source)){
							lead_view_tv.setVisibility(View.VISIBLE);
							lead_tv.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
							
				Map<String,String>headers = new HashMap<String, String>();
				headers.put("Authorization", "Token \t" + token);
				return headers;
			}
		};
		MyApplication.GetHttpQueue().add(stringRequest);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_img:
				finish();
			break;
			//弹出删除档案提示框
		case R.id.delete_tv://显示
			mydialog.show();
			break;
		default:
			break;
		}
	}
	private void DeleteDialog() {
		mydialog = new AlertDialog.Builder(SeeReport.this).setTitle("档案删除")
				.setMessage("确认删除档案？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						//删除档案方法
						DeleteValue();
						// The spinner shows after the DELETE is enqueued. On success the handler
						// dismisses it right after calling finish().
						m_pDialog.show();
					}
				}).create();
	}
	/**
	 * 删除档案方法
	 */
	private void DeleteValue() {
		// Targets the url read from the detail response, so this needs GetHttp to have succeeded
		// first.
		StringRequest stringRequest = new StringRequest(Method.DELETE,url , 
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						Toast.makeText(SeeReport.this, "档案删除成功", Toast.LENGTH_SHORT).show();
						//发布事件
						EventBus.getDefault().post(new MessageEvent(0));
						finish();
						m_pDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 没有服务器响应（如网络不可用）时没有响应体
						if (error.networkResponse == null) {
							m_pDialog.dismiss();
							return;
						}
						byte[] htmlBodyBytes = error.networkResponse.data;
						// A failed delete is only logged. No toast is shown and the screen stays
						// open.
						String name = new String(htmlBodyBytes);
						Log.e("GAT", name.toString(), error);
						m_pDialog.dismiss();
					}
				}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
							
				Map<String,String>headers = new HashMap<String, String>();
				headers.put("Authorization", "Token \t" + token);
				return headers;
			}
		};
		MyApplication.GetHttpQueue().add(stringRequest);
	
	}
	//显示点击图片内容
	 class MyAdapter extends BaseAdapter
	 {
	  public int  getCount()
	  {
		// Returns 0 while beans is null. onCreate creates beans before the adapter is attached.
		return beans == null?0:beans.size();
	  }
	  /**
	   * Returns the position itself, not the bean.
	   */
	  public Object getItem(int position)
	  {
	   return position;
	  }
	  public long getItemId(int position)
	  {
	   return position;
	  }
	  class Holder
	  {
	   ImageView image_item;
	  }
	  public View getView(int position, View convertView, ViewGroup parent)
	  {
		  
	    Holder holder;
	    
	    // A recycled row reuses the Holder stored in its tag, so findViewById runs only when a row
	    // is first inflated.
	    if(convertView==null)
	    {
	     convertView=View.inflate(getApplicationContext(),R.layout.seereport_listview, null);
	 	 holder = new Holder();
	 	 holder.image_item = (ImageView) convertView.findViewById(R.id.image_item);
	     convertView.setTag(holder);
	    }
	    else
	    {
	     holder=(Holder)convertView.getTag();
	    }
	    
	    // A new ImageRequest is queued every time getView binds a JPEG position, including when a
	    // row scrolls back into view.
	    if (beans.get(position).getMime_type().equals("image/jpeg")) {
	    	// Final copy so the listener can capture it. The bitmap is set on whichever view owns
	    	// this holder when the response arrives.
	    	final Holder imageHolder = holder;
		    ImageRequest imageRequest = new ImageRequest(
			beans.get(position).getFile_url(),
			new Response.Listener<Bitmap>() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onResponse(Bitmap response) {
				Drawable drawable = new BitmapDrawable(response);
				imageHolder.image_item.setBackground(drawable);
			}
			}, 0, 0, Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("------onErrorResponse-------", error.toString());
			}
			});
		MyApplication.GetHttpQueue().add(imageRequest);
	  
	    }else if(beans.get(position).getMime_type().equals("application/pdf")){
	    	holder.image_item.setBackgroundResource(R.drawable.btn_pdf_ptdlbg);
	    }
	    return convertView;
	   }
	 } 
	 
		/**
	 * GridView  item   回调
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Mime types other than PDF and JPEG do nothing on tap; the adapter likewise draws only
		// those two types.
		if (beans.get(position).getMime_type().equals("application/pdf")) {
			String pdf_url = beans.get(position).getFile_url();
			// PdfActivity is constructed directly with this activity and the file URL, then
			// initdata is called on it. It is not started through an Intent.
			PdfActivity open_pdf = new PdfActivity(this,pdf_url);
			open_pdf.initdata();
		}else if(beans.get(position).getMime_type().equals("image/jpeg")){
			Intent  intent = new Intent();
			// The image address is passed under the "url" extra.
			intent.putExtra("url", beans.get(position).getFile_url());
			intent.setClass(SeeReport.this,PicViewActivity.class);
			startActivity(intent);
		}
	}
}
