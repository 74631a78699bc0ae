/*
 * Carries one named group of abnormal report items, each with its name, result, unit, reference
 * range and direction as plain strings, so no number parsing or range check happens here. Fields
 * have no setters, so unset ones stay null.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.util.List;

/**
 * 报告中的一组异常指标 (如 血常规), 每项带结果、单位、参考范围与偏高/偏低.
 */
public class AbNormalBean {

    private String name;
    private List<ItemsBean> items;

    public String getName() {
        return name;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String item_name;
        private String result;
        private String unit;
        private String reference;
        //up 偏高, down 偏低
        private String type;

        public String getItem_name() {
            return item_name;
        }

        public String getResult() {
            return result;
        }

        public String getUnit() {
            return unit;
        }

        public String getReference() {
            return reference;
        }

        public String getType() {
            return type;
        }
    }
}
