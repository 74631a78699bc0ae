/*
 * Logs in, books an order and marks its exam complete through direct backend calls, then fetches
 * the report list and opens PersonalReportActivity with the first report's name, update time and
 * the whole bean. It checks the two rows, the hospital named in the second, and that its abnormal
 * link opens AbnormalActivity with two groups of indicators.
 */
package com.com.moqiankejijiankangdang.homepage.ui.view;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.Home;
import com.com.moqiankejijiankangdang.homepage.NetWorkConfig.NetWorkURL;
import com.com.moqiankejijiankangdang.homepage.bean.AbNormalBean;
import com.com.moqiankejijiankangdang.homepage.bean.CheckReportBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class PersonalReportActivityTest {

    /**
     * Login token from setUp, used for the order, completion and report calls.
     */
    private String token;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        backend.reset();
        token = Home.login(backend);
    }

    @Test
    public void reportOfAnExamShowsItsAbnormalIndicators() {
        String order = Home.bookedOrder(token).get("url").getAsString();
        // Completing the booked order's exam is what makes a report available to fetch next.
        Home.call("POST", order + "complete-physical/", token);
        CheckReportBean reports = Home.get(NetWorkURL.checkReportURL, token, CheckReportBean.class);
        CheckReportBean.ResultsBean report = reports.getResults().get(0);
        PersonalReportActivity activity = Home.open(PersonalReportActivity.class,
                PersonalReportActivity.getStartIntent(Home.context(), report.getReal_name(), report.getUpdate_at(), reports));
        ListView list = activity.findViewById(R.id.lv_personal_report);
        // Checked right after opening with no wait, so these two rows come from the bean passed in
        // the intent.
        assertEquals(2, list.getCount());
        Looper.settle(0);
        // getChildAt needs laid-out row views, hence the settle above; row 1 is the second row.
        assertEquals("西湖健康体检中心", ((TextView) list.getChildAt(1).findViewById(R.id.txt_hospital)).getText().toString());
        list.getChildAt(1).findViewById(R.id.txt_abnormal).performClick();

        AbnormalActivity abnormal = Home.open(AbnormalActivity.class, Home.next(activity));
        ExpandableListView groups = abnormal.findViewById(R.id.expandableView);
        Looper.idleUntil(() -> groups.getExpandableListAdapter() != null);
        // Two groups are expected, and the first group's first child is an AbNormalBean.ItemsBean
        // whose name is compared.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("白细胞计数", ((AbNormalBean.ItemsBean) groups.getExpandableListAdapter().getChild(0, 0)).getItem_name());
    }
}
