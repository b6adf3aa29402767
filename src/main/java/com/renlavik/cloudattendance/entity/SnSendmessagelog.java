/*
 * ORMLite-mapped message log record carrying content, sender, school, message id, type, subtype
 * and a read value, and also Serializable. The accessors only copy values in and out; nothing is
 * computed.
 */
package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 消息 entity.
 */

public class SnSendmessagelog implements ApplicationEntity, Serializable {

	@DatabaseField(canBeNull = true)
	private String content;

	@DatabaseField(canBeNull = true)
	private String senderId;

	@DatabaseField(canBeNull = true)
	private Date createTime;

	/**
	 * Declared NOT NULL but not marked as an id or generated, so callers must set it before a row
	 * is written.
	 */
	@DatabaseField(canBeNull = false)
	private Integer id;

	@DatabaseField(canBeNull = true)
	private String schoolId;

	@DatabaseField(canBeNull = true)
	private Integer messageId;

	@DatabaseField(canBeNull = true)
	private Integer type;

	/**
	 * The column keeps the name sub_type while the accessors are getSubType and setSubType.
	 */
	@DatabaseField(canBeNull = true)
	private Integer sub_type;

	/**
	 * The column is created with a default of 0.
	 */
	@DatabaseField(canBeNull = true, defaultValue = "0")
	private Integer isRead;

	// Constructors

	/** default constructor */
	public SnSendmessagelog() {
	}

	/**
	 * Takes a Timestamp, which is a Date subclass, and stores it in the Date field; message id,
	 * school, type, subtype and isRead stay unset.
	 */
	public SnSendmessagelog(Integer id, String content, String senderId,
			Timestamp createTime) {
		this.id = id;
		this.content = content;
		this.senderId = senderId;
		this.createTime = createTime;
	}

        /**
         * Sets only the id; every other field stays null.
         */
        public SnSendmessagelog(Integer id) {
                this.id = id;
        }

	// Property

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

        /**
         * @return Returns the isRead.
         */
	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public String getSchoolId() {
		return this.schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSenderId() {
		return this.senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public Integer getMessageId() {
		return this.messageId;
	}

        /**
         * 消息(通知)编号
         * @param messageId
         */
	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

        /**
         * 获取消息类型
         * @return
         */
        public Integer getType() {
                return type;
        }

        /**
         * 设置消息类型
         * @param type
         */
        public void setType(Integer type) {
                this.type = type;
        }

        /**
         * 获取消息子类型
         * @return
         */
        public Integer getSubType() {
                return sub_type;
        }

        /**
         * 设置消息子类型
         * @param sub_type
         */
        public void setSubType(Integer sub_type) {
                this.sub_type = sub_type;
        }
}
