/*
 * Holds one order row's values as strings, set once through the constructor and read back through
 * getters.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 一条体检订单，订单列表的一行。
 */
public class Allorderbean {
    private String age;//年龄
    private String gender;//性别（男/女）
    private String set_meal_name;//套餐名称
    private String status;//订单状态码
    private String url;//订单详情地址
    private String user_name;//体检人姓名

    /**
     * All six arguments are strings in field order, so swapping two still compiles. Status stays
     * text even when it holds a numeric code.
     */
    public Allorderbean(String age, String gender, String set_meal_name, String status, String url, String user_name) {
        this.age = age;
        this.gender = gender;
        this.set_meal_name = set_meal_name;
        this.status = status;
        this.url = url;
        this.user_name = user_name;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getSet_meal_name() {
        return set_meal_name;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_name() {
        return user_name;
    }
}
