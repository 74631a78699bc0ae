/*
 * Robolectric tests walk through the user's physical-exam orders: the status tabs of the orders
 * screen, the order page (AuditOrder) and what it offers for each status. Those offers are pay,
 * delete, cancel, directions, invoice and report, and a further test opens report PDFs. setUp
 * resets the backend, logs in and redeems a charge code, which funds the balance the payment paths
 * spend. order() builds an order through the API and moves it to the status a test needs. Tests
 * then check screen text and the numeric status the backend reports.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.activity;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.HealthyFiles.SeeReport;
import com.RalnoLix.HealthyDoc.PhysicalExamination.AuditOrder;
import com.RalnoLix.HealthyDoc.PhysicalExamination.BillingRecords;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Pay_Success_Activity;
import com.RalnoLix.HealthyDoc.PhysicalExamination.PaymentMethod;
import com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderWaittestFragment;
import com.RalreTix.HealthyDoc.Plat;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders: the lists by status, an order's page and what it offers for its status. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Login token for every api() call that creates, pays or reads an order.
     */
    private String token;

    @Before
    public void setUp() {
        reset();
        token = login();
        // Redeeming this code credits the balance: the pay test later sees 1000.00, and
        // order("pay") can pay with BALANCE.
        api("POST", "api/charge-codes/use/", token, "code=CZ100003");
    }

    /** An order for set meal 1 made the way AffirmMessage makes it; action: null, or an order action to apply. */
    private JsonObject order(String action) {
        // Books on the first date the set meal allows; that list is fetched without a token.
        String day = api("GET", "api/set-meals/1/allow_book_dates/", null, null).getAsJsonArray().get(0).getAsString();
        JsonObject o = api("POST", "api/physical/orders/", token, "set_meal_id=1&book_physical_at=" + day
                + "&user_name=Wang&mobile_phone=" + PHONE + "&gender=male&is_married=true&identity=33010619900101123X"
                + "&get_report_way=0&region=330106000000&address=A1").getAsJsonObject();
        // Any non-null action pays the order from the balance through its own
        // update_pay_channel_url; for "pay" the order stops there, booked.
        if (action != null) {
            api("POST", o.get("update_pay_channel_url").getAsString(), token, "advance_pay_channel1=BALANCE");
        }
        // Only "complete-physical" is then posted as well, to the order url + action + "/", so the
        // order is paid before it is completed; for example, a url ending orders/7/ becomes
        // orders/7/complete-physical/.
        if ("complete-physical".equals(action)) {
            api("POST", o.get("url").getAsString() + action + "/", token, "");
        }
        return o;
    }

    /**
     * Numeric status of an order as the backend returns it; tests compare it with 0, 103 and 302.
     */
    private static int status(JsonElement order) {
        return order.getAsJsonObject().get("status").getAsInt();
    }

    private static MyOrders myOrders() {
        MainPage page = mainPage(3);
        // Row 1 of the personal-center menu on main-page tab 3 opens MyOrders.
        clickRow(page.findViewById(R.id.lv_my_center_class), 1);
        return next();
    }

    /**
     * Looks for the tab's fragment among those the fragment manager holds and returns its list. A
     * tab whose fragment has not been added fails the test with an AssertionError instead of
     * returning null.
     */
    private static ListView list(MyOrders orders, Class<?> tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.xlistview1);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    private AuditOrder auditOrder(JsonObject order, String headline) {
        // Opens the order page straight from the order's url extra and waits for the headline,
        // since the page fills in only after its request returns.
        AuditOrder audit = open(AuditOrder.class, new Intent(app(), AuditOrder.class)
                .putExtra("url", order.get("url").getAsString()));
        waitFor(() -> text(audit, R.id.testtime_tv).equals(headline));
        return audit;
    }

    @Test
    public void ordersAreListedByStatus() {
        // One unpaid order and one booked order.
        order(null);
        order("pay");
        MyOrders orders = myOrders();
        ListView all = list(orders, com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment.OrderAllFragment.class);
        // The all tab shows 3 rows for 2 orders and the waiting tab 2 rows for its one booked
        // order, so each list has one row beyond its orders.
        waitFor(() -> all.getAdapter().getCount() == 3);
        ListView waiting = list(orders, OrderWaittestFragment.class);
        waitFor(() -> waiting.getAdapter().getCount() == 2);
        assertEquals("预约成功", text(waiting.getAdapter().getView(1, null, waiting), R.id.status));
        clickRow(all, 1);
        assertEquals(AuditOrder.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aBookedOrderNamesItsExaminee() {
        JsonObject order = order("pay");
        ListView waiting = list(myOrders(), OrderWaittestFragment.class);
        waitFor(() -> waiting.getAdapter().getCount() == 2);
        clickRow(waiting, 1);
        AuditOrder audit = next();
        waitFor(() -> text(audit, R.id.testtime_tv).equals("预约成功"));
        // The hospital line is built from the examinee name and the booked date of the created
        // order.
        assertEquals("请Wang于" + order.get("book_physical_at").getAsString() + "前往西湖健康体检中心",
                text(audit, R.id.testhospital_tv));
    }

    @Test
    public void payAnUnpaidOrderWithTheBalance() {
        JsonObject order = order(null);
        AuditOrder audit = auditOrder(order, "订单未付款");
        waitFor(() -> text(audit, R.id.state_tv).equals("等待付款"));
        assertEquals("支  付", text(audit, R.id.navigation_tv));
        click(audit, R.id.navigation_tv);
        PaymentMethod pay = next();
        // 1000.00 is the balance credited by the charge code in setUp.
        assertEquals("1000.00", text(pay, R.id.balance_tv));
        click(pay, R.id.balance_box);
        click(pay, R.id.payment_bt);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(Pay_Success_Activity.class.getName(), started().getComponent().getClassName());
        // Once paid, the order reads status 103 on the backend.
        assertEquals(103, status(api("GET", order.get("url").getAsString(), token, null)));
    }

    @Test
    public void weChatPaymentStaysUnpaid() {
        JsonObject order = order(null);
        click(auditOrder(order, "订单未付款"), R.id.navigation_tv);
        PaymentMethod pay = next();
        click(pay, R.id.wx_pay_box);
        click(pay, R.id.payment_bt);
        // WeChat payment fails here: a toast starting 支付失败 appears, the payment screen stays open,
        // and the order keeps status 0.
        waitFor(() -> toast() != null && toast().startsWith("支付失败"));
        assertFalse(pay.isFinishing());
        assertEquals(0, status(api("GET", order.get("url").getAsString(), token, null)));
    }

    @Test
    public void deleteAnUnpaidOrder() {
        JsonObject order = order(null);
        AuditOrder audit = auditOrder(order, "订单未付款");
        // For an unpaid order the abolish button deletes, and afterwards the user has no orders at
        // all.
        assertEquals("删除订单", text(audit, R.id.abolish_tv));
        click(audit, R.id.abolish_tv);
        waitFor(audit::isFinishing);
        assertEquals(0, api("GET", "api/physical/orders/", token, null).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void cancelABookedOrder() {
        JsonObject order = order("pay");
        AuditOrder audit = auditOrder(order, "预约成功");
        // For a booked order the same button cancels instead. The cancel is submitted for review,
        // so the order stays and reads status 302.
        assertEquals("取消预约", text(audit, R.id.abolish_tv));
        click(audit, R.id.abolish_tv);
        waitFor(audit::isFinishing);
        assertEquals("取消订单已提交审核！", toast());
        assertEquals(302, status(api("GET", order.get("url").getAsString(), token, null)));
    }

    @Test
    public void showTheWayToTheHospital() {
        AuditOrder audit = auditOrder(order("pay"), "预约成功");
        click(audit, R.id.navigation_tv);
        Plat plat = next();
        // Directions for a booked order start a geo: intent that carries the hospital's
        // coordinates both as the position and as the query.
        assertEquals("geo:30.2790,120.1300?q=30.2790,120.1300", started().getDataString());
    }

    @Test
    public void applyForAnInvoice() {
        // The invoice row appears only once the page has loaded a completed order, so the test
        // waits for VISIBLE before tapping it.
        JsonObject order = order("complete-physical");
        AuditOrder audit = auditOrder(order, "您已完成体检");
        View invoice = audit.findViewById(R.id.invoice_relalayout);
        waitFor(() -> invoice.getVisibility() == View.VISIBLE);
        invoice.performClick();
        BillingRecords billing = next();
        type(billing, R.id.title_edit, "某公司");
        click(billing, R.id.invoiceType_tv);
        choose(billing, R.id.maritalstatus_listview, 0);
        click(billing, R.id.content_tv);
        choose(billing, R.id.content_listview, 0);
        type(billing, R.id.name_edit, "Wang");
        type(billing, R.id.phonenum_edit, PHONE);
        click(billing, R.id.city_tv);
        choose(billing, R.id.lv_city, 2, 0, 2);
        type(billing, R.id.address_edit, "文三路1号");
        click(billing, R.id.affirm_tv);
        waitFor(billing::isFinishing);
        // When the billing screen finishes, the screen it starts carries num "1".
        assertEquals("1", started().getStringExtra("num"));
        // Reopening the completed order, the invoice row now leads to InvoiceMessage, which shows
        // the title and type just submitted.
        AuditOrder again = auditOrder(order, "您已完成体检");
        waitFor(() -> !text(again, R.id.state_tv).isEmpty());
        again.findViewById(R.id.invoice_relalayout).performClick();
        InvoiceMessage message = next();
        waitFor(() -> text(message, R.id.invoice_title_tv).equals("某公司"));
        assertEquals("增值税普通发票", text(message, R.id.invoice_type_tv));
    }

    @Test
    public void backOutOfTheInvoiceTypePicker() {
        BillingRecords billing = open(BillingRecords.class, new Intent(app(), BillingRecords.class));
        click(billing, R.id.invoiceType_tv);
        // A cancelled result with no data from the invoice-type picker must leave the type field
        // empty and must not throw.
        shadowOf(billing).receiveResult(started(), android.app.Activity.RESULT_CANCELED, null);
        assertEquals("", text(billing, R.id.invoiceType_tv));
    }

    @Test
    public void seeTheExamReport() {
        AuditOrder audit = auditOrder(order("complete-physical"), "您已完成体检");
        assertEquals("查看体检报告", text(audit, R.id.report_tv));
        click(audit, R.id.report_tv);
        SeeReport report = next();
        waitFor(() -> text(report, R.id.hospitalname_tv).equals("西湖健康体检中心"));
        assertEquals("Wang", text(report, R.id.testname_tv));
        // The report screen's grid holds one cell for the completed order's report file.
        assertEquals(1, ((android.widget.GridView) report.findViewById(R.id.mygridview)).getAdapter().getCount());
    }

    /** Two report files whose addresses end in the same name each open their own copy. */
    @Test
    public void twoReportFilesOfTheSameNameOpenEachItsOwn() {
        // A bare Activity hosts PdfActivity, and its shadow records every intent started from it.
        android.app.Activity screen = org.robolectric.Robolectric.setupActivity(android.app.Activity.class);
        new PdfActivity(screen, backend.baseUrl() + "media/a/report.pdf").initdata();
        // initdata works asynchronously. Waiting until an intent is queued and then taking it
        // leaves the queue empty, so the second wait sees only the second file's intent.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent first = shadowOf(screen).getNextStartedActivity();
        new PdfActivity(screen, backend.baseUrl() + "media/b/report.pdf").initdata();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertNotEquals(first.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }
}
