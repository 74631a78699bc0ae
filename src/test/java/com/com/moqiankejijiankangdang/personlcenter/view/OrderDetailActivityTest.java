/*
 * Robolectric tests for the order detail screen, run against a reset stub backend with one
 * logged-in user. Each test creates an order through PersonalTests.order, then uses open to start
 * the detail screen with the extras that an order-list row would pass. The test then drives the
 * screen's buttons and dialogs and reads the order back from the server with status. The paid flag
 * and examinee fields given to PersonalTests.order decide which action the main buttons offer:
 * cancel, refund, add examinee, mark examined or rate.
 */
package com.com.moqiankejijiankangdang.personlcenter.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.personlcenter.PersonalTests;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * The logged-in user's token, used both to create orders and to read them back.
     */
    private String token;
    /**
     * Set by open; the tests use it after that call.
     */
    private OrderDetailActivity detail;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        backend.reset();
        // Every test runs as this one user, so the orders it creates belong to the same account.
        token = PersonalTests.logIn(backend, "13800000013");
    }

    /** Opens the order's detail with the extras its row in the order list hands over (days: until the exam). */
    private void open(JsonObject order, int days) {
        // Each extra is copied from the order's JSON. days is the only value chosen by the test,
        // and it decides which action the screen offers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("url", order.get("url").getAsString()).putExtra("days", days)
                .putExtra("is_evaluated", order.get("is_evaluated").getAsBoolean())
                .putExtra("complete_physical_url", order.get("complete_physical_url").getAsString())
                .putExtra("cancel_refund_url", order.get("cancel_refund_url").getAsString())
                .putExtra("origin", order.get("origin").getAsInt())
                .putExtra("status", order.get("status").getAsString())
                .putExtra("evaluate_url", order.get("evaluate_url").getAsString());
        // setup takes the activity through create, start and resume, so the screen begins loading
        // the order at once.
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView meal = detail.findViewById(R.id.tv_meal_name);
        // The meal name is filled from the loaded order, so a non-empty name shows that the
        // details have arrived.
        Looper.idleUntil(() -> meal.getText().length() > 0);
    }

    private String status(JsonObject order) throws Exception {
        // Reads the order again from its own url and returns the status field as a string, such as
        // "1" or "200".
        return PersonalTests.json(PersonalTests.call("GET", order.get("url").getAsString(), token)).get("status").getAsString();
    }

    private void confirm() {
        // Clicks the positive button of the app's own confirmation dialog, the most recent one
        // shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.homepage_dialog_positive).performClick();
    }

    /** D2: the order's details and, on the second tab, its exam items. */
    @Test
    public void showsTheOrderAndItsExamItems() throws Exception {
        // The order is paid and has an examinee with a name and phone, so the screen shows its
        // data rather than asking for an examinee.
        JsonObject order = PersonalTests.order(token, true, "user_name", "王五", "mobile_phone", "13700000013");
        open(order, 3);
        assertEquals("待体检", ((TextView) detail.findViewById(R.id.tv_order_status)).getText().toString());
        // The examinee's name can arrive after the meal name, so the test waits for it separately.
        Looper.idleUntil(() -> "王五".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals(order.get("order_id").getAsString(), ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString());

        ((TabLayout) detail.findViewById(R.id.tablayout_physical_order)).getTabAt(1).select();
        // The second tab's expandable list does not exist until the tab is selected and its
        // content is built.
        Looper.idleUntil(() -> detail.findViewById(R.id.expandableView) != null);
        ExpandableListView items = detail.findViewById(R.id.expandableView);
        Looper.idleUntil(() -> items.getExpandableListAdapter() != null);
        // The stub's exam package yields 8 item groups, and the first is the general check.
        assertEquals(8, items.getExpandableListAdapter().getGroupCount());
        assertEquals("一般检查", ((TextView) items.getExpandableListAdapter().getGroupView(0, false, null, items)
                .findViewById(R.id.tv_group_name_project)).getText().toString());
    }

    /** D3: an unpaid order is cancelled after a confirmation. */
    @Test
    public void cancelsAnUnpaidOrder() throws Exception {
        // Unpaid order, so the cancel button cancels after a confirmation instead of opening the
        // refund form.
        JsonObject order = PersonalTests.order(token, false, "user_name", "王五");
        open(order, 3);
        detail.findViewById(R.id.tv_delete_order).performClick();
        confirm();
        Looper.idleUntil(detail::isFinishing);
        // After the cancel, the server status must read "1".
        assertEquals("1", status(order));
    }

    /** D3: for a paid order with its examinee, "cancel" asks for a refund with a reason. */
    @Test
    public void asksForARefundWithAReason() throws Exception {
        // Paid and with an examinee: the same button that cancels an unpaid order now opens the
        // refund-reason screen.
        JsonObject order = PersonalTests.order(token, true, "user_name", "王五");
        open(order, 3);
        detail.findViewById(R.id.tv_delete_order).performClick();
        RefundReasonActivity refund = Robolectric.buildActivity(RefundReasonActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Submitting with no reason is refused on the form with a toast, before anything is sent.
        refund.findViewById(R.id.tv_submit_refund).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((android.widget.RadioGroup) refund.findViewById(R.id.rg_reason_refund)).getChildAt(0)).setChecked(true);
        refund.findViewById(R.id.tv_submit_refund).performClick();
        Looper.idleUntil(refund::isFinishing);
        // The refund request sets the server status to "308", and the detail screen then closes as
        // well.
        assertEquals("308", status(order));
        Looper.idleUntil(detail::isFinishing);
    }

    /** D6: a paid order without its examinee asks for one: name, phone and ID number are put to it. */
    @Test
    public void addsTheExamineeToAnOrder() throws Exception {
        // Paid but without an examinee: the button opens the add-examinee form instead of the
        // refund flow.
        JsonObject order = PersonalTests.order(token, true);
        open(order, 3);
        detail.findViewById(R.id.tv_delete_order).performClick();
        AddPhysicalExamActivity adding = Robolectric.buildActivity(AddPhysicalExamActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) adding.findViewById(R.id.et_input_nickname)).setText("赵六");
        ((EditText) adding.findViewById(R.id.et_input_phone)).setText("13700000014");
        ((EditText) adding.findViewById(R.id.et_input_id_number)).setText("330106198511204563");
        adding.findViewById(R.id.tv_sure).performClick();
        Looper.idleUntil(adding::isFinishing);
        // The detail screen reloads the order, so the new examinee's name shows up there too.
        Looper.idleUntil(() -> "赵六".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("赵六", PersonalTests.json(PersonalTests.call("GET", order.get("url").getAsString(), token))
                .get("user_name").getAsString());
    }

    /** D5: on the exam day the order can be marked as examined, after a confirmation. */
    @Test
    public void confirmsTheExamIsDone() throws Exception {
        JsonObject order = PersonalTests.order(token, true, "user_name", "王五");
        // days 0 means the exam is today, which turns the main button into the mark-as-examined
        // action.
        open(order, 0);
        assertEquals("已完成体检", ((TextView) detail.findViewById(R.id.tv_pay_at_once)).getText().toString());
        detail.findViewById(R.id.tv_pay_at_once).performClick();
        confirm();
        Looper.idleUntil(detail::isFinishing);
        // A confirmed completion sets the server status to "200".
        assertEquals("200", status(order));
    }

    /** D7: an examined order is rated (environment, service, words) and the thanks screen opens. */
    @Test
    public void ratesAnExaminedOrder() throws Exception {
        JsonObject order = PersonalTests.order(token, true, "user_name", "王五");
        // Marks the exam done on the server first, then reads the order again so that the extras
        // passed to open carry the new status.
        PersonalTests.call("POST", order.get("complete_physical_url").getAsString(), token);
        order = PersonalTests.json(PersonalTests.call("GET", order.get("url").getAsString(), token));
        open(order, 0);
        // For an examined order the main button opens the rating screen.
        detail.findViewById(R.id.tv_pay_at_once).performClick();
        EvaluateActivity rating = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Clicks four environment stars, five service stars and the first tag, then submits. A
        // settle before each click lets the previous click's work finish first.
        for (int id : new int[]{R.id.iv_star4, R.id.iv_service5, R.id.tv_evaluate1, R.id.tv_submit_evaluate}) {
            Looper.settle(0);
            rating.findViewById(id).performClick();
        }
        // The thanks screen starts only after the server accepts the rating, so the test waits for
        // the started intent.
        Looper.idleUntil(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals(EvaluateSuccessActivity.class.getName(),
                shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
        // A rated order's server status reads "204".
        assertEquals("204", status(order));
    }
}
