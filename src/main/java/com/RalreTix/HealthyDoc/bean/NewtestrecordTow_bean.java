/*
 * Gathers one checkup record: the report method, hospital, time and person as Strings, two URL
 * strings, and a list of Newtestrecord_bean objects. Unlike the public-field beans nearby, every
 * field here is private, so other code must go through the getters and setters. The constructor
 * sets all seven fields at once, and nothing is checked.
 */
package com.RalreTix.HealthyDoc.bean;

import java.util.List;

public class NewtestrecordTow_bean {
	//一个人一次体检的所有图片存在一个实体类里面图片为多图
	private String get_report_way;//获取报告方式，如邮寄等
	private String hospital_name;//医院名字 
	/**
	 * Kept as plain text; no date parsing or format check happens here.
	 */
	private String physical_at;//体检时间 
	private String name;//姓名 
	private String pics_delete_url;//多图 pics_delete_url  POST  数据
	private String url;//多图  url  GET  图片链接列表 json数据
	/**
	 * The constructor, setNewtest and getNewtest all store or return the same reference, so edits
	 * made through any holder of this list are shared.
	 */
	private List<Newtestrecord_bean> newtest;
	public String getGet_report_way() {
		return get_report_way;
	}
	public void setGet_report_way(String get_report_way) {
		this.get_report_way = get_report_way;
	}
	public String getHospital_name() {
		return hospital_name;
	}
	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
	public String getPhysical_at() {
		return physical_at;
	}
	public void setPhysical_at(String physical_at) {
		this.physical_at = physical_at;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPics_delete_url() {
		return pics_delete_url;
	}
	public void setPics_delete_url(String pics_delete_url) {
		this.pics_delete_url = pics_delete_url;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public List<Newtestrecord_bean> getNewtest() {
		return newtest;
	}
	public void setNewtest(List<Newtestrecord_bean> newtest) {
		this.newtest = newtest;
	}
	/**
	 * Prints all seven fields, repeats each one through its getter, then adds the class, the
	 * identity hash code and Object.toString.
	 */
	@Override
	public String toString() {
		return "NewtestrecordTow_bean [get_report_way=" + get_report_way + ", hospital_name=" + hospital_name
				+ ", physical_at=" + physical_at + ", name=" + name + ", pics_delete_url=" + pics_delete_url + ", url="
				+ url + ", newtest=" + newtest + ", getGet_report_way()=" + getGet_report_way()
				+ ", getHospital_name()=" + getHospital_name() + ", getPhysical_at()=" + getPhysical_at()
				+ ", getName()=" + getName() + ", getPics_delete_url()=" + getPics_delete_url() + ", getUrl()="
				+ getUrl() + ", getNewtest()=" + getNewtest() + ", getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
	/**
	 * The six leading String parameters follow field order, so a swapped pair compiles unnoticed.
	 */
	public NewtestrecordTow_bean(String get_report_way, String hospital_name, String physical_at, String name,
			String pics_delete_url, String url, List<Newtestrecord_bean> newtest) {
		super();
		this.get_report_way = get_report_way;
		this.hospital_name = hospital_name;
		this.physical_at = physical_at;
		this.name = name;
		this.pics_delete_url = pics_delete_url;
		this.url = url;
		this.newtest = newtest;
	}
	

}
