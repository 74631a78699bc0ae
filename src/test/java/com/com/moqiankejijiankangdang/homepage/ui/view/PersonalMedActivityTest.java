/*
 * Fetches the city list from the backend and opens PersonalMedActivity for it as the home fragment
 * would. It checks that four hospitals are listed and that the second one opens
 * HospitalDetailActivity with hospital 2's detail and set-meal addresses.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.HeadURL;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.bean.CitiesItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PersonalMedActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void hospitalsOfTheCityOpenTheirPackagesAndDetail() {
        // The same city list the app fetches is parsed into a CitiesItem and handed to the
        // activity's start intent.
        CitiesItem city = Home.get(NetWorkURL.citiesURL, null, CitiesItem.class);
        PersonalMedActivity activity = Home.open(PersonalMedActivity.class,
                PersonalMedActivity.getStartIntent(Home.context(), city, "HomePageFragment"));
        ListView list = activity.findViewById(R.id.hospital_list);
        // The hospital list is filled asynchronously; the count is only asserted once an adapter
        // has been set.
        Looper.idleUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getCount());
        // Position 1 is the second row, which in the seeded data is hospital 2, as the asserted
        // addresses show.
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent hospital = Home.next(activity);
        assertEquals(HospitalDetailActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals(HeadURL.getUrlHead() + "api/hospitals/2/", hospital.getStringExtra("hospitalURL"));
        assertEquals(HeadURL.getUrlHead() + "api/hospitals/2/set-meals/", hospital.getStringExtra("mealURL"));
    }
}
