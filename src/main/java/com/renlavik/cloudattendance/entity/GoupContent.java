package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * A group id with its new name, as renamed in t_group.
 */
public class GoupContent implements ApplicationEntity, Serializable {
	private static final long serialVersionUID = 1L;

	private String group_id;
	private String group_name;

	public String getGroup_id() {
		return group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

}
