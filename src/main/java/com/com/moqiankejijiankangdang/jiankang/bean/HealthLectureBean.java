package com.com.moqiankejijiankangdang.jiankang.bean;

import java.util.List;

/**
 * 健康讲座: one page of the videos of api/experts/resource/?type=video.
 */
public class HealthLectureBean {
    /**
     * Object lets Gson accept whatever JSON value the page link holds; a missing field leaves it
     * null.
     */
    private Object next;
    public List<Results> results;

    public Object getNext() {
        return next;
    }

    /**
     * Adds no fields. A lecture row has the same resource and author as a row of SelectedDateBean.
     */
    public static class Results extends SelectedDateBean.Results {
    }
}
