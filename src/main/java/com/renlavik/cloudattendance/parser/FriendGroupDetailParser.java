/*
 * Builds one FriendGroup, including its member list, from a group-detail JSON object. Each scalar
 * field is copied only when its key is present, using getString. Members are parsed one by one by
 * FriendParser and attached as a Group of friends. Any exception is printed, and the group built
 * so far is returned.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendGroupDetailParser extends AbstractEntityParser{

	private FriendGroup friendGroup;
	
	public FriendGroupDetailParser(){}

	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFriendGroup(object);
	}

	public FriendGroup parseFriendGroup(JSONObject object) {
		try {
			// The field is replaced at the start of every call, so the returned object is always
			// new and never null, even when a later step throws.
			friendGroup = new FriendGroup();
			
			// Absent keys leave their setters uncalled, so those fields keep whatever FriendGroup
			// sets by default; FriendGroupParser instead calls every setter with optString.
			if(object.has("id"))
				friendGroup.setGroupId(object.getString("id"));
			
			if(object.has("school_id"))
				friendGroup.setSchool_id(object.getString("school_id"));
			
			if(object.has("group_type"))
				friendGroup.setUserType(object.getString("group_type"));
			
			if(object.has("class_id"))
				friendGroup.setClass_id(object.getString("class_id"));
			
			if(object.has("grade_id"))
				friendGroup.setGrade_id(object.getString("grade_id"));
			if(object.has("name"))
				friendGroup.setGroupName(object.getString("name"));
			
			if(object.has("creator_id"))
				friendGroup.setCreatorId(object.getString("creator_id"));
			
			if(object.has("members_count"))
				friendGroup.setMembersCount(object.getString("members_count"));
			
			if(object.has("created_at"))
				friendGroup.setCreatedAt(object.getString("created_at"));
			
			if(object.has("save"))
				friendGroup.setSave(object.getString("save"));
			
			if(object.has("set_name"))
				friendGroup.setSetName(object.getString("set_name"));
			
			if(object.has("header_image_url"))
				friendGroup.setHeaderImageUrl(object.getString("header_image_url"));
			
			// Members are attached only when the whole array parses; if an element throws,
			// setFriends is skipped and the scalar fields already copied stay.
			if(object.has("members")){
				JSONArray friendsArray = object.getJSONArray("members");
				Group<Friend> friends = new Group<Friend>();
				FriendParser friendParser = new FriendParser();
				// A member that carries a nested profile object is read from that object;
				// FriendParser handles both shapes.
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
