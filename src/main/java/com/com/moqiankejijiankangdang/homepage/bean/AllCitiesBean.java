/*
 * Holds one city group and its cities; both classes are Serializable, so groups can be passed on
 * whole.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表的一组: 组名 (首字母, 第一组为热门城市) 与组内城市.
 */
public class AllCitiesBean implements Serializable {

    private String name;
    private List<CitiesBean> cities;

    public String getName() {
        return name;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean implements Serializable {
        private String name;
        private String code;
        //所在组的首字母, 客户端填写
        private String initial;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getInitial() {
            return initial;
        }

        /**
         * initial is the only field either class lets callers change; name and code have getters
         * only.
         */
        public void setInitial(String initial) {
            this.initial = initial;
        }
    }
}
