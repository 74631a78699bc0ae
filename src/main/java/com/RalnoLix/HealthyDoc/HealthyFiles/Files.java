package com.RalnoLix.HealthyDoc.HealthyFiles;

/**
 * One file of a report, as sent in the report's "files" list.
 */
public class Files {
    /**
     * Filled from the Qiniu upload response; all four are kept as strings, fsize too.
     */
    private String etag;
    private String fsize;
    private String key;
    private String mime_type;

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setFsize(String fsize) {
        this.fsize = fsize;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }
}
