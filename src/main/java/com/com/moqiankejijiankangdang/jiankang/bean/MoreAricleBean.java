package com.com.moqiankejijiankangdang.jiankang.bean;

import java.util.List;

/**
 * An expert's articles or videos (more_article_url / more_video_url), rows as in SelectedDateBean.
 */
public class MoreAricleBean {
    /**
     * ArticleListActivity indexes this list by row position, so its order is the order on screen.
     */
    public List<SelectedDateBean.Results> results;
}
