/*
 * Shows the account page: a five-entry menu, login and logout controls, and, when a token is
 * stored, the user's phone and balance fetched from the profile endpoint. The root view is
 * inflated once and reused. onStart rebuilds the menu, re-checks the login state and re-fetches
 * the profile each time the fragment starts. Profile values from a 200 response are kept in fields
 * and later packed into a Bundle when the first menu entry is opened. An EventBus event with
 * msg_what 0 also triggers a reload; registration happens once with the view and is undone in
 * onDestroy.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.viewpage.CStringRequest;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.AddMoneyActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.Chang_Phone_Activity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.LoginActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.Manage_Contact_People_Activity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.MyOrders;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.PersonalInformationActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.SettingActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.GetToken;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.NetStateUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.PreferencesUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.com.moqiankejijiankangdang.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MeFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ListView lv_my_center_class;
	private RelativeLayout rl_logout, rl_phone, rl_money;
	private TextView tv_login, tv_change_phone;
	/**
	 * Menu labels; their order matters because onItemClick and MyAdapter.getView both switch on
	 * the indices 0 to 4.
	 */
	private List<String> slist;
	private MyAdapter adapter;
	private AlertDialog.Builder dialog;
	private View rootView;
	/**
	 * Last result of GetToken.isOnline, refreshed in initdata and again on every menu click.
	 */
	private boolean token;
	private TextView tv_phone, tv_my_money;
	private RequestQueue mqueue;
	/**
	 * Filled by get_me_info from the profile JSON; they stay null until a 200 response arrives, so
	 * opening personal info before then passes nulls in the Bundle.
	 */
	private String net_user_phones, net_user_balances, net_user_names,
			net_user_genders, net_user_isloves, net_user_age,
			net_user_identitys, address, name, get_number, ismarry;
	private SaveUrl saveUrl;
	private String urls, url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating, finding views and registering with EventBus happen only on the first call;
		// later calls return the same cached view with its state intact.
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity())
					.inflate(R.layout.home_frag_me, null);
			mainPart();
		}
		ViewGroup p = (ViewGroup) rootView.getParent();// 判断子视图是否有父级容器,如果有父级容器,就移除掉ｒｏｏｔＶｉｅｗ
		// Android throws if a view that already has a parent is added to another container, so the
		// cached view is detached before being returned.
		if (p != null) {
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from the login or logout screens refreshes the visible
		// controls and sends the profile request again.
		initdata();
		initlistener();
	}

	@Override
	public void onDestroy() {
		// Pairs with the single register call in mainPart.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void mainPart() {
		mqueue = MyVolleyQueue.getinstence(getActivity());
		initDialog();
		findview();
		// Registered after findview because the event handler leads to get_me_info, which writes
		// to tv_phone and tv_my_money.
		EventBus.getDefault().register(this);
	}

	/**
	 * greenrobot EventBus calls this on the UI thread; only msg_what 0 triggers a reload, and any
	 * other value is ignored.
	 */
	public void onEventMainThread(MessageEvent event) {
		if (event.msg_what == 0) {
			get_me_info();
		}
	}

	/**
	 * Only title, message and non-cancelable are set here; the buttons are attached in seeDialog
	 * each time before create.
	 */
	private void initDialog() {
		dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("提示");
		dialog.setMessage("是否确认注销?");
		dialog.setCancelable(false);
	}

	private void findview() {
		lv_my_center_class = (ListView) rootView
				.findViewById(R.id.lv_my_center_class);
		// 数据显示RelativeLayout
		rl_logout = (RelativeLayout) rootView.findViewById(R.id.rl_logout);
		// 登录显示TextView
		tv_login = (TextView) rootView.findViewById(R.id.tv_login);
		rl_phone = (RelativeLayout) rootView.findViewById(R.id.rl_phone);
		rl_money = (RelativeLayout) rootView.findViewById(R.id.rl_money);
		tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
		tv_change_phone = (TextView) rootView.findViewById(R.id.tv_change_phone);
		tv_my_money = (TextView) rootView.findViewById(R.id.tv_my_money);

	}

	private void initdata() {
		// A new list and adapter are built on every onStart, replacing the previous ones.
		slist = new ArrayList<String>();
		slist.add("个人资料");
		slist.add("我的订单");
		slist.add("常用人");
		slist.add("充值码");
		slist.add("设置");

		adapter = new MyAdapter();
		lv_my_center_class.setAdapter(adapter);
		token = GetToken.isOnline(getActivity());
		// Logged in shows logout, phone and balance rows and hides the login text; logged out
		// shows the reverse.
		if (token) {
			rl_logout.setVisibility(View.VISIBLE);
			tv_login.setVisibility(View.GONE);
			rl_phone.setVisibility(View.VISIBLE);
			rl_money.setVisibility(View.VISIBLE);
			// The profile request is only sent when a network is connected; otherwise only a toast
			// appears and the phone and balance rows keep their earlier text.
			if (NetStateUtils.isNetworkConnected(getActivity())) {//判断是否有网
				get_me_info();
			} else {
				Toast.makeText(getActivity(), "主人，网络不给力啊", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			rl_logout.setVisibility(View.GONE);
			tv_login.setVisibility(View.VISIBLE);
			rl_phone.setVisibility(View.GONE);
			rl_money.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求网络获取个人信息
	 */
	private void get_me_info() {

		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		// Endpoint path is appended to the base address returned by SaveUrl.
		url = urls + "/api/account/user/profile/";
		CStringRequest request = new CStringRequest(Method.GET, url,
				new CStringRequest.ChenCallBack() {
					private JSONTokener jsonParser;
					JSONObject js;

					@Override
					public void onSuccess(String data, int responsecode) {
						Log.e("data", data);
						try {
							// Any other success code is ignored, leaving the fields and views with
							// their previous values.
							if (responsecode == 200) {
								// 把以String类型展现的JSON形式数据转换为JSONTokener对象
								jsonParser = new JSONTokener(data);
								// Fields are assigned one by one, so a missing key throws partway
								// and leaves earlier fields updated but later ones and both
								// TextViews unchanged.
								js = (JSONObject) jsonParser.nextValue();
								net_user_phones = js.getString("mobile_phone");// 获取用户的手机号码
								net_user_balances = js.getString("balance");// 获取用户的余额
								net_user_names = js.getString("name");// 获取用户的姓名
								net_user_genders = js.getString("gender");// 获取用户的性别
								net_user_isloves = js.getString("is_married");// 获取用户的婚姻状态
								net_user_age = js.getString("age");// 获取用户的年龄
								net_user_identitys = js.getString("identity");// 获取用户的身份证号
								address = js.getString("address");// 获取用户的家庭住址
								// Region is first read as a string so a JSON null, which org.json
								// renders as the text "null", can be told apart from a nested
								// object.
								String region = js.getString("region");
								if (region.equals(null)
										|| region.equals("null")) {
									// No region: a prompt to choose a city is used as the name,
									// and the number becomes the text "null".
									name = "请选择现居地城市";
									get_number = "null";
								} else {
									JSONObject JS = js.getJSONObject("region");
									name = JS.getString("name");// 获取用户的所在地址
									get_number = JS.getString("number");// 获取用户的所在地址的编号
								}
								Log.d("life", "---nnumber2=" + get_number);
								// Reset on each response so a value other than "true" or "false"
								// leaves ismarry null.
								ismarry = null;
								Log.e("net_user_genders", net_user_genders);
								if (net_user_isloves.equals("true")) {
									ismarry = "已婚";
								} else if (net_user_isloves.equals("false")) {
									ismarry = "未婚";
								}

								tv_phone.setText(net_user_phones);
								Log.e("元", net_user_balances);
								// Balance is shown exactly as received, followed by the yuan sign.
								tv_my_money.setText(net_user_balances + "元");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The fragment may be detached by the time the response arrives; the same
						// invalid-token message is shown for every Volley error, including
						// timeouts.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "认证令牌无效,请注销后再重新登录",
									Toast.LENGTH_SHORT).show();
						}
						// 超时或无连接时没有networkResponse
						Log.d("delete", "-----数据删除失败"
								+ (error.networkResponse != null ? error.networkResponse.data : null));
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Header is built per request from the currently stored token, so a token saved
				// after login is picked up on the next request.
				Map<String, String> map = new HashMap<String, String>();
				map.put("Authorization",
						"Token \t" + GetToken.getToken(getActivity()));
				return map;
			}
		};
		MyApplication.GetHttpQueue().add(request);
	}

	private void initlistener() {
		lv_my_center_class.setOnItemClickListener(this);
		rl_logout.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_change_phone.setOnClickListener(this);
	}

	public void login() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Logging out is only done after the user confirms in the dialog.
	 */
	public void cancleLogin() {
		seeDialog();
	}

	private void seeDialog() {
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Logout only clears the stored "stoken" preference and switches the views to the
				// logged-out layout; no request is sent.
				PreferencesUtils.clean(getActivity(), "stoken");
				rl_logout.setVisibility(View.GONE);
				tv_login.setVisibility(View.VISIBLE);
				rl_phone.setVisibility(View.GONE);
				rl_money.setVisibility(View.GONE);
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; the phone and balance rows get no listener in initlistener, so
		// taps on them land nowhere.
		switch (v.getId()) {
		case R.id.tv_login:
			login();
			break;
		case R.id.tv_change_phone:
			chang_phone_event();
			break;
		case R.id.rl_logout:
			cancleLogin();
			break;
		default:
			break;
		}
	}

	private void chang_phone_event() {
		Intent intent = new Intent(getActivity(), Chang_Phone_Activity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Re-checked on each click because a logout or login elsewhere may have changed the state
		// since onStart.
		token = GetToken.isOnline(getActivity());
		if (token) {
			Bundle bundle = null;
			Intent intent = null;
			// Indices follow slist order; the list has exactly five entries, so intent is set for
			// every position it can deliver.
			switch (position) {
			case 0:
				intent = new Intent(getActivity(),
						PersonalInformationActivity.class);
				bundle = new Bundle();
				bundle.putString("net_user_names", net_user_names);
				bundle.putString("ismarry", ismarry);
				bundle.putString("net_user_genders", net_user_genders);
				bundle.putString("net_user_identitys", net_user_identitys);
				bundle.putString("address", address);
				bundle.putString("name", name);
				bundle.putString("get_number", get_number);
				bundle.putString("net_user_phones", net_user_phones);
				intent.putExtra("meinfo", bundle);
				break;
			case 1:
				intent = new Intent(getActivity(), MyOrders.class);
				break;
			case 2:
				intent = new Intent(getActivity(),
						Manage_Contact_People_Activity.class);
				break;
			case 3:
				intent = new Intent(getActivity(), AddMoneyActivity.class);
				break;
			case 4:
				intent = new Intent(getActivity(), SettingActivity.class);
				break;
			default:
				break;
			}
			startActivity(intent);
		} else {
			// A logged-out user can still open settings (index 4); every other entry sends them to
			// login instead.
			if (position != 4) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), SettingActivity.class);
				startActivity(intent);
			}
		}
	}

	/** listview 的适配器 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Row count follows slist, which always holds five labels after initdata.
			return slist.size();
		}

		@Override
		public Object getItem(int position) {

			return slist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh = null;
			// A new row is inflated only when there is no recycled view; the holder caches its
			// child views in the tag.
			if (convertView == null) {
				vh = new ViewHold();
				convertView = View.inflate(getActivity(),
						R.layout.my_center_list_item, null);
				vh.ig = (ImageView) convertView.findViewById(R.id.iv_image);
				vh.tv = (TextView) convertView.findViewById(R.id.tv_class);
				vh.line = convertView.findViewById(R.id.line);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}

			vh.tv.setText(slist.get(position));

			// Icon chosen by position; only the first row hides its divider line.
			switch (position) {
			case 0:
				vh.ig.setBackgroundResource(R.drawable.gerenziliao_icon_grzx);
				vh.line.setVisibility(View.GONE);
				break;
			case 1:
				vh.ig.setBackgroundResource(R.drawable.wodedingdan_icom_grzx);
				break;
			case 2:
				vh.ig.setBackgroundResource(R.drawable.changyongren_icon_grzx);
				break;
			case 3:
				vh.ig.setBackgroundResource(R.drawable.chongzhima_icon_grzx);
				break;
			case 4:
				vh.ig.setBackgroundResource(R.drawable.shezhi_icon_grzx);
				break;

			default:
				break;
			}

			return convertView;
		}

		/**
		 * Holds the icon, label and divider of one row so getView avoids repeated findViewById
		 * calls.
		 */
		class ViewHold {
			ImageView ig;
			TextView tv;
			View line;
		}

	}

}
