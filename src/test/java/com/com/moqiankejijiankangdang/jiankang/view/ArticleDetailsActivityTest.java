/*
 * Builds ArticleDetailsActivity directly from an intent carrying the same extras the health tab
 * sends, varying only the caller name. One test opens the share dialog and checks that copying
 * puts the full page URL on the clipboard. The other checks that the expert row finishes the
 * screen when opened from ExpertDetailsActivity, and otherwise starts ExpertDetailsActivity with
 * the expert URL.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.dialog.ShareDialog;
import com.com.moqiankejijiankangdang.jiankang.Health;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import testsupport.Looper;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsActivityTest {
    /**
     * The full page URL without the simple query is what sharing must copy.
     */
    private String page;

    @Before
    public void setUp() {
        // The base URL is read before the reset, and both calls go to Backend.start().
        page = Backend.start().baseUrl() + "pages/resources/1/";
        Backend.start().reset();
    }

    /** The article of expert 1 as the health tab opens it, from the screen called from. */
    private ArticleDetailsActivity article(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailsActivity.class);
        // The activityName extra decides what the expert row does: go back or open the expert.
        intent.putExtra("activityName", from);
        // The simple URL is for display and Web_url is for sharing, so the copy test can tell them
        // apart.
        intent.putExtra("Simple_web_url", page + "?simple=1");
        intent.putExtra("Web_url", page);
        intent.putExtra("Cover", Backend.start().baseUrl() + "media/resource-1.png");
        intent.putExtra("articleTitle", "血压偏高该注意什么");
        intent.putExtra("Name", "王建国");
        intent.putExtra("url", Backend.start().baseUrl() + "api/experts/1/");
        return Health.open(ArticleDetailsActivity.class, intent);
    }

    @Test
    public void shareCopiesTheArticlesLink() {
        ArticleDetailsActivity details = article("HealthyFragment");
        details.findViewById(R.id.iv_share_webview).performClick();
        // The cast fails if the latest dialog shown is not the share dialog.
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());

        share.findViewById(R.id.tv_copyurl_sharepopup).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getText().toString());
    }

    @Test
    public void expertRowGoesBackToTheExpertItCameFromElseOpensIt() {
        ArticleDetailsActivity fromExpert = article("ExpertDetailsActivity");
        fromExpert.findViewById(R.id.expert_details_ray).performClick();
        // Opened from the expert screen, the row finishes this screen instead of starting a new
        // one.
        assertTrue(fromExpert.isFinishing());
        // Settling lets that finish complete before the second screen is built.
        Looper.settle(0);

        ArticleDetailsActivity fromTab = article("HealthyFragment");
        fromTab.findViewById(R.id.expert_details_ray).performClick();
        // From the tab, the row starts a new screen, and its intent is checked without opening it.
        Intent expert = Health.next(fromTab);
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(Backend.start().baseUrl() + "api/experts/1/", expert.getStringExtra("url"));
    }
}
