/*
 * Shows a list of rows, each a HashMap whose "cover" URL is loaded into the row's image through a
 * Volley ImageLoader with an in-memory BitmapCache. setdata swaps in a new list and redraws. Taps
 * are passed, as the row's position, to the Onclick set with setOnClick.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.domain.BitmapCache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity list: one cover picture per row; a tap on a row goes to the Onclick listener with the
 * row's position.
 */
public class ActiveAdapter extends BaseAdapter {
    private Activity mactivity;
    private ImageLoader imageLoader;
    private List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
    private Onclick onclick;

    public interface Onclick {
        void setonclick(int position);
    }

    public ActiveAdapter(Activity activity, RequestQueue queue) {
        mactivity = activity;
        // A new BitmapCache per adapter, so its cached pictures live as long as this adapter.
        imageLoader = new ImageLoader(queue, new BitmapCache());
    }

    public void setOnClick(Onclick onclick) {
        this.onclick = onclick;
    }

    public void setdata(List<HashMap<String, String>> lists) {
        // Keeps the given list itself, not a copy; a null list would make getCount fail.
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mactivity, R.layout.rl_active_item, null);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.rl_active_cover);
        // img_default shows while the picture loads and if it fails.
        imageLoader.get(lists.get(position).get("cover"), ImageLoader.getImageListener(cover,
                R.drawable.img_default, R.drawable.img_default));
        // Set again on each call because a recycled row may now show another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called before any tap, otherwise onclick is null here.
                onclick.setonclick(position);
            }
        });
        return convertView;
    }
}
