/*
 * Login state: a cookie and ut token, plus the creation time, photo and classes.
 */
package com.renlavik.cloudattendance.entity;

import java.util.Calendar;
import java.util.List;

public class SSOAuthInfo {
	public String headPhoto;
	public long createdTime;
	public List<SSOClassInfo> schoolClasses;
	private String cookie;
	private String ut;
	public SSOAuthInfo() {
	}

	public String getCookie() {
		return cookie;
	}
	
	public String getUt() {
		return ut;
	}

	/**
	 * The cutoff is two days after createdTime, with hour, minute and second zeroed. For example,
	 * an instance created at 10:30 on the 1st expires once 00:00 on the 3rd has passed.
	 */
	public boolean isExpired() {
		Calendar today = Calendar.getInstance();

		Calendar createdTime = Calendar.getInstance();
		createdTime.setTimeInMillis(this.createdTime);
		createdTime.add(Calendar.DATE, 2);
		createdTime.set(Calendar.HOUR, 0);
		createdTime.set(Calendar.MINUTE, 0);
		createdTime.set(Calendar.SECOND, 0);

		return today.after(createdTime) ? true : false;
	}

	/**
	 * The argument is the ut value: setCookie("abc") stores cookie "ut=abc" and ut "abc".
	 */
	public void setCookie(String ut) {
		this.cookie = "ut=" + ut;
		setUt(ut);
	}

	public void setUt(String ut) {
		this.ut = ut;
	}
}
