/*
 * Collects the details for a personal invoice and submits them. The screen loads the allowed
 * invoice types and contents from the server, using the stored token, and shows them in two
 * drop-down popup lists. It checks the form fields, then POSTs them to the URL passed in the
 * Intent, and on success opens InviceFill with the same values. The fields type and contents are
 * set by the popup item clicks and read by both the check and the submit. mData and typedata are
 * filled by the server response and read by the adapters and the item-click handlers.
 */
package com.RalreTix.HealthyDoc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Content_bean;
import com.RalreTix.HealthyDoc.bean.Type_bean;
import com.RalreTix.HealthyDoc.verification.PhoneNum_Verification;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人开票（填写开票信息界面）
 * 
 */

public class InviceMassage extends Activity
{
	private ImageView return_iv, home_iv;
	private TextView money_tv, type_tv, content_tv;
	private EditText rise_edit, detailaddrss_edit, name_edit, phonenum_edit,
			address_edit;
	private Button comit_bt;
	private PopupWindow popupWindow;
	private PopupWindow popupWindow2;
	private SharedPreferences preference;
	private ListView content_list, type_list;
	private Content_bean bean;
	private Type_bean beans;
	/**
	 * url is the type-and-content choices endpoint; invoice_amount and apply_invoice_info come
	 * from the Intent; name holds the token read from SharedPreferences; type and contents stay
	 * null until a popup row is picked.
	 */
	private String url, contents, type, invoice_amount, apply_invoice_info,
			name;
	SaveUrl saveUrl;
	String urls;

