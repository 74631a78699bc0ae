package com.com.moqiankejijiankangdang.personlcenter.bean;

import java.util.List;

/**
 * Usage notes of one voucher: from when it holds, and the hospitals and set meals it is good for
 * (empty lists mean all).
 */
public class UseNeedKnowBean {

    /**
     * Kept as the text the reply gives; no date parsing happens here.
     */
    private String start_at;
    private List<String> hospitals;
    private List<String> setmeals;

    public String getStart_at() {
        return start_at;
    }

    public List<String> getHospitals() {
        return hospitals;
    }

    public List<String> getSetmeals() {
        return setmeals;
    }
}
