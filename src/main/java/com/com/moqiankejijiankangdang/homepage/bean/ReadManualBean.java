/*
 * Nests three levels under a category name: letter groups, the items in each group, and per item a
 * list of ValueBean entries giving a direction with its reason and suggestion. All classes are
 * Serializable, so a whole category can be passed on.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报告解读手册: 一类检查的指标, 按首字母分组, 每个指标有偏高/偏低的原因与建议.
 */
public class ReadManualBean implements Serializable {

    private String category_name;
    private List<SystemAbnormalItemsBean> system_abnormal_items;

    public String getCategory_name() {
        return category_name;
    }

    public List<SystemAbnormalItemsBean> getSystem_abnormal_items() {
        return system_abnormal_items;
    }

    public static class SystemAbnormalItemsBean implements Serializable {
        /**
         * alphabet is the group's letter as read in, while each BBean's initial is written
         * separately through setInitial.
         */
        private String alphabet;
        private List<BBean> content;

        public String getAlphabet() {
            return alphabet;
        }

        public List<BBean> getContent() {
            return content;
        }

        public static class BBean implements Serializable {
            private String item_name;
            //所在组的首字母, 客户端填写
            private String initial;
            private List<ValueBean> value;

            public String getItem_name() {
                return item_name;
            }

            public String getInitial() {
                return initial;
            }

            /**
             * The only setter in these classes, so initial is the one field callers can change.
             */
            public void setInitial(String initial) {
                this.initial = initial;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            /**
             * value is a list, so an item can carry more than one direction, each with its own
             * reason and suggestion.
             */
            public static class ValueBean implements Serializable {
                //up 偏高, down 偏低
                private String type;
                private String reason;
                private String suggestion;

                public String getType() {
                    return type;
                }

                public String getReason() {
                    return reason;
                }

                public String getSuggestion() {
                    return suggestion;
                }
            }
        }
    }
}