	/**
	 * Filled in server order by the DataDemand response, so a list position here matches the row
	 * position in the popup it backs.
	 */
	List<Content_bean> mData = new ArrayList<Content_bean>();
	List<Type_bean> typedata = new ArrayList<Type_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invicemessage);
		// 获取保存在SharedPreferences中的请求头（标记用户的Token）
		preference = getSharedPreferences("test", MODE_PRIVATE);
		// The token is stored under "MyValue" in the "test" preferences; if it is absent, the
		// default is used and the Authorization header carries no token.
		name = preference.getString("MyValue", "");
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		url = urls + "/api/invoiceinfos/type_and_content_choices/";
		// 控件加载
		popupWindow = new PopupWindow(500, 600);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.content, null);
		popupWindow.setContentView(view);
		// 设置窗体的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true); // 可触性
		content_list = (ListView) view.findViewById(R.id.content_list);

		// type类型弹出窗口设置
		popupWindow2 = new PopupWindow(500, 600);
		View view2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.type, null);
		popupWindow2.setContentView(view2);
		// 设置窗体的背景
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setOutsideTouchable(true); // 可触性
		type_list = (ListView) view2.findViewById(R.id.type_list);
		// 初始化所有的控件
		initView();
		// 点击返回按钮关闭当前界面
		Return_ivClick();
		// 点击跳转到首页
		Home_ivClick();
		// 获取传递过来的Intent
		GetValue();
		// 设置输入框获得焦点时清空提示语
		Rise_EditClick();
		DetailAddrss_editClick();
		Comit_btClick();
		AddValue();
		// Asynchronous: until the response arrives, both popups show no rows because their
		// ListViews have no adapter yet.
		DataDemand();
		Content_tvClick();
		Content_ListClick();
		Type_TvClick();
		Type_ListClick();
		Name_editClick();
		Ponenum_editClick();
		Address_editClick();

	}

	/**
	 * The checks run in a fixed order and only the first failing one shows a toast, so at most one
	 * message appears per tap; SubmitDataHttp runs only when every check passes.
	 */
	private void Comit_btClick()
	{
		comit_bt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				if (type == null || type.equals(""))
				{
					Toast.makeText(getApplicationContext(),
							"请选择发票类型", Toast.LENGTH_SHORT)
							.show();
				}

				else if (contents == null || contents.equals(""))
				{
					Toast.makeText(getApplicationContext(), "请选择发票内容", Toast.LENGTH_SHORT)
							.show();
				}

				else if (rise_edit.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(),
							"请填写发票抬头", Toast.LENGTH_SHORT).show();
				}
				else if(detailaddrss_edit.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
				}
				else if (name_edit.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(), "请填写收件人姓名", Toast.LENGTH_SHORT)
							.show();
				}
				else if (!PhoneNum_Verification.isMobileNO(phonenum_edit
						.getText().toString()))
				{
					Toast.makeText(getApplicationContext(),
							"请填写正确的手机号", Toast.LENGTH_SHORT).show();
				}
				else if (address_edit.getText().toString().equals(""))
				{
					Toast.makeText(getApplicationContext(),
							"请填写收件人所在的省市", Toast.LENGTH_SHORT).show();
				}
				else
				{
					SubmitDataHttp();
				}

			}
		});

	}

	private void Type_ListClick()
	{
		type_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				// arg2 is the tapped row position; MyAdapters draws typedata in the same order, so
				// the position indexes the matching bean.
				type = typedata.get(arg2).getMold();
				type_tv.setText(type);
				popupWindow2.dismiss();

			}
		});

	}

	private void Type_TvClick()
	{
		type_tv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Opens the type list just below the tapped TextView.
				popupWindow2.showAsDropDown(arg0);
			}
		});

	}

	private void Content_ListClick()
	{
		content_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				contents = mData.get(arg2).getDetails();
				content_tv.setText(contents);
				popupWindow.dismiss();
			}
		});

	}

	private void Content_tvClick()
	{
		content_tv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				popupWindow.showAsDropDown(arg0);
			}
		});

	}

	/**
	 * The request is built on a new thread and handed to the shared Volley queue from
	 * MyApplication. Volley delivers the callbacks on the main thread by default, which is why the
	 * adapters can be set inside onResponse.
	 */
	private void DataDemand()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{

				StringRequest request = new StringRequest(Request.Method.GET, url,
						new Response.Listener<String>()
						{

							@Override
							public void onResponse(String arg0)
							{
								Log.e("数据请求状况", "数据请求成功");
								Log.e("数据请求状况", arg0);
								JSONObject json;
								JSONArray jsonArray, jsonArray2;
								try
								{
									// 数据解析开始
									json = new JSONObject(arg0);
									jsonArray = json.getJSONArray("content");
									int size = jsonArray.length();
									for (int i = 0; i < size; i++)
									{
										String url = jsonArray.getString(i);
										bean = new Content_bean(url);
										mData.add(bean);
									}

									jsonArray2 = json.getJSONArray("type");
									int size2 = jsonArray2.length();
									for (int i = 0; i < size2; i++)
									{
										String url = jsonArray2.getString(i);
										beans = new Type_bean(url);
										typedata.add(beans);
									}
								}

								catch (JSONException e)
								{
									e.printStackTrace();

								}
								// mData and typedata are appended to, never cleared, so the popups
								// show each value once only while DataDemand runs once per
								// activity, as onCreate does.
								MyAdapter adapter = new MyAdapter(mData);
								content_list.setAdapter(adapter);

								MyAdapters adapters = new MyAdapters(typedata);
								type_list.setAdapter(adapters);

							}
						}, new Response.ErrorListener()
						{

							@Override
							public void onErrorResponse(VolleyError arg0)
							{
								Log.e("数据请求状况", "数据请求失败");

							}
						})
				{
					// 设置请求头，携带用户Token
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError
					{
						Map<String, String> map = new HashMap<String, String>();

						// The header value is "Token", a space, a tab, then the stored token.
						map.put("Authorization", "Token \t" + name.toString());
						return map;
					}

				};
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();
	}

	private void AddValue()
	{
		// Shows the amount passed in by the caller; it is null if the Intent carried no
		// "invoice_amount".
		money_tv.setText(invoice_amount);

	}

	/**
	 * POSTs the form to the apply_invoice_info URL taken from the Intent. The response body is not
	 * read. On success, the same values, plus invoice_amount and a fixed "num" of "1", are passed
	 * to InviceFill, and this screen finishes, so Back skips it.
	 */
	private void SubmitDataHttp()
	{
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				StringRequest request = new StringRequest(Request.Method.POST,
						apply_invoice_info, new Response.Listener<String>()
						{

							@Override
							public void onResponse(String arg0)
							{

								Log.e("数据提交状况", "数据提交成功");
								Intent intent = new Intent();
								intent.putExtra("title", rise_edit.getText()
										.toString());
								intent.putExtra("content", contents);
								intent.putExtra("type", type);
								intent.putExtra("receiver", name_edit.getText()
										.toString());
								intent.putExtra("mobile_phone", phonenum_edit
										.getText().toString());
								// The address is the province/city field followed directly by the
								// detail field, with no separator; for example "CityA" and "Road
								// 1" become "CityARoad 1".
								intent.putExtra(
										"address",
										address_edit.getText().toString()
												+ detailaddrss_edit.getText()
														.toString());
								intent.putExtra("invoice_amount", invoice_amount);
								intent.putExtra("num", "1");
								intent.setClass(InviceMassage.this,
										InviceFill.class);
								// 跳转界面
								startActivity(intent);
								finish();
							}
						}, new Response.ErrorListener()
						{

							@Override
							public void onErrorResponse(VolleyError arg0)
							{
								// 无网络或超时时没有响应体
								if (arg0.networkResponse == null)
								{
									Log.e("数据请求失败", String.valueOf(arg0), arg0);
									return;
								}

								// A server error body is turned into text with the platform
								// default charset and logged together with the exception.
								byte[] htmlBodyBytes = arg0.networkResponse.data;
								
								
								Log.e("数据请求失败",
										new String(htmlBodyBytes).toString(), arg0);
							}
						})
				{
					// 上传参数值
					protected Map<String, String> getParams()
							throws AuthFailureError
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", rise_edit.getText().toString());
						// contents and type are non-empty here, because the submit button's checks
						// run before SubmitDataHttp.
						map.put("content", contents);
						map.put("type", type);
						map.put("receiver", name_edit.getText().toString());
						map.put("mobile_phone", phonenum_edit.getText()
								.toString());
						map.put("address", address_edit.getText().toString()
								+ detailaddrss_edit.getText().toString());
						return map;
					};

					// 设置请求头，携带用户Token
					@Override
					public Map<String, String> getHeaders()
							throws AuthFailureError
					{
						Map<String, String> map = new HashMap<String, String>();

						map.put("Authorization", "Token \t" + name.toString());
						return map;
					}

				};
				// 把请求加入到请求队列中
				MyApplication.GetHttpQueue().add(request);

			}
		}).start();
	}

	/**
	 * On focus gain, the hint is saved in the view's tag and cleared; on focus loss it is put back
	 * from the tag. Restoring relies on a gain having come first, since only a gain stores the
	 * hint in the tag.
	 */
	private void Address_editClick()
	{
		address_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View arg0, boolean arg1)
			{
				EditText text = (EditText) arg0;
				if (!arg1)
				{
					// 恢复提示语

					text.setHint(text.getTag().toString());
				}
				else
				{
					// 备份提示语，并清空提示语

					String hint = text.getHint().toString();
					text.setTag(hint);
					text.setHint("");
				}

			}
		});

	}

	/**
	 * Same hint save and restore as Address_editClick, for the phone field.
	 */
	private void Ponenum_editClick()
	{
		phonenum_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View arg0, boolean arg1)
			{
				EditText text = (EditText) arg0;
				if (!arg1)
				{
					// 恢复提示语

					text.setHint(text.getTag().toString());
				}
				else
				{
					// 备份提示语，并清空提示语

					String hint = text.getHint().toString();
					text.setTag(hint);
					text.setHint("");
				}

			}
		});

	}

	/**
	 * Same hint save and restore, for the recipient name field.
	 */
	private void Name_editClick()
	{
		name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View arg0, boolean arg1)
			{
				EditText text = (EditText) arg0;
				if (!arg1)
				{
					// 恢复提示语

					text.setHint(text.getTag().toString());
				}
				else
				{
					// 备份提示语，并清空提示语

					String hint = text.getHint().toString();
					text.setTag(hint);
					text.setHint("");
				}

			}
		});

	}

	/**
	 * Same hint save and restore, for the detail address field.
	 */
	private void DetailAddrss_editClick()
	{
		detailaddrss_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View arg0, boolean arg1)
			{
				EditText text = (EditText) arg0;
				if (!arg1)
				{
					// 恢复提示语

					text.setHint(text.getTag().toString());
				}
				else
				{
					// 备份提示语，并清空提示语

					String hint = text.getHint().toString();
					text.setTag(hint);
					text.setHint("");
				}

			}
		});

	}

	/**
	 * Same hint save and restore, for the invoice title field.
	 */
	private void Rise_EditClick()
	{
		rise_edit.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View arg0, boolean arg1)
			{
				EditText text = (EditText) arg0;
				if (!arg1)
				{
					// 恢复提示语

					text.setHint(text.getTag().toString());
				}
				else
				{
					// 备份提示语，并清空提示语

					String hint = text.getHint().toString();
					text.setTag(hint);
					text.setHint("");
				}

			}
		});

	}

	/**
	 * Both extras are null if the caller did not supply them; apply_invoice_info is later used as
	 * the submit URL.
	 */
	private void GetValue()
	{
		Intent intent = getIntent();
		invoice_amount = intent.getStringExtra("invoice_amount");
		apply_invoice_info = intent.getStringExtra("apply_invoice_info");

	}

	/**
	 * Opens Homepage without finishing this screen, so it stays on the back stack.
	 */
	private void Home_ivClick()
	{
		home_iv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				intent.setClass(InviceMassage.this, Homepage.class);
				startActivity(intent);
			}
		});

	}

	private void Return_ivClick()
	{
		return_iv.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

	}

	/**
	 * Draws the content popup rows. The list it holds is the same mData object passed in
	 * DataDemand, so getCount follows that list.
	 */
	class MyAdapter extends BaseAdapter
	{

		List<Content_bean> listss;

		public MyAdapter(List<Content_bean> listss)
		{
			this.listss = listss;
		}

		@Override
		public int getCount()
		{
			return listss.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position, not the bean; the item-click handler reads mData directly by
			// position instead.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			Viewholder viewholder;

			// Inflates a row and its holder only when no recycled view is given; a recycled row
			// reuses the holder stored in its tag, avoiding repeat findViewById calls.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.content_listview, null);
				viewholder = new Viewholder();

				viewholder.content_item_tv = (TextView) convertView
						.findViewById(R.id.content_item_tv);

				convertView.setTag(viewholder);
			}

			else
			{
				viewholder = (Viewholder) convertView.getTag();
			}

			bean = mData.get(position);

			viewholder.content_item_tv.setText(listss.get(position)
					.getDetails());
			return convertView;

		}

		class Viewholder
		{
			TextView content_item_tv;
		}

	}

	/**
	 * Draws the type popup rows from the typedata list passed in DataDemand, with the same
	 * recycling and position-as-item scheme as MyAdapter.
	 */
	class MyAdapters extends BaseAdapter
	{

		List<Type_bean> lists;

		public MyAdapters(List<Type_bean> lists)
		{
			this.lists = lists;
		}

		@Override
		public int getCount()
		{

			return lists.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Viewholders viewholders;

			if (convertView == null)
			{

				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.type_listview, null);

				viewholders = new Viewholders();

				viewholders.type_item_tv = (TextView) convertView
						.findViewById(R.id.type_item_tv);

				convertView.setTag(viewholders);
			}

			else
			{
				viewholders = (Viewholders) convertView.getTag();
			}
			beans = typedata.get(position);

			viewholders.type_item_tv.setText(lists.get(position).getMold());

			return convertView;

		}

		class Viewholders
		{
			TextView type_item_tv;
		}

	}

	/**
	 * Must run after setContentView and before any listener setup in onCreate, since those methods
	 * call methods on these fields.
	 */
	private void initView()
	{
		return_iv = (ImageView) findViewById(R.id.return_iv);
		home_iv = (ImageView) findViewById(R.id.home_iv);
		money_tv = (TextView) findViewById(R.id.money_tv);
		type_tv = (TextView) findViewById(R.id.type_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		rise_edit = (EditText) findViewById(R.id.rise_edit);
		detailaddrss_edit = (EditText) findViewById(R.id.detailaddrss_edit);
		comit_bt = (Button) findViewById(R.id.comit_bt);
		name_edit = (EditText) findViewById(R.id.name_edit);
		phonenum_edit = (EditText) findViewById(R.id.phonenum_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);

	}

}
