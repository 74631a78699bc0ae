package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

import static com.RalnoLix.HealthyDoc.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.RalnoLix.HealthyDoc.HealthyFiles.AddTestImg;
import com.RalnoLix.HealthyDoc.HealthyFiles.ReportMessage;
import com.RalnoLix.HealthyDoc.HealthyFiles.TeseRecord;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MainPage;
import com.RalnoLix.HealthyDoc.PhysicalExamination.MessageEvent;
import com.com.moqiankejijiankangdang.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The reports tab: list, open, add with a picture (storage upload), delete, ask for a printed copy. */
@RunWith(RobolectricTestRunner.class)
public class CheshiFragmentTest {
    /**
     * Session token from login(), set before every test and passed to each api call, so the seeded
     * reports belong to the user the screens show.
     */
    private String token;

    /** The phone's gallery: every picture it is asked for is the file at `path`. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider; every instance
         * reads the same value in query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; no setup is needed because query
            // reads only the static path.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns and gets exactly one row
            // with path in its first column, whatever uri, selection or order was asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every address is reported as JPEG, whatever the uri.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert yields no uri, and delete and update report zero rows
            // affected.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Resets first so every test starts from the same backend state, then logs in for the
        // token that api() calls need.
        reset();
        token = login();
    }

    private JsonObject reports() {
        // Reads the user's reports straight from the backend, bypassing the UI, so tests can check
        // what a screen actually saved; the body carries count and results.
        return api("GET", "api/physical/reports/", token, null).getAsJsonObject();
    }

    private static ListView list(MainPage page, int rows) {
        ListView list = page.findViewById(R.id.test_list);
        // The list fills asynchronously, so this polls until at least rows rows exist; callers
        // pass 2 for one seeded report, which they then read at position 1.
        waitFor(() -> list.getAdapter().getCount() >= rows);
        return list;
    }

    private TeseRecord firstReport() {
        // Opens tab 1 of the main page, waits for the seeded report and taps it at position 1;
        // next() is then taken as the record screen that tap opened.
        clickRow(list(mainPage(1), 2), 1);
        return next();
    }

    @Test
    public void reportsAreListedAndOpen() {
        // The check_name call is what gives this user a report before the page loads; later tests
        // read apply_print_report_url from its reply.
        api("POST", "api/physical/reports/check_name/", token, "name=Zhang");
        ListView list = list(mainPage(1), 2);
        assertEquals("Zhang", text(list.getAdapter().getView(1, null, list), R.id.testsname_tv));
        clickRow(list, 1);
        TeseRecord record = next();
        // The record screen's title appends 的体检报告 to the name shown in the list row.
        assertEquals("Zhang的体检报告", text(record, R.id.testname_tv));
    }

    @Test
    public void aReloadOfTheListShowsEachReportOnce() {
        api("POST", "api/physical/reports/check_name/", token, "name=Zhang");
        ListView list = list(mainPage(1), 2);
        int rows = list.getAdapter().getCount();
        // MessageEvent(2) on the default EventBus makes the list load again. settle lets that load
        // finish before the row count is compared, so a reload that appended rows instead of
        // replacing them would fail here.
        EventBus.getDefault().post(new MessageEvent(2));
        testsupport.Looper.settle(1000);
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void addAReportWithAPicture() throws IOException {
        // A real 40x40 JPEG is written into the cache dir so the upload has a decodable file;
        // try-with-resources closes the stream before the path is handed to Gallery.
        File picture = new File(app().getCacheDir(), "report.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");

        click(mainPage(1), R.id.addtest_img);
        AddTestImg add = next();
        type(add, R.id.name_edit, "Li");
        type(add, R.id.rl_hospital_edit, "西湖健康体检中心");
        type(add, R.id.rl_time_edit, "2017-06-01");
        click(add, R.id.rl_addpic_img);
        // The add-picture tap must fire an ACTION_PICK intent; receiveResult then feeds back the
        // picked address by hand, as a gallery app would.
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        click(add, R.id.complete_tv);
        waitFor(add::isFinishing);
        // After reset this is the only report the user has, so results[0] is the one the add
        // screen just uploaded.
        JsonObject report = reports().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("Li", report.get("real_name").getAsString());
        assertEquals("2017-06-01", report.get("physical_at").getAsString());
        assertEquals("image/jpeg", report.getAsJsonArray("files").get(0).getAsJsonObject().get("mime_type").getAsString());
    }

    @Test
    public void deleteAReport() {
        api("POST", "api/physical/reports/check_name/", token, "name=Zhang");
        TeseRecord record = firstReport();
        click(record, R.id.delete_tv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Deletion sits behind a confirm dialog; only the positive button sends it, after which
        // the record screen finishes and the backend count drops to 0.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(record::isFinishing);
        assertEquals(0, reports().get("count").getAsInt());
    }

    @Test
    public void tapAPickedPictureWhileEditing() {
        api("POST", "api/physical/reports/check_name/", token, "name=Zhang");
        // A bare name with no file behind it: this test checks how the picture grid reacts to
        // taps, not how a picture is decoded.
        Gallery.path = "report.jpg";
        Robolectric.setupContentProvider(Gallery.class, "media");
        TeseRecord record = firstReport();
        click(record, R.id.change_tv);
        GridView grid = record.findViewById(R.id.mygridview);
        // In edit mode, tapping the picture view of grid cell 0 starts a picker; its result is
        // returned as a pick of media item 1.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.grideviewpic_img).performClick();
        shadowOf(record).receiveResult(started(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // A tap on the cell after a picture has been picked must start no further screen.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void askForAPrintedReport() {
        JsonObject report = api("POST", "api/physical/reports/check_name/", token, "name=Zhang").getAsJsonObject();
        ReportMessage message = open(ReportMessage.class, new Intent(app(), ReportMessage.class)
                .putExtra("apply_print_report_url", report.get("apply_print_report_url").getAsString()));
        type(message, R.id.name_edit, "Zhang");
        type(message, R.id.phonenum_edit, PHONE);
        click(message, R.id.city_tv);
        choose(message, R.id.lv_city, 1, 0, 0);
        type(message, R.id.address_edit, "南京东路1号");
        click(message, R.id.affirm_tv);
        waitFor(() -> reports().getAsJsonArray("results").get(0).getAsJsonObject()
                .get("has_apply_print_report").getAsBoolean());
    }
}
