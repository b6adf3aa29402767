/*
 * ORMLite stores each Favorites as one row of the favorites table, with one column per annotated
 * field. ORMLite reads and writes the fields directly, so every annotated field is saved and
 * loaded whether or not it has a getter or setter here. The id is chosen by the database when the
 * row is created, so a new object's id stays 0 until it is inserted. Serializable lets a loaded
 * row be passed on as one object.
 */
package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A favorite kept on the phone (ORMLite table "favorites"); data holds the saved message text in column content.
 */
@DatabaseTable(tableName = "favorites")
public class Favorites implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * generatedId makes ORMLite assign the key on create and write it back into this field. setId
	 * is only for objects that stand for rows already stored.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private int appType;
	@DatabaseField
	private String title;
	@DatabaseField
	private String icon;
	/**
	 * The Java field is data but the column is content, so raw SQL or where clauses on this table
	 * must use content.
	 */
	@DatabaseField(columnName = "content")
	private String data;
	@DatabaseField
	private String createTime;
	@DatabaseField
	private String originalTime;
	@DatabaseField
	private String remote_favorites_id;
	@DatabaseField
	private String favorite_title;
	@DatabaseField
	private String favorite_format;
	@DatabaseField
	private String favorite_type;
	@DatabaseField
	private String favorite_image_url;
	@DatabaseField
	private String detail_url;
	@DatabaseField
	private String extend_txt;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOriginalTime(String originalTime) {
		this.originalTime = originalTime;
	}

	public String getRemote_favorites_id() {
		return remote_favorites_id;
	}

	public void setRemote_favorites_id(String remote_favorites_id) {
		this.remote_favorites_id = remote_favorites_id;
	}

	public String getFavorite_title() {
		return favorite_title;
	}

	public void setFavorite_title(String favorite_title) {
		this.favorite_title = favorite_title;
	}

	public String getFavorite_format() {
		return favorite_format;
	}

	public void setFavorite_format(String favorite_format) {
		this.favorite_format = favorite_format;
	}

	public void setFavorite_type(String favorite_type) {
		this.favorite_type = favorite_type;
	}

	public void setFavorite_image_url(String favorite_image_url) {
		this.favorite_image_url = favorite_image_url;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getExtend_txt() {
		return extend_txt;
	}

}
