package com.RalreTix.HealthyDoc.application;

/**
 * Base of every v1/v2 request: scheme and host, no port and no trailing slash (one v1 call appends
 * ":80/api/activities/"). Points at the backend on this machine.
 */
public class SaveUrl {
    /**
     * Every request address starts from this, so changing it moves every call.
     */
    private String url = "http://127.0.0.1";

    public String getUrl() {
        return url;
    }
}
