/*
 * Reads a chat sync payload and returns one list of messages, either peer-to-peer or group but
 * never both. The peer-to-peer list wins whenever it holds at least one message; otherwise the
 * group list is built and returned. Each array element goes through MessageParser, and any failure
 * is printed and swallowed.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessageParser extends AbstractEntityParser{

	private Group<Message> p2pMessages;
	
	private Group<Message> groupMessages;
	
	public ChatMessageParser(){
		p2pMessages = null;
		groupMessages = null;
	}
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseMessages(object);
	}

	public Group<Message> parseMessages(JSONObject object){
		
		try {
			// A fresh group per call, so a reused parser does not carry old peer-to-peer messages
			// into the new result.
			p2pMessages = new Group<Message>();
			
			if(object.has("p2p_message_sync_at"))
				p2pMessages.setF_sync(object.getString("p2p_message_sync_at"));
			
			if(object.has("p2p_messages")){
				JSONArray p2pMessageArray = object.getJSONArray("p2p_messages");
				// One MessageParser serves the whole loop; it builds a new Message object on every
				// call.
				MessageParser messageParser = new MessageParser();
				
				for(int i = 0; i < p2pMessageArray.length(); i++){
					JSONObject p2pMessageObject = p2pMessageArray.getJSONObject(i);
					p2pMessages.add(messageParser.parseMessage(p2pMessageObject));
				}
				
				// For example, two entries return at once and group_messages is never read, while
				// an empty array falls through to the group branch.
				if(p2pMessages.size() > 0)
					return p2pMessages;
			}
			
			groupMessages = new Group<Message>();
			
			if(object.has("group_message_sync_at"))
				groupMessages.setG_sync(object.getString("group_message_sync_at"));
			
			if(object.has("group_messages")){
				JSONArray groupMessageArray = object.getJSONArray("group_messages");
				MessageParser messageParser = new MessageParser();
				
				for(int i = 0; i < groupMessageArray.length(); i++){
					JSONObject groupMessageObject = groupMessageArray.getJSONObject(i);
					groupMessages.add(messageParser.parseMessage(groupMessageObject));
				}
				
				// The size check has no effect, because the same group is returned below either
				// way; it may be empty when the array is empty or absent.
				if(groupMessages.size() > 0)
					return groupMessages;
			}
			
			
		} catch (Exception e) {
			// If the exception is thrown before groupMessages is reassigned, the method returns
			// whatever that field already held: null from the constructor, or a previous call's
			// group.
			e.printStackTrace();
		}
		return groupMessages;
	
	}
}
