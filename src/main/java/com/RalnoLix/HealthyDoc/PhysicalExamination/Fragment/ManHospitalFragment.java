/*
 * Shows set meals for one fit_gender in a pull-to-refresh list that pages through the server's
 * results. onRefresh requests the first page and replaces the list, while onLoadMore requests the
 * URL saved in next and appends to it. Both go through HttpGet, which also decides whether loading
 * more is allowed. WomanHospitalFragment overrides only gender(). A tap opens OrderDetails with
 * the tapped meal's url.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.RalreTix.HealthyDoc.XListView;
import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.application.SaveUrl;
import com.RalnoLix.HealthyDoc.PhysicalExamination.OrderDetails;
import com.RalnoLix.HealthyDoc.PhysicalExamination.adapter.InListViewAdapter;
import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.hospital;
import com.RalnoLix.HealthyDoc.PhysicalExamination.util.JsonUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检医院-男科：各医院适合男性的套餐（/api/set-meals/?fit_gender=male），上拉加载下一页，点击进入套餐详情
 */
public class ManHospitalFragment extends Fragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView manmeal_listview;
    private InListViewAdapter adapter;
    /**
     * Every meal loaded so far across pages; the adapter is handed this same list.
     */
    private List<hospital> meals = new ArrayList<hospital>();
    private String next;//下一页

    /**
     * 套餐适合的性别，女科改写
     */
    protected String gender() {
        return "male";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myview = inflater.inflate(R.layout.manmealfragment, container, false);
        manmeal_listview = (XListView) myview.findViewById(R.id.manmeal_listview);
        adapter = new InListViewAdapter(getActivity());
        manmeal_listview.setAdapter(adapter);
        manmeal_listview.setXListViewListener(this);
        manmeal_listview.setOnItemClickListener(this);
        // The first page is requested as soon as the view exists.
        onRefresh();
        return myview;
    }

    /**
     * 请求一页套餐，加到列表后面；有下一页时打开上拉加载
     */
    private void HttpGet(String url, final boolean first) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Both indicators are stopped on every answer, since the same method serves
                // refresh and load-more.
                manmeal_listview.stopRefresh();
                manmeal_listview.stopLoadMore();
                try {
                    JSONObject json = new JSONObject(s);
                    // A first page replaces what was loaded; later pages are appended.
                    if (first) {
                        meals.clear();
                    }
                    meals.addAll(JsonUtils.getListObject(json.getString("results"), hospital.class));
                    adapter.insetdata(meals);
                    next = json.optString("next");
                    // optString gives "" when next is missing and "null" when it is JSON null;
                    // either means the last page, so load-more is turned off. A real URL turns it
                    // on and is what onLoadMore requests.
                    manmeal_listview.setPullLoadEnable(!"".equals(next) && !"null".equals(next));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                manmeal_listview.stopRefresh();
                manmeal_listview.stopLoadMore();
                Log.e("GAT", "数据请求失败" + volleyError);
            }
        });
        MyApplication.GetHttpQueue().add(stringRequest);
    }

    /**
     * 下拉刷新：重新请求第一页
     */
    @Override
    public void onRefresh() {
        // Builds the first-page URL, e.g. with gender() "male": base +
        // /api/set-meals/?fit_gender=male.
        HttpGet(new SaveUrl().getUrl() + "/api/set-meals/?fit_gender=" + gender(), true);
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onLoadMore() {
        // Relies on setPullLoadEnable having been turned on only when next holds a page URL.
        HttpGet(next, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 第0行是刷新头部，按位置取条目
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        intent.putExtra("url", ((hospital) adapterView.getItemAtPosition(i)).getUrl());
        startActivity(intent);
    }
}
