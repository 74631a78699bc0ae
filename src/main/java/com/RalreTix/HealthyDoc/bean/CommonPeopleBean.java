/*
 * Holds one saved examinee's values as strings, set through the constructor and read through
 * getters. The url value is what later requests use to address this contact.
 */
package com.RalreTix.HealthyDoc.bean;

/**
 * 一位常用体检人（联系人）。
 */
public class CommonPeopleBean {
    private String age;//年龄
    private String gender;//性别（男/女）
    private String identity;//身份证号
    private String is_married;//婚否（有/无）
    private String is_self;//是否本人
    private String mobile_phone;//手机号
    private String name;//姓名
    private String url;//联系人地址，修改和删除用
    private String address;//详细地址
    private String city_name;//所在地区名称
    private String number;//所在地区编号

    /**
     * Eleven string arguments in field order. Because every one is a String, a swapped pair still
     * compiles, so callers must keep this exact order.
     */
    public CommonPeopleBean(String age, String gender, String identity, String is_married, String is_self, String mobile_phone, String name, String url, String address, String city_name, String number) {
        this.age = age;
        this.gender = gender;
        this.identity = identity;
        this.is_married = is_married;
        this.is_self = is_self;
        this.mobile_phone = mobile_phone;
        this.name = name;
        this.url = url;
        this.address = address;
        this.city_name = city_name;
        this.number = number;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getIdentity() {
        return identity;
    }

    public String getIs_married() {
        return is_married;
    }

    public String getIs_self() {
        return is_self;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public String getName() {
        return name;
    }

    /**
     * DeleteRowAdapter sends its DELETE request to this value, through ListViewAdapterpeople.
     */
    public String getUrl() {
        return url;
    }

    public String getAddress() {
        return address;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getNumber() {
        return number;
    }
}
