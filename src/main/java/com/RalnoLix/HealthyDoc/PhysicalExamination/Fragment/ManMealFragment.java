/*
 * Shows a paged list of male examination packages for one hospital and opens an order screen when
 * a package is tapped. onCreateView reads the hospital address from the fragment arguments, and
 * GetHttp fetches it. The JSON it returns gives the first page address, which HttpGet loads,
 * appending each result to a shared list that MealAdapter renders. Each page's "next" value is
 * kept for the pull gestures, which go through a two-second Timer and the Handler before calling
 * HttpGet again. The progress dialog is shown once per view creation and is dismissed when a page
 * request ends.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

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
import android.widget.TextView;

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.HospitalMeal_bean;
import com.RalnoLix.HealthyDoc.PhysicalExamination.OrderDetails;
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
import org.json.JSONTokener;

/**
 * 说明:这个类负责男套餐 根据传入的医院url 进行第二次网络请求 获取套餐和分页信息
 */
public class ManMealFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private View myview;//主布局声明
    private String hospitalurl;//医院URL
    private String url;//男套餐的分页URL
    private String description;//描述
    private String meal_name;//套餐名
    private String price;//价格
    /**
     * Total package count reported by the server; it is used only to decide whether load-more is
     * offered.
     */
    private int count;//套餐总数
    /**
     * Created once, when the hospital response arrives, and shared with the adapter, so every
     * later page appends to it rather than replacing it.
     */
    private List<HospitalMeal_bean> hospitalMeal_beanslist;//套餐bean的集合
    private HospitalMeal_bean hospitalMeal_bean;//套餐的实体类
    private MealAdapter adapter;//套餐列表的适配器
    private XListView manmeal_listview = null;//男套餐
    /**
     * Address of the following page as the server returns it; the handler treats empty, the text
     * "null", or null as meaning there are no more pages.
     */
    private String next = "";//下一页
    ProgressDialog m_pDialog;//等待框
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across calls, so the same view tree is reused when the
        // fragment's view is recreated.
        if (null == myview) {
            myview = LayoutInflater.from(getActivity()).inflate(R.layout.manmealfragment, null);
        }
        // A reused view may still be attached to its previous container; detaching it first lets
        // it be returned again as a fresh child.
        ViewGroup parent = (ViewGroup) myview.getParent();
        if (null != parent) {
            parent.removeView(myview);
        }
        initView();
        OnClick();
        // Concatenating with an empty string turns a missing argument into the text "null" instead
        // of a null reference.
        hospitalurl = "" + getArguments().get("hospitalurl");
        GetHttp(); //进行网络请求
        // The request is already queued, but Volley delivers results later on the main thread, so
        // show runs before any dismiss.
        m_pDialog = new ProgressDialog(getActivity());
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage("加载中。。。");
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.setCancelable(true);
        m_pDialog.show();
        return myview;
    }

    /**
     * 去第一次网络请求
     */
    private void GetHttp() {
        // First request: fetch the hospital record and take from it the address of the male
        // package pages.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, hospitalurl, new Response.Listener<String>() {
            private JSONTokener jsonParser;

            @Override
            public void onResponse(String s) {
                jsonParser = new JSONTokener(s);
                try {
                    JSONObject json = (JSONObject) jsonParser.nextValue();
                    url = json.getString("set_meals_of_male");//获取男套餐的分页网络请求地址
                    // The list and adapter are built right after the page request is queued. The
                    // page callback is delivered on the main thread only after this listener
                    // returns, so the list exists when results arrive.
                    HttpGet(url);
                    hospitalMeal_beanslist = new ArrayList<HospitalMeal_bean>();
                    adapter = new MealAdapter(hospitalMeal_beanslist);
                    manmeal_listview.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    byte[] htmlBodyBytes = volleyError.networkResponse.data;//打印返回的错误的网页
                    Log.e("GAT", new String(htmlBodyBytes).toString(), volleyError);
                }
                Log.e("GAT", "数据请求失败" + volleyError);
            }
        });
        MyApplication.GetHttpQueue().add(stringRequest);//将网络请求添加到请求队列
    }

    /**
     * 监听事件
     */
    private void OnClick() {
        manmeal_listview.setOnItemClickListener(this);
        manmeal_listview.setXListViewListener(this);
    }

    /**
     * 去第二次网络请求
     */
    private void HttpGet(String str) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, str, new Response.Listener<String>() {
            private JSONTokener jsonParser;
            private JSONArray jsonArray;
            // This shadows the fragment's hospitalurl; here it holds each result's hospital field,
            // not the address that was requested.
            private String hospitalurl;
            private String categoryurl;
            private String setmealurl;

            @Override
            public void onResponse(String s) {
                Log.e("GAT", "数据请求成功" + s.toString());
                jsonParser = new JSONTokener(s);
                try {
                    JSONObject json = (JSONObject) jsonParser.nextValue();
                    count = json.getInt("count");//获取总条数
                    //作判断
                    if (count < 9) {
                        manmeal_listview.setPullLoadEnable(false);
                        manmeal_listview.setPullRefreshEnable(false);
                    } else {
                        manmeal_listview.setPullLoadEnable(true);
                        manmeal_listview.setPullRefreshEnable(false);
                    }

                    next = json.getString("next");//获取到下一页的值
                    try {
                        // The body is parsed a second time to reach the results array. A failure
                        // here is caught on its own, so the count and next values set above are
                        // kept.
                        jsonArray = (new JSONObject(s)).getJSONArray("results");
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            description = jsonObject.getString("description").toString();
                            hospitalurl = jsonObject.getString("hospital").toString();
                            meal_name = jsonObject.getString("name").toString();
                            price = jsonObject.getString("price").toString();
                            setmealurl = jsonObject.getString("url").toString();
                            //取出同一个条目的值赋值给bean
                            hospitalMeal_bean = new HospitalMeal_bean(description, hospitalurl, meal_name, price, setmealurl);
                            //将bean添加到bean的集合
                            hospitalMeal_beanslist.add(hospitalMeal_bean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a parse error, so the list redraws with whatever items were
                // appended before the failure.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Together with the error listener, this closes the dialog however the page
                // request ends.
                m_pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                m_pDialog.dismiss();
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    byte[] htmlBodyBytes = volleyError.networkResponse.data;//打印返回的错误的网页
                    Log.e("GAT", new String(htmlBodyBytes).toString(), volleyError);
                }
                Log.e("GAT", "数据请求失败" + volleyError);
            }
        });
        MyApplication.GetHttpQueue().add(stringRequest);//将网络请求添加到请求队列
    }

    /**
     * 控件的初始化
     */
    private void initView() {
        manmeal_listview = (XListView) myview.findViewById(R.id.manmeal_listview);
    }

    /**
     * 这是一个适配器 一个内部类
     */
    class MealAdapter extends BaseAdapter {

        /**
         * This is the same list object as hospitalMeal_beanslist, so rows appended by HttpGet
         * appear after notifyDataSetChanged without a new adapter.
         */
        List<HospitalMeal_bean> lists;//声明一个bean的集合

        public MealAdapter(List<HospitalMeal_bean> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();//返回集合的大小
        }

        @Override
        public Object getItem(int i) {
            return lists.get(i);//返回集合的每一项
        }

        @Override
        public long getItemId(int i) {
            return i;//返回集合的每一项的ID
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            //初始化ViewHolder
            ViewHolder viewHolder = null;
            //当view为空的时候
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.testmealitem, null);
                viewHolder = new ViewHolder();
                viewHolder.mealname_tv = (TextView) view.findViewById(R.id.mealname_tv);
                viewHolder.mealabstract_tv = (TextView) view.findViewById(R.id.mealabstract_tv);
                viewHolder.mealmoney_tv = (TextView) view.findViewById(R.id.mealmoney_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            //给布局赋值
            viewHolder.mealname_tv.setText(lists.get(i).getMeal_name());
            viewHolder.mealabstract_tv.setText(lists.get(i).getDescription());
            // The price is shown with a yuan sign in front, for example "￥199".
            viewHolder.mealmoney_tv.setText("￥" + lists.get(i).getPrice());
            return view;
        }

        //声明控件
        class ViewHolder {
            TextView mealname_tv;
            TextView mealabstract_tv;
            TextView mealmoney_tv;
        }
    }

    /**
     * 上下拉的方法
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // When there is no further page, the gesture is closed and load-more is turned
                    // off so it cannot be triggered again.
                    if ("".equals(next) || "null".equals(next) || null == next) {
                        manmeal_listview.stopRefresh();
                        manmeal_listview.setPullLoadEnable(false);
                    } else {
                        // Pulling down also fetches the next page and appends it, then writes the
                        // current time into the header. The hh field in the pattern gives 12-hour
                        // time.
                        HttpGet(next);
                        manmeal_listview.stopRefresh();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd hh:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        manmeal_listview.setRefreshTime(formatter.format(date));
                    }
                    break;
                case 2:
                    if ("".equals(next) || "null".equals(next) || null == next) {
                        manmeal_listview.stopLoadMore();
                        manmeal_listview.setPullLoadEnable(false);
                    } else {
                        HttpGet(next);
                        // stopLoadMore runs right after the request is queued, before the page
                        // arrives; the new rows appear when HttpGet's callback notifies the
                        // adapter.
                        manmeal_listview.stopLoadMore();
                    }
                    break;
            }
        }
    };

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Each gesture creates a new Timer whose single task sends the message after 2000 ms
        // instead of loading at once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 2000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 2000);
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderDetails.class);
        // The position is reduced by one before the list is indexed, so the row at position 1
        // opens the first package. Its own url is passed to OrderDetails under the key "url".
        intent.putExtra("url", hospitalMeal_beanslist.get(i - 1).getSetmealurl());
        startActivity(intent);
    }
}
