/*
 * Parses a friend list that may arrive under either a friends key or a data key, sending each
 * element through FriendParser.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.Group;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendListParser extends AbstractEntityParser{

	private Group<Friend> friends;
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFriendList(object);
	}

	public Group<Friend> parseFriendList(JSONObject object) {
		
		try {
			// Each branch starts a new Group. If both keys are present, the data branch replaces
			// the friends result, so only the data entries are returned.
			if(object.has("friends")){
				friends = new Group<Friend>();
				FriendParser friendParser = new FriendParser();
				JSONArray friendArray = object.getJSONArray("friends");
				
				for(int i = 0; i < friendArray.length(); i++){
					JSONObject friendObject = friendArray.getJSONObject(i);
					friends.add(friendParser.parseFriend(friendObject));
				}
			}
			if(object.has("data")){
				friends = new Group<Friend>();
				FriendParser friendParser = new FriendParser();
				JSONArray friendArray = object.getJSONArray("data");
				
				for(int i = 0; i < friendArray.length(); i++){
					JSONObject friendObject = friendArray.getJSONObject(i);
					friends.add(friendParser.parseFriend(friendObject));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When neither key exists, the result is the field's prior value: null on a new instance,
		// or the last list this parser built.
		return friends;
	}
}
