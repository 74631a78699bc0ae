/*
 * Checks that the hospital screen's two tabs list exactly the set meals the backend returns for
 * each gender, in the same order. It also checks that tapping a row starts OrderDetails with that
 * row's url. rows() reads each data row's item url and rendered label, and served() asks the API
 * directly. urls() strips the labels so the two lists can be compared.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.bean.hospital;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub's fifth button opens the hospital screen: men's and women's set meals in two tabs, a row opens its package. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {
    @Before
    public void setUp() {
        reset();
    }

    private static ListView list(Hospital screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpage2);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.manmeal_listview);
    }

    /** The url of each row and its label (rows start under the refresh header). */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // The loop stops at the count or at the first null item, whichever comes first, so
        // trailing non-data rows are not read.
        for (int i = 1; i < list.getCount() && list.getItemAtPosition(i) != null; i++) {
            // The label comes from a freshly built row view, so it shows what the adapter renders
            // for that item.
            rows.add(((hospital) list.getItemAtPosition(i)).getUrl() + " "
                    + text(list.getAdapter().getView(i, null, list), R.id.tv_sex_combo));
        }
        return rows;
    }

    /** The urls of the set meals the stand-in serves for a gender. */
    private static List<String> served(String gender) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : api("GET", "api/set-meals/?fit_gender=" + gender, null, null)
                .getAsJsonObject().getAsJsonArray("results")) {
            urls.add(e.getAsJsonObject().get("url").getAsString());
        }
        return urls;
    }

    private static List<String> urls(List<String> rows) {
        List<String> urls = new ArrayList<>();
        // Each row is "url label", so everything before the first space is the url.
        rows.forEach(row -> urls.add(row.substring(0, row.indexOf(' '))));
        return urls;
    }

    @Test
    public void menAndWomenTabs() {
        click(open(UpdataHospitalDetails.class, new Intent(app(), UpdataHospitalDetails.class)), R.id.mybt5);
        Hospital screen = next();
        waitFor(() -> rows(list(screen, 0)).size() > 0);
        List<String> men = rows(list(screen, 0));
        assertEquals(served("male"), urls(men));
        assertTrue(men.toString().contains("男性套餐") && !men.toString().contains("女性"));

        click(screen, R.id.tv2);
        // Clicking the second tab title must switch the pager to page 1 before the women's list is
        // read.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpage2)).getCurrentItem());
        waitFor(() -> rows(list(screen, 1)).size() > 0);
        List<String> women = rows(list(screen, 1));
        assertEquals(served("female"), urls(women));
        assertTrue(women.toString().contains("女性套餐") && !women.toString().contains("男性"));

        // Position 2 is the second data row because position 0 is the refresh header, so its url
        // is urls(women).get(1).
        clickRow(list(screen, 1), 2);
        Intent details = started();
        assertEquals(OrderDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(urls(women).get(1), details.getStringExtra("url"));
    }
}
