/*
 * Holds four strings for one list entry. The fields are public and also have getters and setters,
 * and the constructor sets all four.
 */
package com.RalreTix.HealthyDoc.listviewDtlete;

public class Message_bean {
    public String name;
	public String get_report_way;
	public String pics_delete_url;
	public String urlss;
	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	public Message_bean(String name, String get_report_way, String pics_delete_url, String urlss) {
		this.name = name;
		this.get_report_way = get_report_way;
		this.pics_delete_url = pics_delete_url;
		this.urlss = urlss;
	}

	@Override
	public String toString() {
		// Prints each field twice, once directly and once through its getter. It also adds the
		// class, the identity hash code and Object's own toString, which repeats the class name
		// and the hash in hex.
		return "Message_bean [name=" + name + ", get_report_way=" + get_report_way + ", pics_delete_url="
				+ pics_delete_url + ", urlss=" + urlss + ", getName()=" + getName() + ", getGet_report_way()="
				+ getGet_report_way() + ", getPics_delete_url()=" + getPics_delete_url() + ", getUrlss()="
				+ getUrlss() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return get_report_way
	 */
	public String getGet_report_way() {
		return get_report_way;
	}
	/**
	 * @param get_report_way 要设置的 get_report_way
	 */
	public void setGet_report_way(String get_report_way) {
		this.get_report_way = get_report_way;
	}
	/**
	 * @return pics_delete_url
	 */
	public String getPics_delete_url() {
		return pics_delete_url;
	}
	/**
	 * @param pics_delete_url 要设置的 pics_delete_url
	 */
	public void setPics_delete_url(String pics_delete_url) {
		this.pics_delete_url = pics_delete_url;
	}
	/**
	 * @return urlss
	 */
	public String getUrlss() {
		return urlss;
	}
	/**
	 * @param urlss 要设置的 urlss
	 */
	public void setUrlss(String urlss) {
		this.urlss = urlss;
	}
	

	
}
