/*
 * Holds two dated entries, each a mydate and details pair with the suffixes 0 and 1, plus a third
 * text, details2, that has no date field of its own. Every value is a public String passed through
 * unchanged.
 */
package com.RalreTix.HealthyDoc.bean;

public class MyMessageBean {
	public String mydate0;
	public String details0;
	public String mydate1;
	public String details1;
	public String details2;
	public String getMydate0() {
		return mydate0;
	}

	public void setMydate0(String mydate0) {
		this.mydate0 = mydate0;
	}

	public String getDetails0() {
		return details0;
	}

	public void setDetails0(String details0) {
		this.details0 = details0;
	}

	public String getMydate1() {
		return mydate1;
	}

	public void setMydate1(String mydate1) {
		this.mydate1 = mydate1;
	}

	public String getDetails1() {
		return details1;
	}

	public void setDetails1(String details1) {
		this.details1 = details1;
	}

	public String getDetails2() {
		return details2;
	}

	public void setDetails2(String details2) {
		this.details2 = details2;
	}

	/**
	 * Lists only the five fields, without repeating them through the getters and without the
	 * identity hash code.
	 */
	@Override
	public String toString() {
		return "MyMessageBean [mydate0=" + mydate0 + ", details0=" + details0 + ", mydate1=" + mydate1 + ", details1="
				+ details1 + ", details2=" + details2 + "]";
	}

	/**
	 * Arguments alternate date then details for slots 0 and 1, with details2 last.
	 */
	public MyMessageBean(String mydate0, String details0, String mydate1, String details1, String details2) {
		super();
		this.mydate0 = mydate0;
		this.details0 = details0;
		this.mydate1 = mydate1;
		this.details1 = details1;
		this.details2 = details2;
	}

}
