/*
 * Reads the groups array from a list response into a Group of FriendGroup, handing each element to
 * FriendGroupParser.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendGroupListParser extends AbstractEntityParser{
	
	private Group<FriendGroup> friendGroups;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFriendGroupList(object);
	}

	public Group<FriendGroup> parseFriendGroupList(JSONObject object) {
		
		try {
			// The field is assigned only inside this branch, so without a groups key the result is
			// null on a new instance, or the previous call's list.
			if(object.has("groups")){
				JSONArray groupArray = object.getJSONArray("groups");
				FriendGroupParser friendGroupParser = new FriendGroupParser();
				friendGroups = new Group<FriendGroup>();
				for(int i = 0; i < groupArray.length(); i++){
					JSONObject groupObject = groupArray.getJSONObject(i);
					friendGroups.add(friendGroupParser.parseFriendGroup(groupObject));
				}
			}
			
		} catch (Exception e) {
			// If an element fails, the loop stops, and the groups parsed so far are returned.
			e.printStackTrace();
		}
		return friendGroups;
	}
}
