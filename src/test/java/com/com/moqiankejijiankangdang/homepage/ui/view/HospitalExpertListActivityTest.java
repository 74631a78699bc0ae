package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class HospitalExpertListActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    /** What the hospital tab's "more experts" row sends. */
    @Test
    public void expertsOfTheHospitalOpenTheirPage() {
        Intent intent = new Intent(Home.context(), HospitalExpertListActivity.class)
                .putExtra("listUrl", HeadURL.getUrlHead() + "api/hospitals/2/experts/")
                .putExtra("hospitalName", "钱塘体检医院");
        HospitalExpertListActivity activity = Home.open(HospitalExpertListActivity.class, intent);
        ListView list = activity.findViewById(R.id.hospitsal_expret_listview);
        Looper.idleUntil(() -> list.getCount() == 1);
        Looper.settle(0);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent expert = Home.next(activity);
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(HeadURL.getUrlHead() + "api/experts/2/", expert.getStringExtra("url"));
    }
}
