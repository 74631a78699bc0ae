/*
 * Builds a three-tab pager for one booked order. The order address from the launching Intent goes
 * into a single Bundle, which each fragment receives as its arguments. A tab strip is bound to the
 * pager so tab taps and swipes stay in step, and the back image finishes the activity.
 */
package com.RalreTix.HealthyDoc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.RalreTix.HealthyDoc.adapter.MyFragmentPagerAdapter;
import com.RalreTix.HealthyDoc.fragment.Successful_Appointment_Fragment1;
import com.RalreTix.HealthyDoc.fragment.Successful_Appointment_Fragment2;
import com.RalreTix.HealthyDoc.fragment.Successful_Appointment_Fragment3;
import com.RalreTix.HealthyDoc.witget.PagerSlidingTabStrip;
import com.com.moqiankejijiankangdang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约成功的订单：订单详情、体检须知、预约须知三页，订单地址 "url" 交给每一页。
 */
public class SuccessfulAppointment extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_successful_appointment);
        // One Bundle object is shared by all three fragments. If the Intent has no "url", each
        // fragment gets null under that key.
        Bundle bundle = new Bundle();
        bundle.putString("url", getIntent().getStringExtra("url"));
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new Successful_Appointment_Fragment1());
        fragments.add(new Successful_Appointment_Fragment2());
        fragments.add(new Successful_Appointment_Fragment3());
        for (Fragment fragment : fragments) {
            fragment.setArguments(bundle);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.rt_successful_pager);
        // Titles are matched to fragments by position, so this array's order must follow the list
        // above.
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                new String[] { "订单详情", "体检须知", "预约须知" }, fragments));
        ((PagerSlidingTabStrip) findViewById(R.id.rt_successful_tabs)).setViewPager(pager);
        findViewById(R.id.rt_successful_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
