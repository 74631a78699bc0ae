package com.RalreTix.HealthyDoc.listviewDtlete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.RalreTix.HealthyDoc.bean.NewtestrecordTow_bean;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.com.moqiankejijiankangdang.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检记录列表：每行显示档案名和图片张数，"删除"向该记录的地址发 DELETE，成功后从列表移除。
 */
public class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    private String token;
    private List<NewtestrecordTow_bean> mDatas;

    public ListViewAdapter(Context context, String token, String url) {
        this.mContext = context;
        this.token = token;
    }

    public void setDatas(List<NewtestrecordTow_bean> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rt_record_item, null);
        }
        final NewtestrecordTow_bean bean = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.rt_record_name_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.rt_record_info_tv)).setText(
                "共 " + bean.getNewtest().size() + " 张图片");
        convertView.findViewById(R.id.rt_record_delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(bean);
            }
        });
        return convertView;
    }

    private void delete(final NewtestrecordTow_bean bean) {
        StringRequest request = new StringRequest(Request.Method.DELETE, bean.getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDatas.remove(bean);
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Token \t" + token);
                return headers;
            }
        };
        MyApplication.GetHttpQueue().add(request);
    }
}
