/*
 * Shows a full-screen, swipeable, zoomable viewer for a list of local photo paths or web URLs.
 * getStartIntent packs the list and an optional start index into an intent. onCreate reads them
 * back and closes at once if no list arrived; otherwise it replaces the layout with a black pager
 * driven by PhotoPagerAdapter, which loads each page with Glide and reuses detached page views.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.application.MainApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览界面
 */
public class GalleryActivity extends AppCompatActivity {

    private PhotoPagerAdapter adapter;
    private FixedViewPager pager;
    private ArrayList<Integer> deleteList;


    /**
     * An ArrayList is put into the intent as is, and any other List is copied first. select is
     * stored only when 0 <= select < size: select 5 with 3 photos is dropped, and the viewer opens
     * on the first photo. With null photos the intent has no extras, so onCreate finishes.
     */
    public static Intent getStartIntent(Context context, List<String> photos, int select) {
        Intent i = new Intent(context, GalleryActivity.class);
        if (photos != null) {
            ArrayList<String> list;
            if (photos instanceof ArrayList) {
                list = (ArrayList<String>) photos;
            } else {
                list = new ArrayList<>(photos.size());
                list.addAll(photos);
            }
            i.putStringArrayListExtra("photos", list);

            if (select > -1 && select < photos.size()) {
                i.putExtra("select", select);
            }
        }
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MainApplication.getInstance().addActivity(this);
        List<String> photos = getIntent().getStringArrayListExtra("photos");
        if (photos == null) {
            finish();
        } else {
            pager = new FixedViewPager(getApplicationContext());
            pager.setBackgroundColor(Color.BLACK);
            adapter = new PhotoPagerAdapter(photos);
            pager.setAdapter(adapter);
            // Replaces the layout set above with the pager as the whole content view.
            setContentView(pager);
            // Defaults to the first page when no valid select was stored.
            pager.setCurrentItem(getIntent().getIntExtra("select", 0));
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Pool of PhotoViews removed by destroyItem, taken again by instantiateItem, so paging
         * doesn't create a new view per page.
         */
        private LinkedList<PhotoView> views = new LinkedList<>();
        private ArrayList<Uri> photos;

        public PhotoPagerAdapter(List<String> photos) {
            this.photos = new ArrayList<>(photos.size());
            for (String s : photos) {
                if (s.startsWith("http://") || s.startsWith("https://"))
                    this.photos.add(Uri.parse(s));
                else
                    this.photos.add(Uri.fromFile(new File(s)));
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page whenever the adapter
            // is notified of a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only newly created views get FIT_CENTER here; pooled views keep the scale type they
            // already had.
            PhotoView v = views.poll();
            if (v == null) {
                v = new PhotoView(container.getContext());
                v.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            container.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            Glide.with(container.getContext()).load(photos.get(position)).into(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView view = (PhotoView) object;
            container.removeView(view);
            // The removed view goes back into the pool for the next instantiateItem.
            views.add(view);
        }

    }
}
