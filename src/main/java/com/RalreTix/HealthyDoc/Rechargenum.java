/*
 * Redeems a recharge code through a two-page ViewPager, with an entry page and a result page that
 * are both inflated once in onCreate. Confirm checks that the code is at least 8 characters long,
 * then GetHttp posts it with the stored "MyValue" token as the Authorization header. On success
 * the returned "amount" is shown on page two and the pager switches to that page. On a server
 * error the first entry of the JSON "errors" array is toasted. Page two's button opens
 * Information, and the top-bar icons either finish this screen or jump to Homepage.
 */
package com.RalreTix.HealthyDoc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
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
import org.json.JSONTokener;

public class Rechargenum extends Activity {
	private ImageView myiv=null;
	private TextView topupmoney_tv;
	private ViewPager rechargenum_page=null;
	private EditText rechargenum_et=null;
	private SharedPreferences preference; 
	/**
	 * Login token read from "test" under "MyValue" in onCreate, or empty if absent; GetHttp sends
	 * it in the Authorization header.
	 */
	private String name; 
	private ImageView returns_iv;
	private ImageView homepage_iv;
	/**
	 * Base server URL from SaveUrl; GetHttp appends the endpoint path to it.
	 */
	private String urls;
	private SaveUrl saveUrl;
	private String amount;
	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargenum);
		saveUrl=new SaveUrl();
		urls = saveUrl.getUrl();
		PreferenceManager.getDefaultSharedPreferences(this);
		preference = getSharedPreferences("test", MODE_PRIVATE); 
		name = preference.getString("MyValue", "");
	    returns_iv=(ImageView) findViewById(R.id.returns_iv);
		homepage_iv=(ImageView) findViewById(R.id.homepage_iv);
		rechargenum_page=(ViewPager) findViewById(R.id.rechargenum_page);
		// Both pages are inflated up front and kept in this list, so their widgets can be looked
		// up here and keep their state while paging.
		List<View>  data=new ArrayList<>();
		View view1=LayoutInflater.from(getApplicationContext()).inflate(R.layout.rechargenumpage1,null);
		View view2=LayoutInflater.from(getApplicationContext()).inflate(R.layout.rechargenumpage2,null);
	
		data.add(view1);
		data.add(view2);
		
		Myadapter myadapter=new Myadapter(data);
		rechargenum_page.setAdapter(myadapter);
		returns();
		homepage();
		Button confirm_bt=(Button) view1.findViewById(R.id.confirm_bt);
		rechargenum_et=(EditText) view1.findViewById(R.id.rechargenum_et);
		confirm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// length counts characters, so a 7-character code only shows the toast and sends
				// nothing, while 8 or more characters go to GetHttp.
				if (rechargenum_et.length()<8) {
					Toast.makeText(getApplicationContext(), "充值码最少8位数", Toast.LENGTH_SHORT).show();
				}else {
				GetHttp();
				}
			}
		});
		Button notarize_bt=(Button) view2.findViewById(R.id.notarize_bt);
		notarize_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Rechargenum.this, Information.class);
				startActivity(intent);
			}
		});
		// Result label on page two, filled in by the success listener.
		topupmoney_tv=(TextView) view2.findViewById(R.id.topupmoney_tv);
	}
	
	private void homepage() {
		homepage_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent to=new Intent();
				to.setClass(Rechargenum.this, Homepage.class);
				startActivity(to);
				finish();
			}
		});
	}
	private void returns() {
		returns_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	
	/**
	 * Pager adapter over a fixed list of views that are already inflated; the key object for each
	 * page is the view itself.
	 */
	class Myadapter extends  PagerAdapter{
		  List<View> list;
		public Myadapter(List<View> list) {
			this.list=list;
		}
		@Override
		public int getCount() {
		
			return list.size();
		}

		@Override
		public boolean isViewFromObject( View view, Object object) {
			
			// The identity test works because instantiateItem returns the same view that it added.
			return view==object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			// Only detaches the view; the list keeps it, so instantiateItem can add the same
			// instance again later.
			container.removeView(list.get(position));
			
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
	
			container.addView(list.get(position));
			return list.get(position);
		}
	}
	
	private void GetHttp() {
		// The worker thread only builds the request and adds it to the queue; Volley carries out
		// the network call itself.
		new Thread(new Runnable() { 
			@Override
			public void run() {
				String url=urls+"/api/charge-codes/use/"; 
                StringRequest request = new StringRequest(
                        Request.Method.POST,  url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String respion) {
                            	//获取请求成功response信息
                            	Log.e("GAT", "数据请求成功"+respion.toString());
                            	// Expects a JSON object holding an "amount" string; a missing
                            	// "amount" throws JSONException, which is only printed, so the
                            	// pager stays on page one.
                            	JSONTokener jsonParser = new JSONTokener(respion);
				    			try {
									JSONObject person = (JSONObject) jsonParser.nextValue();
									amount = person.getString("amount");
									topupmoney_tv.setText("成功充值￥"+amount);
									// Index 1 is the result page, which shows the recharged
									// amount.
									rechargenum_page.setCurrentItem(1);
									
				    			} catch (JSONException e1) {
				    				e1.printStackTrace();
				    			}
                            }
                        }, new Response.ErrorListener() {
                            private String errors;
                            private JSONObject json;
                            private JSONArray jsonArray;

							@Override
                            public void onErrorResponse(VolleyError error) {
                            	// 无网络或超时时没有响应体
                            	if (error.networkResponse == null) {
                            		Log.e("GAT", error.toString(), error);
                            		return;
                            	}
                            	// Decodes the error body with the platform default charset before
                            	// parsing it as JSON.
                            	byte[] htmlBodyBytes = error.networkResponse.data;  
            				    String name=new String(htmlBodyBytes);
            				    Log.e("GAT", name.toString(), error);
            				    try {
									json = new JSONObject(name);
									jsonArray = json.optJSONArray("errors");
									// Shows only the first entry of the "errors" array; if the
									// array is absent, no toast is shown.
									if (jsonArray != null) {
										errors = jsonArray.optString(0);
										Toast.makeText(getApplicationContext(), errors, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
                            }
                        }) {
                				//POST请求传值
                                @Override
                                protected Map<String, String> getParams()
                                        throws AuthFailureError {
                                    // Volley form-encodes this map as the POST body, and the code
                                    // is read from the field when the body is built.
                                    Map<String, String> maps = new HashMap<String, String>();
                                    maps.put( "code", rechargenum_et
        								.getText().toString());
                                    return maps;
                                }
								@Override
								public Map<String, String> getHeaders() throws AuthFailureError {
								
									Map<String, String> map=new HashMap<>();
									// The header value is "Token", a tab, then the stored token;
									// with no login the token part is empty.
									map.put("Authorization", "Token \t"+name.toString());
									return map;
								}   
                };
				MyApplication.GetHttpQueue().add(request);//添加到请求队列
         }
		}).start();
	}
	

}
