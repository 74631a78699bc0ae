/*
 * Wraps one public String, mold, which is set through the constructor or setMold and read by
 * getMold.
 */
package com.RalreTix.HealthyDoc.bean;

public class Type_bean {
	//每种报告的具体分类
	public String mold;//如 体检图片mold  0
	//  DR片mold1
	//  心电图mold2

	public String getMold() {
		return mold;
	}

	public void setMold(String mold) {
		this.mold = mold;
	}

	public Type_bean(String mold) {
		super();
		this.mold = mold;
	}

	
	
}
