/*
 * Maps one user JSON object to a Friend, reading fields from a nested profile object when there is
 * one, and from the object itself otherwise.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;

import org.json.JSONObject;

public class FriendParser extends AbstractEntityParser{

	private Friend friend;
	
	/**
	 * Every setter is called with optString, so absent keys get optString's default; sex maps to
	 * gender, user_type to type and name to registerName.
	 */
	private Friend parseProfile(JSONObject profile){
		try {
			friend = new Friend();
			friend.setSchool_id(profile.optString("school_id"));
			friend.setType(profile.optString("user_type"));
			friend.setUserId(profile.optString("id"));
			friend.setGender(profile.optString("sex"));
			friend.setRealName(profile.optString("real_name"));
			friend.setRegisterName(profile.optString("name"));
			friend.setHeader_image_url(profile.optString("header_image_url"));
			friend.setMobile(profile.optString("mobile"));
			friend.setSign(profile.optString("sign"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friend;
	}
	
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFriend(object);
	}

	public Friend parseFriend(JSONObject object) {
		try {
			if(object.has("profile")){
				JSONObject profile = object.getJSONObject("profile");
				// If profile exists but is not a JSON object, getJSONObject throws before any
				// assignment; the method then returns the friend from a previous call, or null.
				friend = parseProfile(profile);
			}else{
				friend = parseProfile(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friend;
	}
}
