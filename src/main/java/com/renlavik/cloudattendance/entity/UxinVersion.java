/*
 * Version-check entity whose intro and release pages depend on the user role. The current user is
 * read once, when the object is constructed. A teacher gets the "teacher.html" page appended to
 * the stored base, while every other case, including a missing user, gets "parents.html".
 */
package com.renlavik.cloudattendance.entity;

import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.io.Serializable;

public class UxinVersion implements Serializable{
	private static final long serialVersionUID = 1L;
	private int version_id;
	private String version_no;
	private String release_url;
	private String download_url;
	private String intro_url;
	/**
	 * Resolved in the field initializer, so a user change after construction is not seen by this
	 * instance.
	 */
	private User user = UserProviderHelper.getCurrentUser(UxinApplication.getContext());
	
	/**
	 * A public flag that this class never sets.
	 */
	public boolean hasNewVersion;
	
	public String getDownload_url() {
		return download_url;
	}
	public String getIntro_Url(){
		if(null != user && ( user.isTeacher()) ){
			// For example, a base of "help/" returns "help/teacher.html". The base is used as
			// given, with no separator added.
			return intro_url+"teacher.html";
		}
		return intro_url+"parents.html";
	}
	public String getRelease_url() {
		if(null != user && ( user.isTeacher()) ){
			return release_url+"teacher.html";
		}
		return release_url+"parents.html";
	}
	public int getVersion_id() {
		return version_id;
	}
	public String getVersion_no() {
		return version_no;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public void setIntro_Url(String intro_url){
		this.intro_url = intro_url;
	}
	public void setRelease_url(String release_url) {
		this.release_url = release_url;
	}
	public void setVersion_id(int version_id) {
		this.version_id = version_id;
	}
	public void setVersion_no(String version_no) {
		this.version_no = version_no;
	}
	
}
