/*
 * Wraps the normal_friends array of a response as a single element inside an outer Group. Each
 * friend entry is parsed by FriendParser.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalFriendsGroupParser extends AbstractEntityParser{

	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseResult(object);
	}

	/**
	 * The outer Group always holds exactly one element on success: the friends list, which may be
	 * empty.
	 */
	public Group<ApplicationEntity> parseResult(JSONObject object){
		Group<ApplicationEntity> appsWrap = null;
		try {
			appsWrap = new Group<ApplicationEntity>();
			appsWrap.add(parseNormalFriends(object));
		} catch (Exception e) {
			e.printStackTrace();
			// Null is returned only when creating or filling the wrapper throws, not when the
			// friends array fails.
			appsWrap = null;
		}
		return appsWrap;
	}
	
	private Group<FriendGroup> parseGroupList(JSONObject object){
		Group<FriendGroup> friendsGroups = null;
		try {
			friendsGroups = new Group<FriendGroup>();
			
			FriendGroupParser friendGroupParser = new FriendGroupParser();
			JSONArray groupsArray = object.getJSONArray("groups");
			for(int i = 0; i < groupsArray.length(); i++){
				JSONObject friendGroupObj = groupsArray.getJSONObject(i);
				friendsGroups.add(friendGroupParser.parseFriendGroup(friendGroupObj));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendsGroups;
	}
	
	/**
	 * getJSONArray throws when normal_friends is absent or not an array; the catch then returns
	 * the empty Group already created, so the caller sees an empty list.
	 */
	private Group<Friend> parseNormalFriends(JSONObject object){
		Group<Friend> normalFriends = null;
		try {
			normalFriends = new Group<Friend>();
			
			FriendParser friendParser = new FriendParser();
			JSONArray normalFriendArray = object.getJSONArray("normal_friends");
			for(int i = 0; i < normalFriendArray.length(); i++){
				JSONObject normalFriendObj = normalFriendArray.getJSONObject(i);
				// If an element fails, the entries parsed before it are kept, and the rest are
				// dropped.
				normalFriends.add(friendParser.parseFriend(normalFriendObj));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return normalFriends;
	}
}
