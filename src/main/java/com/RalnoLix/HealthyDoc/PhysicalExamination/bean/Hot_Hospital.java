/*
 * Holds the data of one hospital entry as plain fields. It has text values, coordinates kept as
 * strings, and two lists of Medicals_bean and Tags_bean items. The constructor fills every field
 * at once. After that, any field can be read or replaced through its getter and setter or
 * directly, because all fields are public. toString renders every field in one line for logging.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.bean;

import com.RalreTix.HealthyDoc.bean.Medicals_bean;
import com.RalreTix.HealthyDoc.bean.Tags_bean;

import java.util.List;

public class Hot_Hospital {

	/**
	 * A fixed value exposed through getSerialversionuid; no other member of this class reads it.
	 */
	private static final long serialVersionUID = 1L;
	public String set_meals_of_male;
	public String set_meals_of_female;
	public String brief_intro;
	public String bussiness_time;
	public String addss;
	public String grade;

	/**
	 * Coordinates are stored as text exactly as given, so any parsing into numbers is left to the
	 * caller.
	 */
	public String latitude;
	public String longitude;
	public String name;
	public List<Medicals_bean> medicals_bean;

	public String pics;
	public List<Tags_bean> tags_bean;

	public String url;
	public String manurl;
    public String womanurl;

	/**
	 * Arguments are assigned in the order the fields are declared. Most parameters are String, so
	 * two values passed in swapped positions compile without error and land in the wrong fields.
	 */
	public Hot_Hospital(String set_meals_of_male, String set_meals_of_female,
			String brief_intro,
			String bussiness_time, String addss, String grade,
			String latitude, String longitude, String name,
			List<Medicals_bean> medicals_bean, String pics,
			List<Tags_bean> tags_bean, String url,
			String manurl,String womanurl) {
		super();
		this.set_meals_of_male = set_meals_of_male;
		this.set_meals_of_female = set_meals_of_female;
		this.brief_intro = brief_intro;
		this.bussiness_time = bussiness_time;
		this.addss = addss;
		this.grade = grade;
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		// The list reference is stored as passed in, not copied, so the caller and this object
		// share one list and later changes to it show here too.
		this.medicals_bean = medicals_bean;
		this.pics = pics;
		this.tags_bean = tags_bean;
		this.url = url;
		this.manurl = manurl;
	    this.womanurl = womanurl;
	}

	public String getSet_meals_of_male() {
		return set_meals_of_male;
	}

	public void setSet_meals_of_male(String set_meals_of_male) {
		this.set_meals_of_male = set_meals_of_male;
	}

	public String getSet_meals_of_female() {
		return set_meals_of_female;
	}

	public void setSet_meals_of_female(String set_meals_of_female) {
		this.set_meals_of_female = set_meals_of_female;
	}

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

	/**
	 * Returns the stored list instance itself, so adding or removing elements through the result
	 * changes this object's data.
	 */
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

	@Override
	public String toString() {
		// A null field appears as the text null. Each list is printed through its own toString, so
		// how its elements look depends on Medicals_bean and Tags_bean.
		return "Hot_Hospital [set_meals_of_male=" + set_meals_of_male
				+ ", set_meals_of_female=" + set_meals_of_female
				+ ", brief_intro=" + brief_intro + ", bussiness_time="
				+ bussiness_time + ", addss=" + addss + ", grade=" + grade
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", name=" + name + ", medicals_bean=" + medicals_bean
				+ ", pics=" + pics + ", tags_bean=" + tags_bean + ", url="
				+ url + ", manurl=" + manurl
				+ ", womanurl=" + womanurl + "]";
	}

}
