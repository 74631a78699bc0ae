/*
 * Holds six public Strings, set through the all-fields constructor or the setters and read back
 * unchanged. The class is not serializable and has no no-argument constructor.
 */
package com.RalreTix.HealthyDoc.bean;

public class MenuBean {
	public String indent;//我的订单
	public String commonpeople;//常用联系人
	public String account;//账户
	/**
	 * Kept as text; nothing here parses it as a number.
	 */
	public String rechargenum;//方案
	public String set;//设置
	public String cancel;//注销
	public String getIndent() {
		return indent;
	}
	public void setIndent(String indent) {
		this.indent = indent;
	}
	public String getCommonpeople() {
		return commonpeople;
	}
	public void setCommonpeople(String commonpeople) {
		this.commonpeople = commonpeople;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getRechargenum() {
		return rechargenum;
	}
	public void setRechargenum(String rechargenum) {
		this.rechargenum = rechargenum;
	}
	public String getSet() {
		return set;
	}
	public void setSet(String set) {
		this.set = set;
	}
	public String getCancel() {
		return cancel;
	}
	public void setCancel(String cancel) {
		this.cancel = cancel;
	}
	/**
	 * Prints the six fields, then each one again through its getter, then the class, the identity
	 * hash code and Object.toString.
	 */
	@Override
	public String toString() {
		return "MenuBean [indent=" + indent + ", commonpeople=" + commonpeople + ", account=" + account + ", rechargenum="
				+ rechargenum + ", set=" + set + ", cancel=" + cancel + ", getIndent()=" + getIndent()
				+ ", getCommonpeople()=" + getCommonpeople() + ", getAccount()=" + getAccount() + ", getRechargenum()="
				+ getRechargenum() + ", getSet()=" + getSet() + ", getCancel()=" + getCancel() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	/**
	 * All six parameters are Strings in field order, so arguments placed out of order still
	 * compile and land in the wrong fields.
	 */
	public MenuBean(String indent, String commonpeople, String account, String rechargenum, String set, String cancel) {
		this.indent = indent;
		this.commonpeople = commonpeople;
		this.account = account;
		this.rechargenum = rechargenum;
		this.set = set;
		this.cancel = cancel;
	}

}
