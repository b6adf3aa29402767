package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * A cached file in the cache manager: name, path, size in bytes, type (extension), and whether it is marked for deletion.
 */
public class FileItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String path;
	private long size;
	private String type;
	private boolean deleteFlag;

	public FileItem() {
	}

	public FileItem(String title, String path, long size, String type) {
		this.title = title;
		this.path = path;
		this.size = size;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

}
