/*
 * Shows a list of activities fetched from the server's "/api/activities/" endpoint. The flow runs
 * from onCreateView to mainPart, which gets the shared Volley queue and base URL, then calls
 * findview, inindata and initlistener. The response is parsed into maps of cover, target_url and
 * target_type and handed to the ActiveAdapter. The adapter reports taps back through setonclick,
 * which reads the same lists field to open a page matching target_type.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.WebView;
import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.PhysicalExamination.HospitalInformation;
import com.RalnoLix.HealthyDoc.PhysicalExamination.OrderDetails;
import com.RalnoLix.HealthyDoc.PhysicalExamination.adapter.ActiveAdapter;
import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.MyVolleyQueue;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.NetStateUtils;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.ToastUtils;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

 public class FaxianFragment extends Fragment implements XListView.IXListViewListener, ActiveAdapter.Onclick {
	private View myview;
	private RequestQueue mqueue;
	private String url;
	private StringBuffer responseBuffer;
	private ActiveAdapter adapter;
	private XListView lv_active;
	private List<HashMap<String, String>> lists;
	private List<String> alldata = new ArrayList<String>();
	private boolean isFlush = false;// 是否是刷新或者页面的跳转，默认是不刷新的
	private int pager = 1;
	String urls;
	SaveUrl saveUrl;

	private LinearLayout top_line = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the request started only on the first call; later calls reuse
		// the cached view, and with no network the list is never set up.
		if (myview == null) {
			myview = LayoutInflater.from(getActivity()).inflate(
					R.layout.home_frag_faxian, null);

			if (NetStateUtils.isNetworkConnected(getActivity())) {
				mainPart();
			} else {
				Toast.makeText(getActivity(), "主人，网络不给力啊",
						Toast.LENGTH_SHORT).show();
			}
		}
		// A view can have only one parent, so it is detached from the previous container before
		// being returned again; otherwise the fragment manager's addView would throw
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) myview.getParent();
		if (parent != null) {
			parent.removeView(myview);
		}

		return myview;
	}

	private void mainPart() {
		mqueue = MyVolleyQueue.getinstence(getActivity());
		saveUrl = new SaveUrl();
		urls = saveUrl.getUrl();
		responseBuffer = new StringBuffer();

		// findview must run before inindata because it creates the adapter that logpaserToken
		// fills, and it needs mqueue set just above.
		findview();
		inindata();
		initlistener();
	}

	private void findview() {
		top_line = (LinearLayout) myview.findViewById(R.id.top_line);
		lv_active = (XListView) myview.findViewById(R.id.lv_active);
		lv_active.setPullRefreshEnable(false);
		lv_active.setPullLoadEnable(false);
		adapter = new ActiveAdapter(getActivity(), mqueue);
		adapter.setOnClick(this);
		lv_active.setAdapter(adapter);
	}

	private void inindata() {
		url = urls
				+ "/api/activities/";
		Log.d("token", "---页数是--pager:"+pager);
		
		// Volley delivers onResponse on the main thread, so the parser can touch views directly.
		// The error listener is empty, so a failed request leaves the list as it was.
		StringRequest request=new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				Log.e("ar0", "12121"+arg0);
                                // The body is appended only while isFlush is false, and the whole
                                // buffer, not just this response, is parsed.
                                if (!isFlush) {
				    Log.d("token", "-isFlush--页数是--pager:"+arg0);
                                    responseBuffer.append(arg0);
                                }
                                logpaserToken(responseBuffer.toString());
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

			}
		});

		mqueue.add(request);
	}

	private void initlistener() {
		lv_active.setXListViewListener(this);
	}

	/**
	 * 
	 * 解析
	 * 
	 */
	protected void logpaserToken(String arg0) {
		// A fresh list is built on each parse, so the positions setonclick receives index the
		// latest data set.
		lists = new ArrayList<HashMap<String, String>>();
		Log.d("token", "活动的数据---arg0="+arg0);
		try {
			JSONObject jo = new JSONObject(arg0);
			// The response must be an object with a "results" array. A missing key throws
			// JSONException, which the catch below swallows, leaving the adapter's data unchanged.
			JSONArray js_arry=jo.getJSONArray("results");
			for (int i = 0; i < js_arry.length(); i++) {
				HashMap<String, String> maps = new HashMap<String, String>();
				JSONObject jsonObject = js_arry.getJSONObject(i);
				// get() throws if the key is absent. A JSON null becomes the string "null" via
				// toString.
				String cover = jsonObject.get("cover").toString();//图片
				
				String target_url = jsonObject.get("target_url").toString();//跳转
				String target_type = jsonObject.get("target_type").toString();//类型
				maps.put("cover", cover);
				maps.put("target_url", target_url);
				maps.put("target_type", target_type);
				lists.add(maps);
			}
                        // With an empty "results" array, top_line is shown in place of the list.
                        if (lists.size() == 0) {
                           top_line.setVisibility(View.VISIBLE);
                           lv_active.setVisibility(View.GONE);
                        }
			adapter.setdata(lists);
			
			Log.d("token", "----活动接口的大小是---"+lists.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		Log.d("token", "-onRefresh:");
		ToastUtils.ToastInfo(getActivity(), "onRefresh");
		lv_active.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		Log.d("token", "-onLoadMore:");
		ToastUtils.ToastInfo(getActivity(), "加载更多");
		// pager only appears in the log; the request URL built in inindata does not use it.
		pager++;
		isFlush = false;
		inindata();
		onLoad();
	}

	private void onLoad() {
		lv_active.stopRefresh();
		lv_active.stopLoadMore();
	}

	@Override
	public void setonclick(int position) {
		// position must be a valid index into lists. lists is null until a response has been
		// parsed.
		String target_url = lists.get(position).get("target_url").toString();
		String string = lists.get(position).get("target_type");
		// target_type selects the destination. For example, "hospital" opens HospitalInformation
		// with target_url, and a JSON null arrives as "null", which falls through to the browser
		// branch.
		if (string.equals("hospital")) {
			Intent intent = new Intent(getActivity(), HospitalInformation.class);
			intent.putExtra("url", target_url);
			startActivity(intent);

		} else if (string.equals("webview")) {
			Intent intent = new Intent();
			intent.putExtra("num", "3");
			intent.putExtra("weburl", target_url);
			intent.setClass(getActivity(), WebView.class);
			startActivity(intent);
		} else if (string.equals("set_meal")) {

			Intent intent = new Intent();
			intent.putExtra("url", target_url);
			intent.setClass(getActivity(), OrderDetails.class);
			startActivity(intent);
		}else if (string.equals("")) {
			
			ToastUtils.ToastInfo(getActivity(), "webpage是空的");
		} else {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(target_url);
			intent.setData(content_url);
			// Any other type opens target_url in the named browser activity, or in any app that
			// can view it if that activity is not installed.
			intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Clearing the component turns the intent into an implicit VIEW intent that any
				// installed app handling the URI can receive.
				intent.setComponent(null);
				startActivity(intent);
			}
		}
	}
}
