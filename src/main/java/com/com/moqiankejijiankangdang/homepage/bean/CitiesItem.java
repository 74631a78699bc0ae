/*
 * Bundles the current and located city names with the grouped AllCitiesBean list. It is
 * Serializable so it can be passed on whole, and it has getters only.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市选择的数据: 当前城市、定位城市与按首字母分组的城市.
 */
public class CitiesItem implements Serializable {

    private String current;
    private String localize;
    private List<AllCitiesBean> list;

    public String getCurrent() {
        return current;
    }

    public String getLocalize() {
        return localize;
    }

    public List<AllCitiesBean> getList() {
        return list;
    }
}
