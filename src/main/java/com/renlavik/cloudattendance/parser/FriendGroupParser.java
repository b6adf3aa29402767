/*
 * Builds one FriendGroup from JSON, taking each scalar field with optString so that every setter
 * is called. Missing keys therefore get optString's default value, and no exception is thrown for
 * them. Members, when present, are parsed by FriendParser into a Group of friends.
 * FriendGroupListParser, FriendGroupsProfileParser and NormalFriendsGroupParser all delegate to
 * this class for each group element.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendGroupParser extends AbstractEntityParser{

	private FriendGroup friendGroup;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFriendGroup(object);
	}

	public FriendGroup parseFriendGroup(JSONObject object) {
		try {
			// The object is created before any field is read, so the method returns a non-null
			// FriendGroup even when parsing members fails.
			friendGroup = new FriendGroup();
			
			friendGroup.setGroupId(object.optString("id"));
			
			friendGroup.setGroupName(object.optString("name"));
			
			friendGroup.setCreatorId( object.optString("creator_id"));
			
			friendGroup.setMembersCount(object.optString("members_count"));
			
			friendGroup.setCreatedAt(object.optString("created_at"));
			
			friendGroup.setSave(object.optString("save"));
			
			friendGroup.setSetName(object.optString("set_name"));
			
			friendGroup.setHeaderImageUrl(object.optString("header_image_url"));
			
			// The group_type key is stored through setUserType.
			friendGroup.setUserType(object.optString("group_type"));
			
			friendGroup.setSchool_id(object.optString("school_id"));
			
			friendGroup.setClass_id(object.optString("class_id"));
			
			friendGroup.setGrade_id(object.optString("grade_id"));
			
			// getJSONArray throws if members is present but is not an array; the catch then leaves
			// friends unset while the scalar fields stay filled.
			if(object.has("members")){
				JSONArray friendsArray = object.getJSONArray("members");
				Group<Friend> friends = new Group<Friend>();
				FriendParser friendParser = new FriendParser();
				for(int j = 0; j < friendsArray.length(); j++){
					friends.add(friendParser.parseFriend(friendsArray.getJSONObject(j)));
				}
				friendGroup.setFriends(friends);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendGroup;
	}
}
