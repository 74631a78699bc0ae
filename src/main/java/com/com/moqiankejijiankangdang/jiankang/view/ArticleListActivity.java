/*
 * Loads an expert's resource list from the address in the "url" extra and shows it in a list. The
 * screen starts with a loading animation, sends one GET, and hides the animation whether the
 * request succeeds or fails. On success, the JSON is parsed into MoreAricleBean, handed to
 * MoreListAdapter, and a tap opens the intent that detailsIntent builds for that row's resource.
 * Subclasses change only the title suffix and the detail screen. VideoListActivity reuses this
 * same flow for videos.
 */
package com.com.moqiankejijiankangdang.jiankang.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.com.moqiankejijiankangdang.R;
import com.com.moqiankejijiankangdang.homepage.ui.base.BaseActivity;
import com.com.moqiankejijiankangdang.homepage.utils.HttpCallBack;
import com.com.moqiankejijiankangdang.homepage.utils.HttpUtils;
import com.com.moqiankejijiankangdang.jiankang.adapter.MoreListAdapter;
import com.com.moqiankejijiankangdang.jiankang.bean.MoreAricleBean;
import com.com.moqiankejijiankangdang.jiankang.bean.SelectedDateBean;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;

/**
 * 专家的全部文章: the list at the "url" extra (more_article_url) of the expert "doctorName"; a row opens the article.
 */
public class ArticleListActivity extends BaseActivity {
    private GifView mGifView;

    @Override
    protected void createActivity() {
        View view = initView(R.layout.activity_more_list);
        // The title is the expert's name from the "doctorName" extra followed by titleSuffix().
        // For example, a name "王医生" gives "王医生的文章" here, or "王医生的视频" in VideoListActivity.
        setTitleName(getIntent().getStringExtra("doctorName") + titleSuffix());
        setShareVisible(View.GONE);
        final ListView mMoreList = (ListView) view.findViewById(R.id.more_list);
        mGifView = (GifView) view.findViewById(R.id.gif_view);
        // No page or retry logic is here. One request loads the whole list, and a failed request
        // leaves the list empty with only the animation removed.
        HttpUtils.with(this).get().url(getIntent().getStringExtra("url")).execute(new HttpCallBack() {
            @Override
            public void httpCallBackSuccess(String result) {
                dismissGif();
                final MoreAricleBean moreAricleBean = new Gson().fromJson(result, MoreAricleBean.class);
                mMoreList.setAdapter(new MoreListAdapter(ArticleListActivity.this, moreAricleBean));
                // The click listener is set only after the data has arrived, so rows cannot be
                // tapped before results exists.
                mMoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is used directly as the index into results, so the
                        // adapter's rows must be in the same order as that list.
                        startActivity(detailsIntent(moreAricleBean.results.get(position).resource));
                    }
                });
            }

            @Override
            public void httpCallBackFailure(String error) {
                dismissGif();
            }
        });
    }

    private void dismissGif() {
        mGifView.pause();
        mGifView.setVisibility(View.GONE);
    }

    /**
     * Override point for the title text that follows the expert's name.
     */
    protected String titleSuffix() {
        return "的文章";
    }

    /**
     * Override point for the screen a row opens. This base version sends the article's page
     * addresses, cover and title to ArticleDetailsActivity, tagged with this screen's name.
     */
    protected Intent detailsIntent(SelectedDateBean.Resource resource) {
        Intent intent = new Intent(this, ArticleDetailsActivity.class);
        intent.putExtra("activityName", "ArticleListActivity");
        intent.putExtra("Simple_web_url", resource.getSimple_web_url());
        intent.putExtra("Web_url", resource.getWeb_url());
        intent.putExtra("Cover", resource.getCover());
        intent.putExtra("articleTitle", resource.getTitle());
        return intent;
    }

    @Override
    protected void stopActivity() {
    }

    @Override
    protected void pauseActivity() {
    }

    @Override
    protected void resumeActivity() {
    }

    @Override
    protected void destroyActivity() {
    }
}
