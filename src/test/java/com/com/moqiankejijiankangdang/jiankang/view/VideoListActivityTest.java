/*
 * Opens VideoListActivity with an expert's video-list URL and name, checks the title built from
 * the name, then taps the first video. The test checks that the started intent targets
 * VideoDetailsActivity with the expected title and media URL.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.jiankang.Health;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void videoOfTheExpertsListPlays() {
        // as ExpertDetailsActivity opens it from "more videos"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        // The type=video query asks the Backend for only expert 3's videos.
        intent.putExtra("url", Backend.start().baseUrl() + "api/experts/3/resources/?type=video");
        intent.putExtra("doctorName", "张明");
        VideoListActivity videos = Health.open(VideoListActivity.class, intent);
        // The screen title is the doctorName extra followed by a fixed suffix.
        assertEquals("张明的视频", ((TextView) videos.findViewById(R.id.tv_title_baseAct)).getText().toString());
        ListView list = videos.findViewById(R.id.more_list);
        // Wait for the rows before the item click, or there would be no item at position 0.
        Health.rows(list);
        list.performItemClick(null, 0, 0);

        Intent video = Health.next(videos);
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("体检前一天怎么吃", video.getStringExtra("videotitle"));
        // The video URL comes from the Backend's base URL, so it follows whatever address the test
        // server runs on.
        assertEquals(Backend.start().baseUrl() + "media/video-6.mp4", video.getStringExtra("videourl"));
    }
}
