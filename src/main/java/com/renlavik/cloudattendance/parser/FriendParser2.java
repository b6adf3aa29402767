/*
 * Builds a Friend from a user JSON object, reading either its nested "profile" object or the
 * object itself. Every field is copied with optString, so absent keys give empty strings rather
 * than errors.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;

import org.json.JSONObject;

public class FriendParser2 extends AbstractEntityParser {
	/**
	 * Reassigned at the start of each parseProfile call, so reusing one parser in a loop still
	 * yields a distinct Friend per element.
	 */
	private Friend friend;

	private Friend parseProfile(JSONObject jsonObject) {
		try {
			friend = new Friend();
			friend.setUserId(jsonObject.optString("id"));
			friend.setSchool_id(jsonObject.optString("school_id"));
			friend.setRegisterName(jsonObject.optString("name"));
			friend.setRealName(jsonObject.optString("real_name"));
			friend.setGender(jsonObject
					.optString("sex"));
			friend.setType(jsonObject.optString("user_type"));
			friend.setMobile(jsonObject.optString("mobile"));
			friend.setSign(jsonObject.optString("sign"));
			friend.setHeader_image_url(jsonObject.optString("header_image_url"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friend;
	}
    
	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseFriend(jsonObject);
	}

	/**
	 * Parses the nested "profile" object if present, otherwise the object itself.
	 */
	public Friend parseFriend(JSONObject jsonObject) {
		try {
			Friend friend;
			// A "profile" value that is not an object makes getJSONObject throw; the catch prints
			// it and null is returned.
			if (jsonObject.has("profile")) {
				JSONObject profileobject = jsonObject.getJSONObject("profile");
				friend = parseProfile(profileobject);
			} else {
				friend = parseProfile(jsonObject);
			}
			return friend;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
