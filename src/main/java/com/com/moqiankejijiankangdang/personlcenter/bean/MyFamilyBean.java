package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the family members (contacts) who can be booked for an exam.
 */
public class MyFamilyBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One member (url: where to change it); Serializable so it can be handed to the next screen
     * as an Intent extra.
     */
    public static class ResultsBean implements Serializable {
        /**
         * Where this member is changed; not shown to the user.
         */
        private String url;
        private String name;
        private String identity;
        private String mobile_phone;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        /**
         * The only setter, so only the name can be changed on a parsed copy.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }
    }
}
