/*
 * Holds fourteen public Strings in numbered slots: times0 and times1, then setmealA, name, sex and
 * age, each with the suffixes 0, 1 and 2. Values go in through the constructor or the setters and
 * come back unchanged. There is no list or count, so an unused slot simply keeps whatever was
 * passed, possibly null. A fourth slot would need new fields, accessors and constructor
 * parameters.
 */
package com.RalreTix.HealthyDoc.bean;

public class IntentBean {
	/**
	 * No format is enforced on any slot; whatever text the caller passes is kept.
	 */
	public String times0;
	public String times1;
	public String setmealA0;
	public String setmealA1;
	public String setmealA2;
	public String name0;
	public String name1;
	public String name2;
	public String sex0;
	public String sex1;
	public String sex2;
	public String age0;
	public String age1;
	public String age2;

	
	public String getTimes0() {
		return times0;
	}

	public void setTimes0(String times0) {
		this.times0 = times0;
	}

	public String getTimes1() {
		return times1;
	}

	public void setTimes1(String times1) {
		this.times1 = times1;
	}

	public String getSetmealA0() {
		return setmealA0;
	}

	public void setSetmealA0(String setmealA0) {
		this.setmealA0 = setmealA0;
	}

	public String getSetmealA1() {
		return setmealA1;
	}

	public void setSetmealA1(String setmealA1) {
		this.setmealA1 = setmealA1;
	}

	public String getSetmealA2() {
		return setmealA2;
	}

	public void setSetmealA2(String setmealA2) {
		this.setmealA2 = setmealA2;
	}

	public String getName0() {
		return name0;
	}

	public void setName0(String name0) {
		this.name0 = name0;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getSex0() {
		return sex0;
	}

	public void setSex0(String sex0) {
		this.sex0 = sex0;
	}

	public String getSex1() {
		return sex1;
	}

	public void setSex1(String sex1) {
		this.sex1 = sex1;
	}

	public String getSex2() {
		return sex2;
	}

	public void setSex2(String sex2) {
		this.sex2 = sex2;
	}

	public String getAge0() {
		return age0;
	}

	public void setAge0(String age0) {
		this.age0 = age0;
	}

	public String getAge1() {
		return age1;
	}

	public void setAge1(String age1) {
		this.age1 = age1;
	}

	public String getAge2() {
		return age2;
	}

	public void setAge2(String age2) {
		this.age2 = age2;
	}

	/**
	 * Unlike several beans here, this prints only the fields, in declaration order, without
	 * repeating them through the getters.
	 */
	@Override
	public String toString() {
		return "IntentBean [times0=" + times0 + ", times1=" + times1
				+ ", setmealA0=" + setmealA0 + ", setmealA1=" + setmealA1
				+ ", setmealA2=" + setmealA2 + ", name0=" + name0 + ", name1="
				+ name1 + ", name2=" + name2 + ", sex0=" + sex0 + ", sex1="
				+ sex1 + ", sex2=" + sex2 + ", age0=" + age0 + ", age1=" + age1
				+ ", age2=" + age2 + "]";
	}

	/**
	 * Parameters are grouped by kind, not by slot, so the three names come before the three sexes.
	 * Every argument is a String, so swapping two of them still compiles and silently stores a
	 * value in the wrong field.
	 */
	public IntentBean(String times0, String times1, String setmealA0,
			String setmealA1, String setmealA2, String name0, String name1,
			String name2, String sex0, String sex1, String sex2, String age0,
			String age1, String age2) {
		this.times0 = times0;
		this.times1 = times1;
		this.setmealA0 = setmealA0;
		this.setmealA1 = setmealA1;
		this.setmealA2 = setmealA2;
		this.name0 = name0;
		this.name1 = name1;
		this.name2 = name2;
		this.sex0 = sex0;
		this.sex1 = sex1;
		this.sex2 = sex2;
		this.age0 = age0;
		this.age1 = age1;
		this.age2 = age2;
	}

}
