package com.com.moqiankejijiankangdang.jiankang.bean;

import java.util.List;

/**
 * 精选 / 健康资讯: one page of api/experts/resource/ (each row a resource and its author, the author null for
 * resources without one). The other resource lists of the health tab share its row, resource and author types.
 */
public class SelectedDateBean {
    /**
     * Object lets Gson accept any JSON value here; a missing field stays null.
     */
    private Object next;
    public List<Results> results;

    public Object getNext() {
        return next;
    }

    public static class Results {
        public Resource resource;
        /**
         * Null for resources without an author, so check it before reading any author field.
         */
        public Author author;
    }

    /**
     * An article or a video; a plain article has a video with an empty url.
     */
    public static class Resource {
        private String type;
        private String title;
        private String cover;
        private String date;
        /**
         * Stays 0 when the reply has no view_count.
         */
        private int view_count;
        private String web_url;
        private String simple_web_url;
        private String desc_article;
        private String desc_video;
        /**
         * Read directly by VideoListActivity (resource.video.getUrl()), so the rows there must
         * carry a video object. A plain article has one with an empty url.
         */
        public Video video;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getDate() {
            return date;
        }

        public int getView_count() {
            return view_count;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getSimple_web_url() {
            return simple_web_url;
        }

        public String getDesc_article() {
            return desc_article;
        }

        public String getDesc_video() {
            return desc_video;
        }
    }

    public static class Video {
        private String url;
        //时长(秒)
        private String duration;

        public String getUrl() {
            return url;
        }

        public String getDuration() {
            return duration;
        }
    }

    public static class Author {
        private String name;
        private String title;
        private String avatar;
        private String hospital_name;
        //专家详情
        private String url;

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
