/*
 * Holds one checkup package record as eight public String fields, with the price and the order
 * count kept as text rather than as numbers. The object is filled through the all-fields
 * constructor or the setters, and read back through the fields or the getters. It keeps no other
 * state and runs no checks.
 */
package com.RalreTix.HealthyDoc.bean;

public class CheckupCombo_bean {

	public String description;//套餐简介
	public String fit_gender;//适合人群性别
	public String hospital;
	public String hospital_name;//医院名称
	public String name;// 套餐名称
	/**
	 * This field, like price below, is kept as text, so ordering by it compares characters rather
	 * than values: "100" sorts before "99".
	 */
	public String order_count;// 预订人数
	public String price;//价格
	public String projecturl;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFit_gender() {
		return fit_gender;
	}
	public void setFit_gender(String fit_gender) {
		this.fit_gender = fit_gender;
	}
	public String getHospital() {
		return hospital;
	}
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	public String getHospital_name() {
		return hospital_name;
	}
	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrder_count() {
		return order_count;
	}
	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProjecturl() {
		return projecturl;
	}
	public void setProjecturl(String projecturl) {
		this.projecturl = projecturl;
	}
	/**
	 * Prints each field twice, once directly and once through its getter. It then adds the runtime
	 * class, Object's identity hash code and Object's own toString, since this class overrides
	 * neither hashCode nor equals.
	 */
	@Override
	public String toString() {
		return "CheckupCombo_bean [description=" + description + ", fit_gender=" + fit_gender + ", hospital=" + hospital
				+ ", hospital_name=" + hospital_name + ", name=" + name + ", order_count=" + order_count + ", price=" + price
				+ ", projecturl=" + projecturl + ", getDescription()=" + getDescription() + ", getFit_gender()=" + getFit_gender()
				+ ", getHospital()=" + getHospital() + ", getHospital_name()=" + getHospital_name() + ", getName()=" + getName()
				+ ", getOrder_count()=" + getOrder_count() + ", getPrice()=" + getPrice() + ", getProjecturl()=" + getProjecturl()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	/**
	 * Arguments are stored in the order given, with no null or format check. Declaring this
	 * constructor removes the implicit no-argument one.
	 */
	public CheckupCombo_bean(String description, String fit_gender, String hospital, String hospital_name, String name,
			String order_count, String price, String projecturl) {
		super();
		this.description = description;
		this.fit_gender = fit_gender;
		this.hospital = hospital;
		this.hospital_name = hospital_name;
		this.name = name;
		this.order_count = order_count;
		this.price = price;
		this.projecturl = projecturl;
	}


	
}
