package com.valrivel.register.entity;

import java.io.Serializable;

/**
 * 区 (child of a City); isChecked marks the area picked in SelectCityActivity.
 */
public class Area implements Serializable {

	private static final long serialVersionUID = 1L;

	public String areaId;
	public String areaname;
	public boolean isChecked;
}
