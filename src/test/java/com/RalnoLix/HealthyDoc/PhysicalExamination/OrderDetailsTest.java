/*
 * Walks the booking flow for set meal 1 from OrderDetails through PerfectAccountInformation,
 * FillMessage and AffirmMessage, then checks the order the backend created. meal1() opens the
 * package by url and waits for its name, so each test starts from loaded details. Without a login,
 * the next button leads to LoginActivity instead.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.CityActivity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.activity.LoginActivity;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Booking a package: complete the profile, fill in the examinee, date and city, confirm, create the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    @Before
    public void setUp() {
        reset();
    }

    private static OrderDetails meal1() {
        OrderDetails details = open(OrderDetails.class,
                new Intent(app(), OrderDetails.class).putExtra("url", backend.baseUrl() + "api/set-meals/1/"));
        waitFor(() -> text(details, R.id.mealname_tv).equals("入职基础体检套餐"));
        return details;
    }

    @Test
    public void bookingNeedsALogin() {
        click(meal1(), R.id.next_bt);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theCityChooserSurvivesARotation() {
        ActivityController<CityActivity> chooser = Robolectric.buildActivity(CityActivity.class,
                new Intent(app(), CityActivity.class)).setup();
        clickRow(chooser.get().findViewById(R.id.lv_city), 2);
        clickRow(chooser.get().findViewById(R.id.lv_city), 0);
        // recreate() destroys and rebuilds the activity the way a rotation does; the list must
        // still have rows after two levels were opened.
        chooser.recreate();
        ListView list = chooser.get().findViewById(R.id.lv_city);
        assertTrue(list.getAdapter().getCount() > 0);
    }

    @Test
    public void bookAPackage() {
        // Logging in first makes next_bt lead to the profile form rather than LoginActivity, and
        // gives the token used to read the order later.
        String token = login();
        click(meal1(), R.id.next_bt);
        waitFor(() -> org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity() != null);
        PerfectAccountInformation perfect = next();
        type(perfect, R.id.name_edit, "王五");
        type(perfect, R.id.idcardnum_edit, "330106199202022349");
        click(perfect, R.id.sexual_life_tv);
        // Marital status is picked at position 1; the confirm screen later shows its label 无性生活史.
        choose(perfect, R.id.maritalstatus_listview, 1);
        click(perfect, R.id.city_tv);
        // The path 2, 0, 0 through the city list yields the district 上城区 that FillMessage then
        // shows.
        choose(perfect, R.id.lv_city, 2, 0, 0);
        type(perfect, R.id.address_edit, "解放路1号");
        click(perfect, R.id.next_bt);
        waitFor(perfect::isFinishing);

        FillMessage fill = next();
        assertEquals("王五", text(fill, R.id.testname_edit));
        assertEquals("上城区", text(fill, R.id.city_tv));
        click(fill, R.id.day_tv);
        choose(fill, R.id.time_listview, 0);
        // The chosen day is read back from the label, so the order's book_physical_at can be
        // compared with it.
        String day = text(fill, R.id.day_tv);
        // This choice is what the confirm screen shows as 自取 and what the order stores as
        // get_report_way "0".
        click(fill, R.id.ask_for_radio);
        click(fill, R.id.next_bt);

        AffirmMessage affirm = next();
        assertEquals("无性生活史", text(affirm, R.id.sexual_life_tv));
        assertEquals("西湖健康体检中心", text(affirm, R.id.hospitalname_tv));
        assertEquals("自取", text(affirm, R.id.getway_tv));
        click(affirm, R.id.next_bt);
        waitFor(affirm::isFinishing);
        Intent pay = started();
        assertEquals(PaymentMethod.class.getName(), pay.getComponent().getClassName());
        // The payment intent's url extra points at the new order, which is fetched with the login
        // token; its status is expected to be 0.
        JsonObject order = api("GET", pay.getStringExtra("url"), token, null).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(day, order.get("book_physical_at").getAsString());
        assertEquals("0", order.get("get_report_way").getAsString());
    }
}
