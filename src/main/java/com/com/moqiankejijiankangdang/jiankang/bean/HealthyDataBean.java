package com.com.moqiankejijiankangdang.jiankang.bean;

import java.util.List;

/**
 * 推荐: the recommended resources of api/experts/resource/?is_recommend=1, rows as in SelectedDateBean.
 */
public class HealthyDataBean {
    /**
     * Only the rows are read; Gson skips any other fields of the reply.
     */
    public List<SelectedDateBean.Results> results;
}
