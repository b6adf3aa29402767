/*
 * ORMLite row in template_group keyed by the string column type_id.
 */
package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息模板分组 entity
 * 
 */

@DatabaseTable(tableName = "template_group")
public class TemplateGroup implements Serializable {
	@DatabaseField(columnName = "type_id", id = true)
	public String id;
	@DatabaseField(canBeNull = false)
	public String type_name;
	@DatabaseField
	public int order_num;
	@DatabaseField
	public String create_time;

	/**
	 * Fields from here on carry no DatabaseField annotation, so they are not stored; content_list
	 * and child_group start empty, not null, and are filled in memory.
	 */
	public String pid;
	public String user_type; // 模版类型
	public List<TemplateContent> content_list = new ArrayList<TemplateContent>();
	public List<TemplateGroup> child_group = new ArrayList<TemplateGroup>();
	public static final String TYPE_ID = "type_id";
}
