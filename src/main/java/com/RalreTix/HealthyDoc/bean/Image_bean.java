/*
 * Wraps a single list of Newtestrecord_bean objects in the public field data, which can also be
 * reached through the getter, the setter and the constructor.
 */
package com.RalreTix.HealthyDoc.bean;

import java.util.List;

public class Image_bean {
	//图片实体类
	public List<Newtestrecord_bean> data;//体检过程图片 多图

	public List<Newtestrecord_bean> getData() {
		return data;
	}

	public void setData(List<Newtestrecord_bean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Image_bean [data=" + data + ", getData()=" + getData() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through this bean.
	 */
	public Image_bean(List<Newtestrecord_bean> data) {
		this.data = data;
	}

	
}
