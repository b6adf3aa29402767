package com.valrivel.register.entity;

import java.io.Serializable;

/**
 * 学校; isChecked marks the school picked in SchoolFragment.
 */
public class School implements Serializable {

	private static final long serialVersionUID = 1L;

	public String schoolId;
	public String schoolName;
	public boolean isChecked;
}
