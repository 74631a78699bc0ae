/*
 * Exercises browsing from MainPage without a login. Each test opens the page on a tab index, waits
 * for a list through loaded(), then follows clicks into hospital, package, activity, city or
 * update screens. The expected names, prices and addresses are those the backend serves after
 * reset().
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.RalreTix.HealthyDoc.WebView;
import com.com.moqiankejijiankangdang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Browsing from the v2 hub: hospitals, package categories, package details, activities, city, update check. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @Before
    public void setUp() {
        reset();
    }

    private static ListView loaded(ListView list, int rows) {
        // Waits until an adapter is set and has at least the given number of positions, then
        // returns the same list for chaining.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    @Test
    public void hotHospitalsAndTheFullList() {
        MainPage page = mainPage(0);
        ListView hot = loaded(page.findViewById(R.id.hospital_listview), 6);
        assertEquals("西湖健康体检中心", text(hot.getAdapter().getView(2, null, hot), R.id.hospitalname_tv));
        click(page, R.id.more_line);
        HospitalList all = next();
        ListView list = loaded(all.findViewById(R.id.hospitallist_listview), 7);
        assertEquals("滨江健康管理中心", text(list.getAdapter().getView(4, null, list), R.id.hospitalname_tv));
    }

    @Test
    public void theLocatedCityAndTheDistanceToTheHotHospitals() {
        // The expected city label and distance text in this test depend on these three properties.
        System.setProperty("baidu.location.latitude", "30.2741");
        System.setProperty("baidu.location.longitude", "120.1551");
        System.setProperty("baidu.location.city", "杭州市");
        try {
            MainPage page = mainPage(0);
            ListView hot = loaded(page.findViewById(R.id.hospital_listview), 1);
            assertEquals("杭州市", text(page, R.id.city_tv));
            assertEquals("距离您2.47公里", text(hot.getAdapter().getView(2, null, hot), R.id.hospital_distance_text));
        } finally {
            // System properties last for the whole JVM, so clearing them in finally keeps later
            // tests from seeing this location, even when an assertion fails.
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
            System.clearProperty("baidu.location.city");
        }
    }

    @Test
    public void aRecycledHospitalRowShowsOnlyItsOwnTags() {
        ListView hot = loaded(mainPage(0).findViewById(R.id.hospital_listview), 6);
        View row = hot.getAdapter().getView(2, null, hot);
        // Passing the view built for position 2 as convertView makes the adapter reuse it for
        // position 4. The assertions then require the name to change and the tag view to be hidden
        // for that row.
        hot.getAdapter().getView(4, row, hot);
        assertEquals("浦江体检中心", text(row, R.id.hospitalname_tv));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.medicine_chinese_text).getVisibility());
    }

    @Test
    public void aHospitalsPackagesReachItsList() {
        clickRow(loaded(mainPage(0).findViewById(R.id.hospital_listview), 3), 3);
        ListView meals = ((HospitalInformation) next()).findViewById(R.id.manmeal_listview);
        // Done once the list holds more rows than its header and footer views, that is, once at
        // least one package has arrived.
        waitFor(() -> meals.getCount() > meals.getHeaderViewsCount() + meals.getFooterViewsCount());
    }

    @Test
    public void hospitalPageItsPackagesAndDetails() {
        ListView hot = loaded(mainPage(0).findViewById(R.id.hospital_listview), 3);
        clickRow(hot, 3);
        HospitalInformation info = next();
        waitFor(() -> text(info, R.id.hospitalname_tv).equals("钱塘体检医院"));
        assertEquals("三级乙等", text(info, R.id.grade_tv));
        ListView meals = loaded(info.findViewById(R.id.manmeal_listview), 2);
        clickRow(meals, 1);
        assertEquals(OrderDetails.class.getName(), started().getComponent().getClassName());
        // R.id.center opens HospitalParticulars, whose address and hours load asynchronously,
        // hence the wait below.
        click(info, R.id.center);
        HospitalParticulars details = next();
        waitFor(() -> text(details, R.id.adds_tv).equals("杭州市上城区解放路58号"));
        assertEquals("周一至周日 7:30-12:00", text(details, R.id.times_tv));
    }

    @Test
    public void categoryPackagesByHospitalLevelOpenAPackage() {
        click(mainPage(0), R.id.business_tv);
        HospitalMeal meal = next();
        ListView levels = loaded(meal.findViewById(R.id.lv_all), 4);
        ViewGroup first = (ViewGroup) levels.getAdapter().getView(1, null, levels);
        assertEquals("1680.00", text(first, R.id.tv_price));
        // Each level row holds its own nested ListView of packages, and clicking its first entry
        // opens OrderDetails.
        ListView packages = first.findViewById(R.id.lv_in);
        clickRow(packages, 0);
        OrderDetails details = next();
        waitFor(() -> text(details, R.id.mealname_tv).equals("中老年全面体检套餐"));
        assertEquals("套餐由西湖健康体检中心提供体验支持", text(details, R.id.marker_tv));
        ListView items = loaded(details.findViewById(R.id.meal_listview), 3);
        assertEquals("一般检查", text(items.getAdapter().getView(1, null, items), R.id.item2_project));
    }

    @Test
    public void activitiesOpenTheirTargets() {
        ListView list = loaded(mainPage(2).findViewById(R.id.lv_active), 4);
        // performClick on the built row views fires their own listeners. Row 1 passes a set meal
        // url, row 2 opens HospitalInformation, and row 3 opens WebView with num "3".
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("http://127.0.0.1/api/set-meals/1/", started().getStringExtra("url"));
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(HospitalInformation.class.getName(), started().getComponent().getClassName());
        list.getAdapter().getView(3, null, list).performClick();
        Intent web = started();
        assertEquals(WebView.class.getName(), web.getComponent().getClassName());
        assertEquals("3", web.getStringExtra("num"));
    }

    @Test
    public void cityLabelOpensThePositionScreen() {
        click(mainPage(0), R.id.navigation_line);
        Position position = next();
        click(position, R.id.selected_lin);
        // Choosing the selected city closes the position screen.
        assertTrue(position.isFinishing());
    }

    @Test
    public void aNewerVersionIsOffered() {
        // Forcing the installed versionCode to 0 makes the version the server reports count as
        // newer, so the update dialog appears.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        mainPage(0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.0", shadowOf(dialog).getTitle().toString());
    }
}
