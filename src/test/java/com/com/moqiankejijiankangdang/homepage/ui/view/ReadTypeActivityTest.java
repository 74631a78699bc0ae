/*
 * Loads the reading manual from the backend and opens ReadTypeActivity with it. It clicks the
 * second entry of its list and checks that IndicatorReadActivity shows that indicator's name and
 * its texts for raised and lowered readings.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.bean.ReadManualBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class ReadTypeActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void indicatorOfTheManualOpensWithItsRaisedAndLoweredReadings() {
        ReadManualBean manual = Home.get(NetWorkURL.readManualURL, null, ReadManualBean.class);
        ReadTypeActivity activity = Home.open(ReadTypeActivity.class, ReadTypeActivity.getStartIntent(Home.context(), manual));
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // findViewHolderForAdapterPosition returns null until the RecyclerView is laid out, so
        // pending work is run first.
        Looper.settle(0);
        // Adapter position 1 is the second manual entry, the one whose texts are asserted below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = Home.next(activity);
        IndicatorReadActivity reading = Home.open(IndicatorReadActivity.class, intent);
        assertEquals("红细胞计数", ((TextView) reading.findViewById(R.id.txt_indicator)).getText().toString());
        assertEquals("可见于脱水或高原生活。", ((TextView) reading.findViewById(R.id.pg_msg)).getText().toString());
        assertEquals("常见于贫血。", ((TextView) reading.findViewById(R.id.pd_msg)).getText().toString());
    }
}
