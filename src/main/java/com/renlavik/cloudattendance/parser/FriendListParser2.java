/*
 * Turns a JSON reply holding a "users_profile" array into a Group of Friend entries, giving each
 * array element to one FriendParser2. Any parse failure is printed, and whatever was built so far
 * is returned.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendListParser2 extends AbstractEntityParser {

	/**
	 * Kept on the instance between calls. If a later input lacks "users_profile", the group from
	 * the previous call is returned again, or null on first use.
	 */
	private Group<Friend> friends;

	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseFriendList(jsonObject);
	}

	public Group<Friend> parseFriendList(JSONObject jsonObject) {
		try {

			if (jsonObject.has("users_profile")) {
				friends = new Group<Friend>();
				FriendParser2 friendParser = new FriendParser2();
				JSONArray array = jsonObject.getJSONArray("users_profile");
				// A null result from parseFriend is still added, so the group holds one entry per
				// array element read.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object =  array.getJSONObject(i);
					friends.add(friendParser.parseFriend(object));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return friends;
	}
}
