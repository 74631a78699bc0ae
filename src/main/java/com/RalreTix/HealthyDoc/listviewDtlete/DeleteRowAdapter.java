/*
 * Generic list adapter where each row has a delete view. Subclasses supply four hooks: the row
 * layout, the delete view's id, the row's request address and the row filling. A click on the
 * delete view queues a DELETE with the stored token on the shared Volley queue. Only a success
 * response removes the item and refreshes the list; an error shows a short notice and leaves the
 * item in place.
 */
package com.RalreTix.HealthyDoc.listviewDtlete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.RalreTix.HealthyDoc.application.MyApplication;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list whose rows each have a "删除" view: it sends DELETE to the row's address and, once done,
 * takes the row out of the list. Subclasses give the row layout and fill it.
 */
public abstract class DeleteRowAdapter<T> extends BaseAdapter {
    private Context mContext;
    private String token;
    /**
     * Holds the caller's own list, not a copy, so removals here change that list. A null list
     * counts as empty.
     */
    private List<T> mDatas;

    public DeleteRowAdapter(Context context, String token) {
        this.mContext = context;
        this.token = token;
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Reachable only when a list is set, since getCount reports zero otherwise.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract int rowLayout();

    protected abstract int deleteId();

    protected abstract String urlOf(T bean);

    protected abstract void bindRow(View row, T bean);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent. Recycled rows skip this step and are re-bound below.
            convertView = LayoutInflater.from(mContext).inflate(rowLayout(), null);
        }
        final T bean = mDatas.get(position);
        bindRow(convertView, bean);
        // Set on every bind, because a recycled row would otherwise still delete the item it
        // showed before.
        convertView.findViewById(deleteId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(bean);
            }
        });
        return convertView;
    }

    private void delete(final T bean) {
        StringRequest request = new StringRequest(Request.Method.DELETE, urlOf(bean),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // remove(Object) drops the first equal item. The callback runs after the
                        // reply, so the item's position may have changed by then.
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
