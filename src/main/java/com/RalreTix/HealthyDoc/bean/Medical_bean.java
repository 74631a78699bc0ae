/*
 * Gathers one hospital's details as public fields: text attributes, coordinates kept as Strings,
 * and two lists, one of Medicals_bean and one of Tags_bean. It is filled by the fourteen-argument
 * constructor or the setters, and it can be serialized. No field is parsed, checked or derived
 * from another.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;
import java.util.List;

public class Medical_bean implements Serializable {
	/**
	 * Declared explicitly, so deserialization checks this value instead of one computed from the
	 * class shape; getSerialversionuid only returns it.
	 */
	private static final long serialVersionUID = 1L;

	public String brief_intro;//医院简介
	public String bussiness_time;//营业时间
	public String addss;//医院地址
	public String grade;//医院等级::三级甲等、二级、一级
	/**
	 * The coordinates are text rather than numbers, so map or distance code must parse both values
	 * first, and a non-numeric string fails only at that point.
	 */
	public String latitude;//医院经纬度
	public String longitude;//医院经纬度
	public String name;// 医院名字
	/**
	 * This is a single String, not a list, even though medicals_bean and tags_bean below are held
	 * as lists.
	 */
	public String set_meals;//包含套餐
	/**
	 * Serializing this bean succeeds only if this list and its elements are serializable; the same
	 * holds for tags_bean.
	 */
	public List<Medicals_bean> medicals_bean;//对应体检专家
	public String pics;
	public List<Tags_bean> tags_bean;//医院标签:评分 预约人数 预约时间
	public String url;// 医院URL
	/**
	 * manurl and womanurl are stored independently of url and of each other; nothing here derives
	 * one from another.
	 */
	public String manurl;
	public String womanurl;
	public String getBrief_intro() {
		return brief_intro;
	}
	public void setBrief_intro(String brief_intro) {
		this.brief_intro = brief_intro;
	}
	public String getBussiness_time() {
		return bussiness_time;
	}
	public void setBussiness_time(String bussiness_time) {
		this.bussiness_time = bussiness_time;
	}
	public String getAddss() {
		return addss;
	}
	public void setAddss(String addss) {
		this.addss = addss;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSet_meals() {
		return set_meals;
	}
	public void setSet_meals(String set_meals) {
		this.set_meals = set_meals;
	}
	public List<Medicals_bean> getMedicals_bean() {
		return medicals_bean;
	}
	public void setMedicals_bean(List<Medicals_bean> medicals_bean) {
		this.medicals_bean = medicals_bean;
	}
	public String getPics() {
		return pics;
	}
	public void setPics(String pics) {
		this.pics = pics;
	}
	public List<Tags_bean> getTags_bean() {
		return tags_bean;
	}
	public void setTags_bean(List<Tags_bean> tags_bean) {
		this.tags_bean = tags_bean;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getManurl() {
		return manurl;
	}
	public void setManurl(String manurl) {
		this.manurl = manurl;
	}
	public String getWomanurl() {
		return womanurl;
	}
	public void setWomanurl(String womanurl) {
		this.womanurl = womanurl;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Prints all fourteen fields, then each one again through its getter, then the class, the
	 * identity hash code and Object.toString. The two lists print through their own toString.
	 */
	@Override
	public String toString() {
		return "Medical_bean [brief_intro=" + brief_intro + ", bussiness_time=" + bussiness_time + ", addss=" + addss
				+ ", grade=" + grade + ", latitude=" + latitude + ", longitude=" + longitude + ", name=" + name
				+ ", set_meals=" + set_meals + ", medicals_bean=" + medicals_bean + ", pics=" + pics + ", tags_bean="
				+ tags_bean + ", url=" + url + ", manurl=" + manurl + ", womanurl=" + womanurl + ", getBrief_intro()="
				+ getBrief_intro() + ", getBussiness_time()=" + getBussiness_time() + ", getAddss()=" + getAddss()
				+ ", getGrade()=" + getGrade() + ", getLatitude()=" + getLatitude() + ", getLongitude()="
				+ getLongitude() + ", getName()=" + getName() + ", getSet_meals()=" + getSet_meals()
				+ ", getMedicals_bean()=" + getMedicals_bean() + ", getPics()=" + getPics() + ", getTags_bean()="
				+ getTags_bean() + ", getUrl()=" + getUrl() + ", getManurl()=" + getManurl() + ", getWomanurl()="
				+ getWomanurl() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	/**
	 * Parameter order must match exactly. Several neighbouring parameters are Strings, so swapping
	 * latitude and longitude, or url, manurl and womanurl, still compiles but stores the wrong
	 * values.
	 */
	public Medical_bean(String brief_intro, String bussiness_time, String addss, String grade, String latitude,
			String longitude, String name, String set_meals, List<Medicals_bean> medicals_bean, String pics,
			List<Tags_bean> tags_bean, String url, String manurl, String womanurl) {
		super();
		this.brief_intro = brief_intro;
		this.bussiness_time = bussiness_time;
		this.addss = addss;
		this.grade = grade;
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.set_meals = set_meals;
		// The list references are kept as passed, so later edits by the caller show through this
		// bean.
		this.medicals_bean = medicals_bean;
		this.pics = pics;
		this.tags_bean = tags_bean;
		this.url = url;
		this.manurl = manurl;
		this.womanurl = womanurl;
	}



}
