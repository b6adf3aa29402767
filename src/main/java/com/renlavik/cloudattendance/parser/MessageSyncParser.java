/*
 * Builds an outer Group with up to two inner lists of Message, peer-to-peer first and then group
 * messages. Each list is added only when its array key exists, and MessageParser parses every
 * element.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSyncParser extends AbstractEntityParser{

	/**
	 * Created in the constructor only, so calling parseMessageSyncs twice on one instance
	 * accumulates inner groups from both calls.
	 */
	private Group<Group<Message>> messageSyncs;
	
	public MessageSyncParser(){
		messageSyncs = new Group<Group<Message>>();
	}
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseMessageSyncs(object);
	}

	public Group<Group<Message>> parseMessageSyncs(JSONObject object){
		try {
			Group<Message> p2pmessageSync = new Group<Message>();
			
			// The sync timestamp is stored through setType on the inner group.
			if(object.has("p2p_message_sync_at"))
				p2pmessageSync.setType(object.getString("p2p_message_sync_at"));
			
			if(object.has("p2p_messages")){
				JSONArray p2pMessages = object.getJSONArray("p2p_messages");
				MessageParser messageParser = new MessageParser();
				for(int i = 0; i < p2pMessages.length(); i++){
					JSONObject messageObject = p2pMessages.getJSONObject(i);
					p2pmessageSync.add(messageParser.parseMessage(messageObject));
				}
				// With only group_messages present, the group list lands at index 0, so callers
				// cannot rely on position alone.
				messageSyncs.add(p2pmessageSync);
			}
			
			Group<Message> groupSyncMessage = new Group<Message>();
			if(object.has("group_message_sync_at"))
				groupSyncMessage.setType(object.getString("group_message_sync_at"));
			
			if(object.has("group_messages")){
				JSONArray groupMessages = object.getJSONArray("group_messages");
				MessageParser messageParser = new MessageParser();
				for(int i = 0; i < groupMessages.length(); i++){
					JSONObject messageObject = groupMessages.getJSONObject(i);
					groupSyncMessage.add(messageParser.parseMessage(messageObject));
				}
				messageSyncs.add(groupSyncMessage);
			}
			
		} catch (Exception e) {
			// A failure keeps any inner group already added and drops the one being built.
			e.printStackTrace();
		}
		return messageSyncs;
	}
}
