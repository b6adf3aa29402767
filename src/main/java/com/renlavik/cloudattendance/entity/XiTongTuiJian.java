/*
 * Message entity implementing ApplicationEntity and Serializable that keeps its server fields
 * behind getters and setters. Most accessors pass values through unchanged, with these exceptions:
 * getFormat lowercases its value, getIsread and setIsread read and write is_new rather than
 * is_read, and is_signed starts at 0 rather than null. The Integer flags can be null, while
 * is_all_read and receiver_num are primitives that default to false and 0.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * 消息实体
 *
 */
public class XiTongTuiJian implements ApplicationEntity, Serializable{

	private String batch_id;
	private String content;//内容
	private String content_url;
	private String created_at;//创建日期
	private String format;//类型
	private String id;
	private String image_url;
	/**
	 * A primitive, so it reads false until it is set.
	 */
	private boolean is_all_read;
	/**
	 * Shared with getIsread and setIsread, which touch this field and not is_read.
	 */
	private Integer is_new;//是否已读
	private Integer is_read;//是否已读
	private Integer is_receive;//是否正在接收
	/**
	 * Starting at 0 means getIs_signed returns 0 rather than null until it is set.
	 */
	private Integer is_signed=0;//是否已签收
	private String item_id;
	private String item_type;
	private String jsonstr;//json内容
	private Message message;
	private String message_id;
	private String message_sourse;
	private String message_type;
	private String rcode;
	private String receive_id;
	/**
	 * A primitive that defaults to 0 when unset.
	 */
	private int receiver_num;
	private SelectInfo select_info;
	private String sender_id;
	private String studentId;
	private String subject;
	private String title;//标题
	/**
	 * Public with no accessor, so it is read and written directly.
	 */
	public String sourceType;

	public String getBatch_id() {
		return batch_id;
	}

	public String getContent() {
		return content;
	}

	public String getContent_url() {
		return content_url;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getFormat() {
		// Lowercases on every read, so "TEXT" comes back as "text". A null format throws
		// NullPointerException here.
		return format.toLowerCase();
	}

	public String getId() {
		return id;
	}

	public String getImage_url() {
		return image_url;
	}

	/**
	 * The Integer getters can return null, so unboxing them into an int throws if the value was
	 * never set.
	 */
	public Integer getIs_new() {
		return is_new;
	}

	public Integer getIs_read() {
		return is_read;
	}

	public Integer getIs_receive() {
		return is_receive;
	}

	public Integer getIs_signed() {
		return is_signed;
	}

	/**
	 * Returns is_new, so it matches getIs_new and not getIs_read.
	 */
	public Integer getIsread() {
		return is_new;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_type() {
		return item_type;
	}

	public String getJsonstr() {
		return jsonstr;
	}

	public Message getMessage() {
		return message;
	}

	public String getMessage_id() {
		return message_id;
	}

	public String getMessage_sourse() {
		return message_sourse;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getRcode() {
		return rcode;
	}

	public String getReceive_id() {
		return receive_id;
	}

	/**
	 * Returns 0 when no count was set.
	 */
	public int getReceiver_num() {
		return receiver_num;
	}

	public SelectInfo getSelect_info() {
		return select_info;
	}

	public String getSender_id() {
		return sender_id;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getSubject() {
		return subject;
	}

	public String getTitle() {
		return title;
	}

	public boolean isIs_all_read() {
		return is_all_read;
	}

	public void setBatch_id(String batch_id) {
		this.batch_id = batch_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIs_all_read(boolean is_all_read) {
		this.is_all_read = is_all_read;
	}

	public void setIs_new(Integer is_new) {
		this.is_new = is_new;
	}

	public void setIs_read(Integer is_read) {
		this.is_read = is_read;
	}

	public void setIs_receive(Integer is_receive) {
		this.is_receive = is_receive;
	}

	public void setIs_signed(Integer is_signed) {
		this.is_signed = is_signed;
	}

	/**
	 * Writes is_new, so it also changes what getIs_new returns.
	 */
	public void setIsread(Integer is_new) {
		this.is_new = is_new;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public void setJsonstr(String jsonstr) {
		this.jsonstr = jsonstr;
	}

	public void setMessage(Message message) {
		this.message = message;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public void setMessage_sourse(String message_sourse) {
		this.message_sourse = message_sourse;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public void setRcode(String rcode) {
		this.rcode = rcode;
	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}

	public void setReceiver_num(int receiver_num) {
		this.receiver_num = receiver_num;
	}

	public void setSelect_info(SelectInfo select_info) {
		this.select_info = select_info;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
