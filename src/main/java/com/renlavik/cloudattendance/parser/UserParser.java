/*
 * Builds a User from a reply holding a "profile" object, either from a JSONObject or from raw
 * reply text through the ResponseParser interface. Each profile field is copied only when its key
 * is present, so absent keys leave the User's defaults. The text path turns invalid JSON, or a
 * null result, into a DataParseError carrying the raw text.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.User;
import com.valrivel.common.exception.DataParseError;
import com.valrivel.common.http.parser.ResponseParser;

import org.json.JSONObject;

public class UserParser extends AbstractEntityParser implements ResponseParser<User> {

	/**
	 * Kept between calls: a JSON object without "profile" returns the User from the previous call
	 * on this instance, or null on first use.
	 */
	private User user;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseUser(jsonObject);
	}

	@Override
	public User parse(String response) throws DataParseError {
		return parseUser(response);
	}

	/**
	 * Reads a reply text; one without a "profile" object fails with the text as message.
	 */
	public User parseUser(String response) throws DataParseError {
		User parsed = null;
		try {
			// A JSON syntax error, or a reply with no "profile" on a fresh instance, leaves parsed
			// null.
			parsed = parseUser(new JSONObject(response));
		} catch (Exception e) {
		}
		// Every failure above becomes one DataParseError whose message is the raw reply.
		if (parsed == null) {
			throw new DataParseError(response);
		}
		return parsed;
	}

	public User parseUser(JSONObject jsonObject) {
		try {
			if (jsonObject.has("profile")) {
				user = new User();
				// A "profile" that is not an object makes the cast throw; the catch prints it and
				// the new, still empty User is returned.
				JSONObject profile = (JSONObject) jsonObject.get("profile");
				if (profile.has("id")) {
					user.setUserId(profile.getString("id"));
				}
				if (profile.has("school_id")) {
					user.setSchool_id(profile.getString("school_id"));
				}
				if (profile.has("relation_account")) {
					user.setRelation_account(profile
							.getString("relation_account"));
				}
				
				if (profile.has("user_type")) {
					user.setType(profile.getString("user_type"));
				}
				if (profile.has("name")) {
					user.setRegisterName(profile.getString("name"));
				}
				if (profile.has("real_name")) {
					user.setRealName(profile.getString("real_name"));
				}
				if (profile.has("nick_name")) {
					user.setNickName(profile.getString("nick_name"));
				}
				if (profile.has("sex")) {
					user.setGender(profile.getString("sex"));
				}
				if (profile.has("header_image_url")) {
					user.setHeader_image_url(profile
							.getString("header_image_url"));
				}

				if (profile.has("mobile")) {
					user.setMobile(profile.getString("mobile"));
				}
				if (profile.has("sign")) {
					user.setSign(profile.getString("sign"));
				}
				if (profile.has("verify_when_follow")) {
					user.setVerifyState(profile.getString("verify_when_follow"));
				}
				if (profile.has("permission_level")) {
					user.setPermissionLevel(profile.getString("permission_level"));
				}
				if(profile.has("flag_of_updating")){
					user.setFlag_of_updating(profile.getString("flag_of_updating"));
				}
				if(profile.has("area_id")){
					user.setArea_id(profile.getString("area_id"));
				}
				if(profile.has("post")){
					user.setPost(profile.getString("post"));
				}
				
			}
		} catch (Exception e) {
			// Fields set before the failure stay on the returned User.
			e.printStackTrace();
		}
		return user;
	}
}
