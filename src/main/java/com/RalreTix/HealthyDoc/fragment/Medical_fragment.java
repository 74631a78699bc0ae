/*
 * Shows a pageable list of hospitals fetched as JSON from the server at the base address given by
 * SaveUrl. The list can be shown in default order, ordered by most orders, or filtered by a
 * keyword, and tapping a row opens a detail screen. onCreateView builds or reuses the view, shows
 * a spinner, and starts the first GetHttp request. Each response appends parsed rows to mDatas,
 * which the adapter shares, and stores the server's next-page address in next. Pull-to-refresh and
 * load-more wait two seconds on a Timer, then go through the Handler to reload the first page or
 * fetch next.
 */
package com.RalreTix.HealthyDoc.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RalreTix.HealthyDoc.BaiDuMap;
import com.RalreTix.HealthyDoc.HospitalDetails;
import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalreTix.HealthyDoc.bean.Map;
import com.RalreTix.HealthyDoc.bean.Medical_bean;
import com.RalreTix.HealthyDoc.bean.Medicals_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 功能：“查GC"列表界面
 * ***/
public class Medical_fragment extends Fragment implements XListView.IXListViewListener {
	/**
	 * Inflated once and kept across onCreateView calls, so the widgets and loaded rows survive
	 * when the fragment's view is rebuilt.
	 */
	View myView;
	private ImageView down_iv=null;
	private LinearLayout seqencing_line=null;
	private TextView ordermore_tv=null,//点击排序后点量最多
			defaultsort_tv=null,//点击排序后默认排序
			map_tv=null,//地图
			sort_tv;//排序
	private EditText Keyword_edit=null;//关键字搜索输入框textView
	private Button seek_bt=null;//搜索
	private RelativeLayout seek_relative=null;
	private ImageView seek_iv;
	private XListView xlistview1=null;
	private LinearLayout sort_line;
	private MyMedicaAdapter fragAdapter;
	private MyMedicaAdapter adapter;
	/**
	 * Backing rows for the list; the adapter holds this same list object, so clearing or appending
	 * here changes what the adapter shows once notifyDataSetChanged is called.
	 */
	private List<Medical_bean> mDatas;
	/**
	 * next holds the next-page address from the last response; it starts empty, which the Handler
	 * treats as no further page.
	 */
	private String name,brief_intro,bussiness_time,set_meals,order_count,
		url,hospitalurl,change,imgs,next="",latitude,longitude,seekurl,urls,address;
	private StringRequest request;
	private List<Medicals_bean> piceslist;
	private SaveUrl saveUrl;
	private Medicals_bean picsBean;
	private Medical_bean bean;
	Map map;
	ProgressDialog m_pDialog;
	private int count;
	/**
	 * num and num1 are separate two-state flags: num for the sort toggle (1 or 2), num1 for the
	 * search toggle (3 or 4).
	 */
	private int num=1;
	int num1=3,num2=5;
	private LinearLayout total_line=null;
	@Override
	@SuppressLint("SimpleDateFormat")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (myView == null) {
			myView = LayoutInflater.from(getActivity()).inflate(
					R.layout.medical_fragment, null);
       }
		// A view can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned again.
		ViewGroup parent = (ViewGroup) myView.getParent();
		if (parent != null) {
			parent.removeView(myView);
       }
		// A new dialog is created and shown on every onCreateView; it is dismissed when the list
		// answer (or an error) arrives or a list item is tapped, and the back button cancels it.
		m_pDialog = new ProgressDialog(getActivity());
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setMessage("加载中。。。");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCanceledOnTouchOutside(false);
		m_pDialog.setCancelable(true);
		m_pDialog.show();
		saveUrl=new SaveUrl();
		urls=saveUrl.getUrl();
		mDatas=new ArrayList<Medical_bean>();
		initview();
		xlistview1.setXListViewListener(this);
		adapter=new MyMedicaAdapter(mDatas);
		xlistview1.setAdapter(adapter);
		// The three addresses share the base URL: default order, descending order_count, and
		// search with the typed keyword appended.
		url=urls+"/api/hospitals/";
		GetHttp(url);
		hospitalurl=urls+"/api/hospitals/?ordering=-order_count";
		seekurl=urls+"/api/hospitals/?search=";
		//点击排序后点量最多
		ordermore_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("是否被点击", "点击了");
				// Clearing first makes the new response replace the list rather than being
				// appended after the old rows.
				mDatas.clear();
				adapter.notifyDataSetChanged();
				GetHttp(hospitalurl);
				ordermore_tv.setBackgroundResource(R.color.moneycolor);
				defaultsort_tv.setBackgroundResource(R.color.moneyscolor);
               }
           });
		defaultsort_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatas.clear();
				adapter.notifyDataSetChanged();
				GetHttp(url);
				ordermore_tv.setBackgroundResource(R.color.moneyscolor);
				defaultsort_tv.setBackgroundResource(R.color.moneycolor);
               }
           });
		//关键字搜索
		seek_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatas.clear();
				adapter.notifyDataSetChanged();
				GetHttp(seekurl+Keyword_edit.getText().toString());
           }
       });
		//点击listview的item获取点击当前的item的所有数据并传递到医院的详情界面
		xlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String img2;
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				m_pDialog.dismiss();
				Intent intent=new Intent();
				// The clicked position is shifted down by one before indexing mDatas, so list
				// position 1 reads mDatas.get(0).
				intent.putExtra("addss", mDatas.get(position-1).getAddss());
				intent.putExtra("brief_intro",mDatas.get(position-1).getBrief_intro());
				intent.putExtra("name", mDatas.get(position-1).getName());
				intent.putExtra("bussiness_time", mDatas.get(position-1).getBussiness_time());
				String pics = mDatas.get(position-1).getPics();
				Log.d("imgurl", "--ffff---pics->>"+pics);
				intent.putExtra("pics",pics);
				intent.putExtra("set_meals", mDatas.get(position-1).getSet_meals());
				Log.e("医院套餐接口的地址是不是正确", mDatas.get(position-1).getSet_meals());
				intent.setClass(getActivity(), HospitalDetails.class);
				startActivity(intent);
			}
		});
		seek_ivClick();
		sort_lineClick();
		map_tvClick();
		Keyword_editClick();
		return myView;
}
	/***
	 * 
	 * 功能：关键字输入框获取焦点时隐藏提示文字，失去焦点时恢复
	 * ***/
	@SuppressLint("ResourceAsColor") private void Keyword_editClick() {
		Keyword_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  @Override
	            public void onFocusChange(View v, boolean hasFocus) {
	                EditText _v=(EditText) v;
	                if(!hasFocus){
	                     // Restoring the hint here relies on an earlier focus gain having stored
	                     // it in the tag.
	                     _v.setHint(_v.getTag().toString());
	                } else{
	                    //获取焦点，此时hint内容退到tag
	                    String hint=_v.getHint().toString();
	                    // The hint is kept in the tag so the blur branch can put the same text
	                    // back.
	                    _v.setTag(hint);
	                    _v.setHint("");
	                    
	                }
	            }
		});
	}
	/***
	 * 
	 * 功能：地图的点击事件  
	 * ***/
	private void map_tvClick() {
		map_tv.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				//点击地图标注医院的位置
				Intent intent=new Intent();
				// BaiDuMap receives the map field under "data" and the string "1" under "num".
				intent.putExtra("data", map);
				intent.putExtra("num", "1");
				intent.setClass(getActivity(), BaiDuMap.class);
				startActivity(intent);
	           }
	       });
	}
	/***
	 * 
	 * 功能：排序的点击的点击事件  
	 * ***/
	private void sort_lineClick() {
		sort_line.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Each tap flips the bar: num 1 shows the sort bar, hides search and points the
				// arrow up, then sets num to 2; num 2 reverses this and sets num back to 1.
				if(num==1){
					seqencing_line.setVisibility(View.VISIBLE);
					seek_relative.setVisibility(View.GONE);
					down_iv.setBackgroundResource(R.drawable.jiangtoushangx);
					num=2;
				}else if(num==2){
					seqencing_line.setVisibility(View.GONE);
					seek_relative.setVisibility(View.VISIBLE);
					down_iv.setBackgroundResource(R.drawable.jiantouxiax);
					num=1;
				}
           }
       });
	}
	/***
	 * 
	 * 功能：搜索的控件点击事件  
	 * ***/
	private void seek_ivClick() {
		seek_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the search icon alternates between showing the search bar (3 to 4) and
				// hiding both bars (4 to 3); num is not touched, so this toggle and the sort
				// toggle keep separate states.
				if(num1==3){
					seqencing_line.setVisibility(View.GONE);
					seek_relative.setVisibility(View.VISIBLE);
					num1=4;
				}else if(num1==4){
					seqencing_line.setVisibility(View.GONE);
					seek_relative.setVisibility(View.GONE);
					num1=3;
				}
           }
       });
	}
	private void initview() {
		xlistview1=(XListView) myView.findViewById(R.id.xlistview1);
		seek_iv=(ImageView) myView.findViewById(R.id.seek_iv);
		down_iv=(ImageView) myView.findViewById(R.id.down_iv);
		sort_line=(LinearLayout) myView.findViewById(R.id.sort_line);
		seqencing_line=(LinearLayout) myView.findViewById(R.id.seqencing_line);
		sort_tv=(TextView) myView.findViewById(R.id.sort_tv);
		map_tv=(TextView) myView.findViewById(R.id.map_tv);
		defaultsort_tv=(TextView) myView.findViewById(R.id.defaultsort_tv);
		ordermore_tv=(TextView) myView.findViewById(R.id.ordermore_tv);
		Keyword_edit=(EditText) myView.findViewById(R.id.Keyword_edit);
		seek_relative=(RelativeLayout) myView.findViewById(R.id.seek_relative);
		seek_bt=(Button) myView.findViewById(R.id.seek_bt);
		total_line=(LinearLayout) myView.findViewById(R.id.total_line);
		
	}
	/**
	 * 刷新、加载结束后停止动画
	 * */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 comes from onRefresh and message 2 from onLoadMore, both sent from Timer
			// threads; handling them here keeps list and view changes on the Handler's thread.
			switch (msg.what) {
			case 1:{
				mDatas.clear();
				adapter.notifyDataSetChanged();
				// The request is asynchronous, so the check below still sees next from the
				// previous response, not from this reload.
				GetHttp(url);
				// A JSON null for next comes back from getString as the text "null", so that text
				// counts as no further page, just like an empty value.
				if("".equals(next)||"null".equals(next)||next==null){
					xlistview1.stopRefresh();
					xlistview1.setPullLoadEnable(false);
				}else{
					xlistview1.stopRefresh();
					SimpleDateFormat dd = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
					String format = dd.format(new Date(System.currentTimeMillis()));
					
					xlistview1.setRefreshTime(format);
				}
			}
			break;
			case 2:{
				if("".equals(next)||"null".equals(next)||next==null){
					xlistview1.stopLoadMore();
					xlistview1.setPullLoadEnable(false);
				}else{
					// Load-more does not clear mDatas, so the next page is appended after the rows
					// already shown.
					GetHttp(next);
					xlistview1.stopLoadMore();
				}
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * 下拉刷新    
	 */
	@Override
	public void onRefresh() {
		// Waits 2000 ms on a new Timer, then sends message 1 to the Handler; each pull creates its
		// own Timer.
		Timer t=new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
			        handler.sendEmptyMessage(1);
			}
		}, 2000);
	}
	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// Same two-second delay, but with message 2, which loads the next page.
		Timer t=new Timer();
		t.schedule(new TimerTask() {
			@Override
			public void run() {
			        handler.sendEmptyMessage(2);
			}
		}, 2000);
	}
	
	/**
	 * 数据请求：医院列表的一页，追加到mDatas；next是下一页的地址
	 * */
	private void GetHttp(String url) {
		// Volley delivers both listeners on the main thread, so the views and mDatas are changed
		// directly inside them.
		request=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json=new JSONObject(response);
					count=json.getInt("count");
					// Pull-load is enabled only when the server's total count is at least 9: a
					// count of 8 disables it, and a count of 20 enables it.
					if(count<9){
						xlistview1.setPullLoadEnable(false);
					}else{
						xlistview1.setPullLoadEnable(true);
					}
					// Overwritten by every response, so next names the page after the most
					// recently received one.
					next=json.getString("next");
					JSONArray jsonArray=json.getJSONArray("results");
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						name=jsonObject.getString("name");
						brief_intro=jsonObject.getString("brief_intro");
						bussiness_time=jsonObject.getString("bussiness_time");
						address=jsonObject.getString("address");
						set_meals=jsonObject.getString("set_meals");
						imgs=jsonObject.getString("pics");
						// Only description, hours, address, name, set-meal address and pics are
						// filled; the other constructor slots are passed as null.
						bean=new Medical_bean(brief_intro, bussiness_time, address, null, null, null, name, set_meals,
								null, imgs, null, null, null, null);
						mDatas.add(bean);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// On malformed JSON the trace is printed and any rows parsed before the
					// failure stay in mDatas; the spinner is still dismissed below.
					e.printStackTrace();
				}
				m_pDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error the spinner is closed and the list is left as it
				// was.
				m_pDialog.dismiss();
			}
		});
		// The request is added to the shared queue obtained from MyApplication.
		MyApplication.GetHttpQueue().add(request);
	}

	/**
	 * listview 的适配器
	 * */
	
	class MyMedicaAdapter extends BaseAdapter{
		/**
		 * Same list object as mDatas, passed in from onCreateView.
		 */
		List<Medical_bean> lists;	
		public MyMedicaAdapter(List<Medical_bean> lists) {
			this.lists=lists;	
		}
		@Override
		public int getCount() {
			return lists.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean stored at it.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// For a recycled row, the holder is read back from the row's tag, so findViewById runs
			// only when a row is freshly inflated.
			ViewHolder viewHolder=new ViewHolder();
			if(convertView==null){
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.medical_listview, null);
				viewHolder.name_tv=(TextView) convertView.findViewById(R.id.name_tv);
				viewHolder.personnum_tv=(TextView) convertView.findViewById(R.id.personnum_tv);
				viewHolder.addss_tv=(TextView) convertView.findViewById(R.id.addss_tv);
				viewHolder.times_tv=(TextView) convertView.findViewById(R.id.times_tv);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			bean=mDatas.get(position);
			viewHolder.name_tv.setText(lists.get(position).getName());
			viewHolder.addss_tv.setText(lists.get(position).getAddss());
			viewHolder.times_tv.setText(lists.get(position).getBussiness_time());
			return convertView;
		}
		
		class ViewHolder{
			TextView name_tv,personnum_tv,addss_tv,times_tv;
		}
	}
	public void refresh() {        
	     // Medical_fragment does not override onCreate, so this runs the base Fragment onCreate
	     // with a null saved-state bundle.
	     onCreate(null);    
	 }
}
