package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One template text. type_id ties it to a TemplateGroup and must not be null. id is generated.
 */
@DatabaseTable(tableName = "template_members")
public class TemplateContent implements Serializable {
	@DatabaseField
	public String content;
	@DatabaseField(canBeNull = false)
	public String type_id;
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int order_num;
	@DatabaseField
	public String create_time;
}
