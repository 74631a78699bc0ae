/*
 * Describes one hospital with text fields, links for its set meals, sharing and more experts, a
 * coordinate pair, picture and tag lists, and a list of ExpertsBean. All fields have getters only,
 * so unset ones keep null or 0.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 医院详情 (医院列表的每一项也是这个结构).
 */
public class HospitalDetailBean {

    private String url;
    //该医院的套餐列表
    private String set_meals;
    private String name;
    private String grade;
    private String brief_intro;
    private String business_time;
    private String traffic_route;
    private String full_address;
    /**
     * Coordinates are strings and need parsing before any map or distance use.
     */
    private String latitude;
    private String longitude;
    private String share_url;
    private String more_experts_url;
    /**
     * expert_count is a separate field, so it need not equal experts.size().
     */
    private int expert_count;
    /**
     * pics and tags are plain string lists that stay null, not empty, when absent.
     */
    private List<String> pics;
    private List<String> tags;
    private List<ExpertsBean> experts;

    public String getUrl() {
        return url;
    }

    public String getSet_meals() {
        return set_meals;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getBrief_intro() {
        return brief_intro;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getTraffic_route() {
        return traffic_route;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getMore_experts_url() {
        return more_experts_url;
    }

    public int getExpert_count() {
        return expert_count;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<ExpertsBean> getExperts() {
        return experts;
    }

    /**
     * ExpertsBean is one expert's avatar, name, title, description and link, all strings.
     */
    public static class ExpertsBean {
        private String avatar;
        private String name;
        private String title;
        private String description;
        private String url;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }
}
