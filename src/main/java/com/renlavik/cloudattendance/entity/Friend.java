/*
 * Holds one contact as plain string fields with getters and setters and no logic. Implementing
 * ApplicationEntity lets it be returned where that type is expected, and it is the element type of
 * FriendGroup's Group<Friend>. Every value, sex and sort included, is kept as text exactly as set.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * A contact: one row of t_friend (f_id, f_name, real_name, sex, header_image_url, mobile, sign, sort, user_type, school_id).
 */
public class Friend implements ApplicationEntity, Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String registerName;
	private String realName;
	private String pwd;
	private String mobile;
	private String gender;
	private String sign;
	private String header_image_url;
	private String school_id;
	private String type;
	/**
	 * Kept as a String, so any ordering by this field compares text, not numbers.
	 */
	private String sort;
	/**
	 * Not one of the t_friend columns named above. Nothing in this class fills it; callers set it
	 * through setGroupId.
	 */
	private String groupId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRegisterName() {
		return registerName;
	}

	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getHeader_image_url() {
		return header_image_url;
	}

	public void setHeader_image_url(String header_image_url) {
		this.header_image_url = header_image_url;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
