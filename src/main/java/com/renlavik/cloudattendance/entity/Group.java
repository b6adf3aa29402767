/*
 * Extends ArrayList, so a Group holds its elements directly and also carries extra fields beside
 * them. The list part and the fields are independent. Group does not override equals or hashCode,
 * so ArrayList's versions compare only the elements: two Groups with the same elements but
 * different GROUPID are equal. The upper-case fields mirror t_group columns, the sync fields hold
 * stamps from a message list, and type tells callers what the elements are.
 */
package com.renlavik.cloudattendance.entity;

import java.util.ArrayList;

/**
 * A list of entities that is itself an entity, so parsers can return it; type names what it holds.
 */
public class Group<T> extends ArrayList<T> implements ApplicationEntity {

	/**
	 * Group is Serializable through ArrayList, so this UID covers the elements and the extra
	 * fields below alike.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set by whoever builds the list; nothing here checks it against the element class T.
	 */
	private String type;

	/** Sync stamps the server sent with a message list (public, p2p, group). */
	private String public_message_sync_at;
	/**
	 * Stored as the raw strings that were set; nothing in this class parses or compares them.
	 */
	private String f_sync;
	private String g_sync;

	/** As a t_group row: the group's columns. */
	private String CREATEID;
	private String CREATETIME;
	private String GROUPID;
	private String GROUPNAME;
	private String GROUPTYPE;
	private String HEADIMAGEURL;
	private String save;
	private String SCHOOLID;
	private String GRADEID;
	private String CLASSID;
	/**
	 * Kept apart from the elements; adding or removing items does not touch it.
	 */
	private boolean virtualGroup;
	private boolean createTeacherGroupForClass;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPublic_message_sync_at() {
		return public_message_sync_at;
	}

	public void setPublic_message_sync_at(String public_message_sync_at) {
		this.public_message_sync_at = public_message_sync_at;
	}

	public String getF_sync() {
		return f_sync;
	}

	public void setF_sync(String f_sync) {
		this.f_sync = f_sync;
	}

	public String getG_sync() {
		return g_sync;
	}

	public void setG_sync(String g_sync) {
		this.g_sync = g_sync;
	}

	public String getCREATEID() {
		return CREATEID;
	}

	public void setCREATEID(String CREATEID) {
		this.CREATEID = CREATEID;
	}

	public void setCREATETIME(String CREATETIME) {
		this.CREATETIME = CREATETIME;
	}

	public String getGROUPID() {
		return GROUPID;
	}

	public void setGROUPID(String GROUPID) {
		this.GROUPID = GROUPID;
	}

	public String getGROUPNAME() {
		return GROUPNAME;
	}

	public void setGROUPNAME(String GROUPNAME) {
		this.GROUPNAME = GROUPNAME;
	}

	public String getGROUPTYPE() {
		return GROUPTYPE;
	}

	public void setGROUPTYPE(String GROUPTYPE) {
		this.GROUPTYPE = GROUPTYPE;
	}

	public String getHEADIMAGEURL() {
		return HEADIMAGEURL;
	}

	public void setHEADIMAGEURL(String HEADIMAGEURL) {
		this.HEADIMAGEURL = HEADIMAGEURL;
	}

	public String getSave() {
		return save;
	}

	public void setSave(String save) {
		this.save = save;
	}

	public String getSCHOOLID() {
		return SCHOOLID;
	}

	public void setSCHOOLID(String SCHOOLID) {
		this.SCHOOLID = SCHOOLID;
	}

	public String getGRADEID() {
		return GRADEID;
	}

	public void setGRADEID(String GRADEID) {
		this.GRADEID = GRADEID;
	}

	public String getCLASSID() {
		return CLASSID;
	}

	public void setCLASSID(String CLASSID) {
		this.CLASSID = CLASSID;
	}

	public boolean isVirtualGroup() {
		return virtualGroup;
	}

	public void setVirtualGroup(boolean virtualGroup) {
		this.virtualGroup = virtualGroup;
	}

	public void setCreateTeacherGroupForClass(boolean createTeacherGroupForClass) {
		this.createTeacherGroupForClass = createTeacherGroupForClass;
	}
}
