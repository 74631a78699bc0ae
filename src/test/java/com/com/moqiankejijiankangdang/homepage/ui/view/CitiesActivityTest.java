/*
 * Robolectric tests of the city picker. Choosing a city returns its code to the caller and changes
 * the region the server reports on later requests, and recreating the activity keeps the number of
 * list rows. Both tests build the picker from a CitiesItem fetched from the cities endpoint with
 * Home.get and passed in the intent from getStartIntent.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class CitiesActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void pickedCityIsReturnedAndBecomesTheRegionOfLaterRequests() {
        CitiesItem item = Home.get(NetWorkURL.citiesURL, null, CitiesItem.class);
        CitiesActivity activity = Home.open(CitiesActivity.class, CitiesActivity.getStartIntent(Home.context(), item));
        RecyclerView list = activity.findViewById(R.id.recycleView);
        int shanghai = -1;
        // Rows are scrolled into view one at a time because a RecyclerView binds holders only near
        // the visible range, and findViewHolderForAdapterPosition gives null for unbound rows. The
        // loop ends at the first match, once shanghai is no longer negative.
        for (int i = 0; i < list.getAdapter().getItemCount() && shanghai < 0; i++) {
            list.scrollToPosition(i);
            Looper.settle(0);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Row 0 is skipped even if it reads 上海, so the click lands on a later row of the list.
            if (i > 0 && "上海".equals(((android.widget.TextView) holder.itemView.findViewById(R.id.txt_city)).getText().toString())) {
                shanghai = i;
                holder.itemView.performClick();
            }
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen city's code comes back under the strCode extra of the result intent.
        assertEquals("310100000000", shadowOf(activity).getResultIntent().getStringExtra(CitiesActivity.strCode));
        String[] current = new String[1];
        // A fresh request to the same cities URL reads getCurrent from the reply. The one-element
        // array lets the anonymous callback hand its result to the test thread.
        HttpUtils.with(activity).get().url(HeadURL.getUrlHead() + NetWorkURL.citiesURL).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                current[0] = new Gson().fromJson(result, CitiesItem.class).getCurrent();
            }

            @Override
            public void httpCallBackFailure(String error) {
            }
        });
        // current stays null until the success callback runs; the failure callback leaves it null,
        // so a failed request never meets this condition.
        Looper.idleUntil(() -> current[0] != null);
        assertEquals("上海", current[0]);
    }

    @Test
    public void rotationKeepsEveryCityGroup() {
        CitiesItem item = Home.get(NetWorkURL.citiesURL, null, CitiesItem.class);
        ActivityController<CitiesActivity> picker = Robolectric.buildActivity(CitiesActivity.class,
                CitiesActivity.getStartIntent(Home.context(), item)).setup();
        int rows = ((RecyclerView) picker.get().findViewById(R.id.recycleView)).getAdapter().getItemCount();
        // recreate tears the activity down and rebuilds it as a configuration change would, so the
        // rows must be rebuilt with the same count.
        picker.recreate();
        assertEquals(rows, ((RecyclerView) picker.get().findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }
}
