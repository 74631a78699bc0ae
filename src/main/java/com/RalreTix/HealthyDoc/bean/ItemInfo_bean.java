/*
 * Holds one examination item's four text values, fixed at construction and read through getters.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 套餐里的一个体检项目。
 */
public class ItemInfo_bean {
    private String name;//项目名称
    private String description;//包含项
    private String remark;//说明
    private String notice;//注意事项

    /**
     * Four string arguments in field order. A swapped pair still compiles, so keep the order name,
     * description, remark, notice.
     */
    public ItemInfo_bean(String name, String description, String remark, String notice) {
        this.name = name;
        this.description = description;
        this.remark = remark;
        this.notice = notice;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public String getNotice() {
        return notice;
    }
}
