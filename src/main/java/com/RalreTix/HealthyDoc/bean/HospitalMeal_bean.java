/*
 * Carries one package offer as five public Strings, two of them request URLs, and can be
 * serialized. Callers build it with the all-fields constructor and read it through the public
 * fields or the getters; nothing is validated or derived.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;

public class HospitalMeal_bean implements Serializable {
	/**
	 * Declared explicitly, so deserialization compares against this value rather than one computed
	 * from the class shape; getSerialversionuid below only returns it.
	 */
	private static final long serialVersionUID = 1L;
	
	public String description;//套餐简介
	public String hospitalurl;//医院请求URL
	public String meal_name;//套餐名称
	public String price;//价格
	public String setmealurl;//套餐请求URL
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHospitalurl() {
		return hospitalurl;
	}
	public void setHospitalurl(String hospitalurl) {
		this.hospitalurl = hospitalurl;
	}
	public String getMeal_name() {
		return meal_name;
	}
	public void setMeal_name(String meal_name) {
		this.meal_name = meal_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSetmealurl() {
		return setmealurl;
	}
	public void setSetmealurl(String setmealurl) {
		this.setmealurl = setmealurl;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Lists every field, then the same values again through the getters, plus the class, the
	 * identity hash code and the Object.toString output.
	 */
	@Override
	public String toString() {
		return "HospitalMeal_bean [description=" + description + ", hospitalurl=" + hospitalurl + ", meal_name=" + meal_name
				+ ", price=" + price + ", setmealurl=" + setmealurl + ", getDescription()=" + getDescription() + ", getHospitalurl()="
				+ getHospitalurl() + ", getMeal_name()=" + getMeal_name() + ", getPrice()=" + getPrice() + ", getSetmealurl()="
				+ getSetmealurl() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}
	/**
	 * This is the only constructor, so every field must be supplied in this order; a null argument
	 * is stored as is.
	 */
	public HospitalMeal_bean(String description, String hospitalurl, String meal_name, String price, String setmealurl) {
		this.description = description;
		this.hospitalurl = hospitalurl;
		this.meal_name = meal_name;
		this.price = price;
		this.setmealurl = setmealurl;
	}

}
