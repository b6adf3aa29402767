/*
 * Collects a full sync response into an outer Group holding up to three inner groups, added in
 * this order: peer-to-peer, group and public messages. An inner group is added only when its array
 * key is present. Positions in the outer list therefore shift; for example, a payload with only
 * group_messages and public_messages puts the group list at index 0 and the public list at index
 * 1. Peer-to-peer and group entries go through MessageParser directly. Public entries are wrapped
 * in XiTongTuiJian objects, whose message text is the title taken from embedded JSON content.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullMessageSyncParser extends AbstractEntityParser{
	
	/**
	 * Created once in the constructor and never cleared, so repeated calls on the same instance
	 * append more inner groups to the same outer list.
	 */
	private Group<Group<ApplicationEntity>> messageSyncs;
	
	public FullMessageSyncParser(){
		messageSyncs = new Group<Group<ApplicationEntity>>();
	}
	
	@Override
	public ApplicationEntity parse(JSONObject object) {
		return parseFullSync(object);
	}

	public Group<Group<ApplicationEntity>> parseFullSync(JSONObject object){
		try {
			Group<ApplicationEntity> p2pmessageSync = new Group<ApplicationEntity>();
			
			// Sync timestamps are stored on the inner group they belong to, and are set even when
			// that group is never added.
			if(object.has("p2p_message_sync_at"))
				p2pmessageSync.setF_sync(object.getString("p2p_message_sync_at"));
			
			if(object.has("p2p_messages")){
				JSONArray p2pMessages = object.getJSONArray("p2p_messages");
				MessageParser messageParser = new MessageParser();
				for(int i = 0; i < p2pMessages.length(); i++){
					JSONObject messageObject = p2pMessages.getJSONObject(i);
					p2pmessageSync.add(messageParser.parseMessage(messageObject));
				}
				messageSyncs.add(p2pmessageSync);
			}
			
			Group<ApplicationEntity> groupSyncMessage = new Group<ApplicationEntity>();
			if(object.has("group_message_sync_at"))
				groupSyncMessage.setG_sync(object.getString("group_message_sync_at"));
			
			if(object.has("group_messages")){
				JSONArray groupMessages = object.getJSONArray("group_messages");
				MessageParser messageParser = new MessageParser();
				for(int i = 0; i < groupMessages.length(); i++){
					JSONObject messageObject = groupMessages.getJSONObject(i);
					groupSyncMessage.add(messageParser.parseMessage(messageObject));
				}
				messageSyncs.add(groupSyncMessage);
			}
			
			Group<ApplicationEntity> publicMessages = new Group<ApplicationEntity>();
			if(object.has("public_message_sync_at"))
				publicMessages.setPublic_message_sync_at(object.getString("public_message_sync_at"));
			
			if(object.has("public_messages")){
				MessageParser messageParser = new MessageParser();
				JSONArray publicMessageArray = object.getJSONArray("public_messages");
				new PushMessageParser();
				for(int i = 0; i < publicMessageArray.length(); i++){
					
					JSONObject messageObject = publicMessageArray.getJSONObject(i);
					// getString throws when created_at is missing, and that aborts the whole
					// public loop; the public group is then not added, while groups added earlier
					// stay in the result.
					String createAt = messageObject.getString("created_at");
					Message message = messageParser.parseMessage(messageObject);
					// Entries without message_content are skipped entirely, though a Message has
					// already been parsed for them.
					if(messageObject.has("message_content")){
						String message_type = messageObject.getString("message_type");
						XiTongTuiJian mXiTongTuiJian = new XiTongTuiJian();
						// The else branch makes the same assignments, so every message_type other
						// than 5 yields the same shape as type 5.
						if(message_type.equals("5")){
							mXiTongTuiJian.setSender_id(messageObject.getString("sender_id"));
							mXiTongTuiJian.setCreated_at(messageObject.getString("created_at"));
							mXiTongTuiJian.setContent(messageObject.getString("message_content"));
							mXiTongTuiJian.setMessage_id(messageObject.getString("message_id"));
							mXiTongTuiJian.setMessage_type(message_type);
							// message_content is itself a JSON array string whose first element's
							// title becomes the display text; for example, [{"title":"Hi"}] gives
							// "Hi". An empty array or a missing title throws and ends the loop.
							message.setCOLUMN_MSG_TXT(new JSONArray(messageObject.getString("message_content")).getJSONObject(0).getString("title"));
							message.setCOLUMN_CREATE_TIME(createAt);
							mXiTongTuiJian.setMessage(message);
						}else{
							mXiTongTuiJian.setSender_id(messageObject.getString("sender_id"));
							mXiTongTuiJian.setCreated_at(messageObject.getString("created_at"));
							mXiTongTuiJian.setContent(messageObject.getString("message_content"));
							mXiTongTuiJian.setMessage_id(messageObject.getString("message_id"));
							mXiTongTuiJian.setMessage_type(message_type);
							message.setCOLUMN_MSG_TXT(new JSONArray(messageObject.getString("message_content")).getJSONObject(0).getString("title"));
							message.setCOLUMN_CREATE_TIME(createAt);
							mXiTongTuiJian.setMessage(message);
						}
						publicMessages.add(mXiTongTuiJian);
					}
					
				}
				messageSyncs.add(publicMessages);
				
			}
			
		} catch (Exception e) {
			// Whatever was added to messageSyncs before the failure is still returned.
			e.printStackTrace();
		}
		return messageSyncs;
	}
}
