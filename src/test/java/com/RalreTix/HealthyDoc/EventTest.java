/*
 * Checks that tapping the first page of the activities carousel on the event screen starts
 * Appointment, with 入职基础体检套餐 as its name extra.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void aSetMealActivityOpensThatPackageForBooking() {
        MainActivity main = V1.open(MainActivity.class);
        V1.click(main, R.id.Event_iv);
        Event event = V1.follow(main, Event.class);
        ViewPager carousel = event.findViewById(R.id.viewPager);
        // Carousel pages are found by their position tag, and page 0 exists only once the
        // activities have loaded.
        Looper.idleUntil(() -> carousel.findViewWithTag(0) != null);
        ((View) carousel.findViewWithTag(0)).performClick();
        // The started intent is inspected rather than opened, so only its target class and extra
        // are checked.
        Intent booking = V1.next(event);
        assertEquals(Appointment.class.getName(), booking.getComponent().getClassName());
        assertEquals("入职基础体检套餐", booking.getStringExtra("name"));
    }
}
