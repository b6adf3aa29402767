package com.valrivel.register.entity;

import java.io.Serializable;

/**
 * 市. isNode "1" means the city itself is the registering area and has no child areas to pick.
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	public String areaId;
	public String areaname;
	public String isNode;
}
