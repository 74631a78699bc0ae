package com.RalreTix.HealthyDoc.bean;

/**
 * 上传凭证：Gson 按字段名从 /api/physical/reports/upload_token/ 的回应里填入 key 和 uptoken，
 * data 由调用者放入要上传的文件。
 */
public class Updatae {
    private String key;//存储键
    private String uptoken;//上传凭证
    private String data;//要上传的文件路径

    public String getKey() {
        return key;
    }

    public String getUptoken() {
        return uptoken;
    }

    public String getData() {
        return data;
    }

    /**
     * The only setter: key and uptoken come only from Gson, and data is set before upload.
     */
    public void setData(String data) {
        this.data = data;
    }
}
