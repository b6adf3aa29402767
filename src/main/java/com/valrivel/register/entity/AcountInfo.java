/*
 * Plain serializable holder for the fields typed during registration. Setters store values as
 * given with no checks, so any field reads null until it is set.
 */
package com.valrivel.register.entity;

import java.io.Serializable;

/**
 * 注册填写的账号信息, kept in AccountCache between the register screens.
 */
public class AcountInfo implements Serializable {

	/**
	 * A fixed UID keeps serialized copies readable after changes that Java serialization treats as
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String studentmobile;
	private String studentrealname;
	/**
	 * The three parent numbers are separate slots; nothing here requires any of them or orders
	 * them.
	 */
	private String parentmobile1;
	private String parentmobile2;
	private String parentmobile3;
	/**
	 * 短信验证码
	 */
	private String validationCode;

	public String getStudentmobile() {
		return studentmobile;
	}

	public void setStudentmobile(String studentmobile) {
		this.studentmobile = studentmobile;
	}

	public String getStudentrealname() {
		return studentrealname;
	}

	public void setStudentrealname(String studentrealname) {
		this.studentrealname = studentrealname;
	}

	public String getParentmobile1() {
		return parentmobile1;
	}

	public void setParentmobile1(String parentmobile1) {
		this.parentmobile1 = parentmobile1;
	}

	public String getParentmobile2() {
		return parentmobile2;
	}

	public void setParentmobile2(String parentmobile2) {
		this.parentmobile2 = parentmobile2;
	}

	public String getParentmobile3() {
		return parentmobile3;
	}

	public void setParentmobile3(String parentmobile3) {
		this.parentmobile3 = parentmobile3;
	}

	public String getValidationCode() {
		return validationCode;
	}

	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}
}
