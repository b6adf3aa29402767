/*
 * Pulls the group list out of a profile response, where the groups array sits inside a
 * groups_profile object. Each element is parsed by FriendGroupParser.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendGroupsProfileParser extends AbstractEntityParser{

	private Group<FriendGroup> friendGroups;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseGroupsProfile(object);
	}

	public Group<FriendGroup>  parseGroupsProfile(JSONObject object){
		try {
			// For example, {"groups_profile":{"groups":[{...},{...}]}} yields a Group of two; if
			// either level is missing, the field is never assigned and keeps its earlier value,
			// which is null on a new instance.
			if(object.has("groups_profile")){
				JSONObject groupsProfile = object.getJSONObject("groups_profile");
				
				if(groupsProfile.has("groups")){
					JSONArray groupsArray = groupsProfile.getJSONArray("groups");
					FriendGroupParser friendGroupParser = new FriendGroupParser();
					friendGroups = new Group<FriendGroup>();
					for(int i = 0; i < groupsArray.length(); i++){
						JSONObject friendGroupObject = groupsArray.getJSONObject(i);
						friendGroups.add(friendGroupParser.parseFriendGroup(friendGroupObject));
					}
				}
				
			}
		} catch (Exception e) {
			// A failure part way through returns the groups added so far.
			e.printStackTrace();
		}
		return friendGroups;
	}
}
