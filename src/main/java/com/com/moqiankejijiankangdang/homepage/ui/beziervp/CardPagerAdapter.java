/*
 * Backs a ViewPager with one ImageView card per item, loading each item through Glide. Taps are
 * forwarded with the page index to an optional listener. Items are only appended, via
 * addImgUrlList. The elevation from setMaxElevationFactor applies to cards created after it is
 * set.
 */
package com.com.moqiankejijiankangdang.homepage.ui.beziervp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of image cards (a resource id or a URL each) raised above the page by an elevation.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Elements go to Glide's load unchanged, so an Integer is taken as a resource id and a String
     * as a URL.
     */
    private final List<Object> imgUrlList = new ArrayList<>();
    private OnCardItemClickListener listener;
    private int maxElevation;

    public interface OnCardItemClickListener {
        void onClick(int position);
    }

    public CardPagerAdapter(Context context) {
        mContext = context;
    }

    public void addImgUrlList(List<Object> list) {
        imgUrlList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnCardItemClickListener(OnCardItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only cards built afterwards pick up the value, since instantiateItem reads it; cards already
     * on screen keep the old one.
     */
    public void setMaxElevationFactor(int maxElevation) {
        this.maxElevation = maxElevation;
    }

    @Override
    public int getCount() {
        return imgUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself as the page key, so a page matches only its
        // own view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView card = new ImageView(mContext);
        card.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // In pixels, and 0 until setMaxElevationFactor is called; View.setElevation exists only
        // from API 21.
        card.setElevation(maxElevation);
        Glide.with(mContext).load(imgUrlList.get(position)).into(card);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the index captured when this card was created.
                    listener.onClick(position);
                }
            }
        });
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the card that instantiateItem added, so removing it undoes that add.
        container.removeView((View) object);
    }
}
