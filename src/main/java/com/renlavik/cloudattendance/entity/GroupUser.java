/*
 * Holds one member of a group as plain string fields with getters and setters and no logic. Unlike
 * Friend and FriendGroup it implements only Serializable, not ApplicationEntity.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * One member of a group: one row of t_groupFriend.
 */
public class GroupUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String groupId;
	/**
	 * The accessors are getUseId and setUseId, so any code that maps by field name must use useId.
	 */
	private String useId;
	private String userName;
	private String realName;
	private String userType;
	private String headImageUrl;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getUseId() {
		return useId;
	}

	public void setUseId(String useId) {
		this.useId = useId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

}
