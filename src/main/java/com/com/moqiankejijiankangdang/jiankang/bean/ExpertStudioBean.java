package com.com.moqiankejijiankangdang.jiankang.bean;

import java.util.List;

/**
 * 名医工作室: one page of api/experts/withresource, each expert with its newest resources (slot 0 an article,
 * slot 1 a video; the rows have no author).
 */
public class ExpertStudioBean {
    private Object next;
    public List<Results> results;

    public Object getNext() {
        return next;
    }

    /**
     * Gson fills these fields by name, so each field name must match its JSON key.
     */
    public static class Results {
        private String name;
        private String title;
        private String avatar;
        private String hospital_name;
        //专家详情
        private String url;
        /**
         * The rows use the SelectedDateBean.Results shape.
         */
        public List<SelectedDateBean.Results> expert_resources;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getUrl() {
            return url;
        }
    }
}
