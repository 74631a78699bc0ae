package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * The newest client version: its number, name, how urgent the update is, the APK link and the
 * change log lines.
 */
public class UpdataAppBean {

    /**
     * The snake_case names follow the reply's keys. Keep them as they are while the bean is filled
     * by field name.
     */
    private List<String> change_log;
    private int ver_code;
    private String ver_name;
    private String update_level;
    private String download_link;

    public List<String> getChange_log() {
        return change_log;
    }

    public int getVer_code() {
        return ver_code;
    }

    public String getVer_name() {
        return ver_name;
    }

    public String getUpdate_level() {
        return update_level;
    }

    public String getDownload_link() {
        return download_link;
    }
}
