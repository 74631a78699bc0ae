/*
 * Holds one stored record file's address, id, storage key and type, all as strings fixed at
 * construction.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 体检记录里的一个文件（图片）。
 */
public class Newtestrecord_bean {
    private String file_url;//文件地址
    private String id;//编号
    private String key;//存储键
    private String mime_type;//文件类型

    /**
     * Argument order matches the fields. All four are strings, so a swap still compiles.
     */
    public Newtestrecord_bean(String file_url, String id, String key, String mime_type) {
        this.file_url = file_url;
        this.id = id;
        this.key = key;
        this.mime_type = mime_type;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getMime_type() {
        return mime_type;
    }
}
