/*
 * Describes an attachment by its URLs, duration and a type code from AttachType; the image URL
 * accessors act only when type equals PICTURE.
 */
package com.renlavik.cloudattendance.entity;

/**
 *
 * 附件描述对象
 * type说明：主要标识这个附件的 具体 类型 ，分为
 * picture = 1001，audio = 1002，other = 1003
 *
 */
public class AttachDescription {
	/**
	 * 图片：thumb_url - 缩略图路径，source_url - 原图路径 声音：source_url - 声音文件路径
	 */
	public String thumb_url;
	public String source_url;
	/**
	 * Must be set before setSourseImgUrl or setThumbImgUrl, because those ignore the call unless
	 * type is already PICTURE.
	 */
	public String type;
	public String duration;

	/**
	 * 附件的类型
	 */
	public class AttachType {
		/**
		 * 图片类型
		 */
		public static final String PICTURE = "1001";

		public static final String AUDIO = "1002";

		public static final String OTHER = "1003";
	}

	public String getDuration() {
		return duration;
	}

	/**
	 * Returns source_url for a picture and an empty string for audio, other or a null type.
	 */
	public String getSourseImgUrl() {
		if (AttachType.PICTURE.equals(type)) {
			return source_url;
		} else {
			return "";
		}

	}

	public String getThumbImgUrl() {
		if (AttachType.PICTURE.equals(type)) {
			return thumb_url;
		} else {
			return "";
		}
	}

	/**
	 * Sets source_url whatever the type, which is how an audio file path gets stored.
	 */
	public void setAudioImgUrl(String source_url) {
		this.source_url = source_url;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setSourseImgUrl(String source_url) {
		if (AttachType.PICTURE.equals(type)) {
			this.source_url = source_url;
		}
	}

	public void setThumbImgUrl(String thumb_url) {
		if (AttachType.PICTURE.equals(type)) {
			this.thumb_url = thumb_url;
		}
	}

}
