/*
 * Plain data for one like on a topic, with the liker's names and photo.
 */
package com.renlavik.cloudattendance.entity;

public class TopicLike {
	public String id;
	public String photourl;
	public String truename;
	public String createtime;
	public String username;
	public String resourceid;// 话题id
	public String source;// 那一张图片
}
