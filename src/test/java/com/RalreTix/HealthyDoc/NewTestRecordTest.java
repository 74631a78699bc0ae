/*
 * Tests the health-record screens. A paid, completed order yields a report whose single picture
 * appears in the pictures grid, and tapping it starts the full-screen viewer with an uploads URL.
 * An aborted deletion must leave the report with one picture on the backend. A new record is
 * created through a naming dialog, the add screen and an image returned as a pick result, and it
 * must then appear in NewTestRecord's static mData list.
 */
package com.RalreTix.HealthyDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class NewTestRecordTest {
    private Backend backend;
    private String token;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        token = V1.loginWithProfile(backend);
    }

    /** Opens the pictures of the report an examined order gets, once its one picture is shown. */
    private ShowPictures reportPictures() throws Exception {
        JSONObject order = V1.order(token);
        // Here the order is created before the charge code is used; paying from the balance and
        // completing the examination then give the order a report.
        V1.call("POST", "api/charge-codes/use/", token, "code=CZ100003");
        V1.call("POST", order.getString("update_pay_channel_url"), token, "advance_pay_channel1=BALANCE");
        V1.call("POST", order.getString("url") + "complete-physical/", token, "");
        Homepage home = V1.open(Homepage.class);
        V1.click(home, R.id.healthrecord_tv);
        NewTestRecord records = V1.follow(home, NewTestRecord.class);
        ListView list = records.findViewById(R.id.test_list);
        // Waits for two rows; this test treats row 1 as the report of the order just completed.
        Looper.idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        ShowPictures pictures = V1.follow(records, ShowPictures.class);
        GridView grid = pictures.findViewById(R.id.mygridview);
        // Waits for the single grid child before returning, so callers can tap or edit it at once.
        Looper.idleUntil(() -> grid.getChildCount() == 1);
        return pictures;
    }

    @Test
    public void theExamReportOfAnOrderShowsItsPicturesFullScreen() throws Exception {
        ShowPictures pictures = reportPictures();
        shadowOf((GridView) pictures.findViewById(R.id.mygridview)).performItemClick(0);
        Intent view = V1.next(pictures);
        assertEquals(PicViewActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getStringExtra("url").contains("media/uploads/reports/"));
    }

    @Test
    public void aDeletionClosedWithoutFinishingKeepsThePicture() throws Exception {
        ShowPictures pictures = reportPictures();
        V1.click(pictures, R.id.compile_tv);
        GridView grid = pictures.findViewById(R.id.mygridview);
        Looper.idleUntil(() -> grid.getChildCount() == 1);
        // Marks the picture for deletion in edit mode, then close_tv leaves edit mode; editing
        // again and pressing complete must not remove it, which the backend check confirms.
        grid.getChildAt(0).findViewById(R.id.iv_delimg).performClick();
        V1.click(pictures, R.id.close_tv);
        V1.click(pictures, R.id.compile_tv);
        V1.click(pictures, R.id.complete_tv);
        V1.next(pictures);
        // Reads the first report from the backend, which must still list one picture.
        JSONObject report = new JSONObject(V1.call("GET", "api/physical/reports/", token, null)).getJSONArray("results").getJSONObject(0);
        assertEquals(1, report.getJSONArray("pics").length());
    }

    @Test
    public void aNewRecordGetsThePicturesPickedForIt() throws Exception {
        NewTestRecord records = V1.open(NewTestRecord.class);
        V1.click(records, R.id.addrecord_tv);
        UploadingTest uploading = V1.follow(records, UploadingTest.class);
        // UploadingTest shows a dialog for the record's name; filling it and confirming leads to
        // the add screen.
        Dialog naming = ShadowDialog.getLatestDialog();
        ((TextView) naming.findViewById(R.id.healthname_edit)).setText("2017年体检");
        naming.findViewById(R.id.affirm_tv).performClick();
        AddTestRecord add = V1.follow(uploading, AddTestRecord.class);
        V1.click(add, R.id.rt_add_record_pick_tv);
        // The bytes are written to a temporary .png file, whose file URI is returned with
        // RESULT_OK as the result of the intent the pick button started.
        File picture = File.createTempFile("report", ".png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        shadowOf(add).receiveResult(V1.next(add), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        V1.click(add, R.id.rt_add_record_done_bt);
        NewTestRecord shown = V1.follow(add, NewTestRecord.class);
        // mData is a static field on NewTestRecord, so it is read directly; one record with the
        // typed name and one picture is expected.
        Looper.idleUntil(() -> NewTestRecord.mData.size() == 1);
        assertEquals("2017年体检", NewTestRecord.mData.get(0).getName());
        assertEquals(1, NewTestRecord.mData.get(0).getNewtest().size());
        assertTrue(shown.findViewById(R.id.test_list).isShown());
    }
}
