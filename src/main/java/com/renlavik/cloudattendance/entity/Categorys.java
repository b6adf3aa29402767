/*
 * Content categories, each pairing a display name with a type code string from 0 to 6.
 */
package com.renlavik.cloudattendance.entity;

/**
 * 类目枚举
 *
 */
public enum Categorys {
	// 增加类目 需要修改 name 和 type 对应上就可以
	NEWEST("最新", "0"), LEARNING_METHOD("学法", "1"), CELEBRITY("名人", "2"), START_TEACHER(
			"名师", "3"), PARENT_CHILD("亲子", "4"), HEALTH("健康", "5"), BEFORE_TEST(
			"考前", "6");
	/**
	 * 类目名称
	 */
	private String item_name;
	/**
	 * 类目编号
	 */
	private String item_type;

	private Categorys(String item_name, String item_type) {
		this.item_name = item_name;
		this.item_type = item_type;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getItem_type() {
		return item_type;
	}

	/**
	 * Enum constants are shared, so these setters change the name or code for every user of that
	 * constant in the process.
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}
}
