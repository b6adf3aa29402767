/*
 * Carries a contact group in the two roles the class comment names, so which fields are filled
 * depends on where the object came from. Group rows use groupId, groupName, creatorId and the
 * group columns; member rows use userId and userName. Counts and ids are all kept as strings, so
 * membersCount must be parsed before any arithmetic. The members live in friends, a Group<Friend>,
 * which stays null until setFriends is called.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * A contact group: one row of t_group (userType holds the group type: CG, GG, TG...) with its members; as a t_groupFriend row it also names one member (userId, userName).
 */
public class FriendGroup implements ApplicationEntity, Serializable {
	private static final long serialVersionUID = 1L;

	private String groupId;
	private String groupName;
	private String creatorId;
	/**
	 * Count as text, for example "12"; Integer.parseInt throws on null or an empty string, so
	 * check before parsing.
	 */
	private String membersCount;
	private String createdAt;
	private String save;
	private String setName;
	private String headerImageUrl;
	private String userType;
	private String school_id;
	private String class_id;
	private String grade_id;
	private String userId;
	private String userName;
	/**
	 * Null until setFriends is called; check it before iterating.
	 */
	private Group<Friend> friends;
	/** A group made up by the app (teacher groups), not one from the server. */
	private boolean is_virtual;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(String membersCount) {
		this.membersCount = membersCount;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getSave() {
		return save;
	}

	public void setSave(String save) {
		this.save = save;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	public String getHeaderImageUrl() {
		return headerImageUrl;
	}

	public void setHeaderImageUrl(String headerImageUrl) {
		this.headerImageUrl = headerImageUrl;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getGrade_id() {
		return grade_id;
	}

	public void setGrade_id(String grade_id) {
		this.grade_id = grade_id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Group<Friend> getFriends() {
		return friends;
	}

	public void setFriends(Group<Friend> friends) {
		this.friends = friends;
	}

	/**
	 * isIs_virtual and isVirtualGroup both read the same field, and setVirtualGroup is its only
	 * setter, so the two getters always agree.
	 */
	public boolean isIs_virtual() {
		return is_virtual;
	}

	public boolean isVirtualGroup() {
		return is_virtual;
	}

	public void setVirtualGroup(boolean is_virtual) {
		this.is_virtual = is_virtual;
	}
}
