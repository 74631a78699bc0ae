/*
 * Holds one set meal as Gson reads it from the "results" array of /api/set-meals/. Field names
 * match the JSON keys, and url is what a tap in the meal list passes on to OrderDetails.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.bean;

import java.util.List;

/**
 * One set meal of the /api/set-meals/ list, read by Gson.
 */
public class hospital {
    private String hospital_name;
    private String fit_gender;
    private List<String> tags;
    private String price;
    private String url;
    private String level;
    private String category;

    public String getHospital_name() {
        return hospital_name;
    }

    public String getFit_gender() {
        return fit_gender;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }
}
