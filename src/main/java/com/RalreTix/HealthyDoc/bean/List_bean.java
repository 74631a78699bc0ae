/*
 * A serializable holder of one private list of Picture_bean, set at construction or through
 * setData and read through getData.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;
import java.util.List;

public class List_bean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing succeeds only if the list object and every element it holds are serializable
	 * too.
	 */
	private List<Picture_bean> data;

	public List<Picture_bean> getData() {
		return data;
	}

	public void setData(List<Picture_bean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "List_bean [data=" + data + ", getData()=" + getData() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

	public List_bean(List<Picture_bean> data) {
		this.data = data;
	}
	


}
