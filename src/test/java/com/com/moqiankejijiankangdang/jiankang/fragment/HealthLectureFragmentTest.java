/*
 * Opens HealthLectureActivity against the reset Backend and reads the second lecture row. It taps
 * the row's video frame to reach VideoDetailsActivity, then checks the URI set on the VideoView
 * along with the title and expert name. Last it taps the expert area and checks only the started
 * intent's target class and expert URL, without opening that screen.
 */
package com.com.moqiankejijiankangdang.jiankang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.Health;
import com.com.moqiankejijiankangdang.jiankang.view.ExpertDetailsActivity;
import com.com.moqiankejijiankangdang.jiankang.view.HealthLectureActivity;
import com.com.moqiankejijiankangdang.jiankang.view.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HealthLectureFragmentTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void lectureVideoPlaysAndLeadsToItsExpert() {
        HealthLectureActivity lectures = Health.open(HealthLectureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HealthLectureActivity.class));
        ListView list = lectures.findViewById(R.id.healthylecture_list);
        // Health.row waits for the rows before building row 1 of the wrapped adapter, so header
        // views don't shift the index.
        View row = Health.row(list, 1);
        assertEquals("妇科检查前的准备", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());

        // The click targets the video frame inside the detached row, where the adapter's listener
        // sits.
        row.findViewById(R.id.video_fry).performClick();
        // Health.next waits for the intent the click started, and the video screen is built from
        // it, so its extras reach VideoDetailsActivity.
        VideoDetailsActivity video = Health.open(VideoDetailsActivity.class, Health.next(lectures));
        assertEquals(Backend.start().baseUrl() + "media/video-4.mp4",
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("妇科检查前的准备", ((TextView) video.findViewById(R.id.video_title_tv)).getText().toString());
        assertEquals("李秀梅", ((TextView) video.findViewById(R.id.doctor_name_tv)).getText().toString());

        video.findViewById(R.id.expert_details_ray).performClick();
        Intent expert = Health.next(video);
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(Backend.start().baseUrl() + "api/experts/2/", expert.getStringExtra("url"));
    }
}
