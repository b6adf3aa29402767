/*
 * Serializable version record that implements ApplicationEntity and stores each field as a string,
 * set and read only through plain accessors. Nothing here interprets the values: mustUpdate,
 * modifiedAt and version stay raw text, and any comparison or flag check is left to callers.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * 版本
 */
public class Version implements ApplicationEntity, Serializable{
	/**
	 * A fixed serial ID, so changing the fields breaks compatibility with objects serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String downloadUrl;
	private String id;
	private String identifier;
	private String modifiedAt;
	/**
	 * Kept as a string, not a boolean. Callers must decide which text means "update required".
	 */
	private String mustUpdate;
	private String name;
	private String newFeatures;
	private String platform;
	private String version;
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getId() {
		return id;
	}
	public String getIdentifier() {
		return identifier;
	}
	public String getModifiedAt() {
		return modifiedAt;
	}
	public String getMustUpdate() {
		return mustUpdate;
	}
	public String getName() {
		return name;
	}
	public String getNewFeatures() {
		return newFeatures;
	}
	public String getPlatform() {
		return platform;
	}
	public String getVersion() {
		return version;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setModifiedAt(String modifiedAt) {
		this.modifiedAt = modifiedAt;
	}
	public void setMustUpdate(String mustUpdate) {
		this.mustUpdate = mustUpdate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNewFeatures(String newFeatures) {
		this.newFeatures = newFeatures;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
