/*
 * Describes a place by its coordinates plus preformatted display texts, and keeps a shared static
 * list seeded with four fixed entries when the class loads. Code reads the list through infos or
 * getInfos and can swap it whole with setInfos. The distance and count texts are literal strings
 * and are never computed from the coordinates.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Info implements Serializable {
	/**
	 * Only instance fields are serialized; the static list below is not written out with an
	 * object.
	 */
	private static final long serialVersionUID = -1010711775392052966L;
	/**
	 * This list is public, static and mutable: any caller can add to it, clear it or replace it,
	 * and every reader sees the change.
	 */
	public static List<Info> infos = new ArrayList<Info>();
	static {

		infos.add(new Info(34.242752,108.971171, 
				"武警医院","距离209米", "已有1999人预约","杭州市环城东路208号","周一至周六上午7：30——下午5：30"));
		
		infos.add(new Info(34.242952,108.972171, 
				"红十字会医院", "距离897米", "已有10人预约", "杭州市上城区108号","周一至周六上午6：30——下午5：00"));
		infos.add(new Info(34.242252,108.973171, 
				"杭州医院", "距离249米", "已有20人预约", "杭州市滨江区109号","周一至周六上午7：30——下午5：30"));
		infos.add(new Info(34.242152,108.971971, 
				"儿童医院", "距离679米", "已有19人预约", "杭州市余杭区58号","周一至周六上午7：30——下午5：30"));
	}
	/**
	 * Held as double here, unlike the String coordinates in Medical_bean.
	 */
	private double latitude;
	private double longitude;
	private String hostipal_name;
	private String distance;
	private String num;
	private String beginadds;
	private String begintime;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getHostipal_name() {
		return hostipal_name;
	}

	public void setHostipal_name(String hostipal_name) {
		this.hostipal_name = hostipal_name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getBeginadds() {
		return beginadds;
	}

	public void setBeginadds(String beginadds) {
		this.beginadds = beginadds;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public static List<Info> getInfos() {
		return infos;
	}

	/**
	 * Replaces the shared list for all later readers; passing null makes getInfos return null.
	 */
	public static void setInfos(List<Info> infos) {
		Info.infos = infos;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Info(double latitude, double longitude, String hostipal_name,
			String distance, String num, String beginadds, String begintime) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.hostipal_name = hostipal_name;
		this.distance = distance;
		this.num = num;
		this.beginadds = beginadds;
		this.begintime = begintime;
	}


}
