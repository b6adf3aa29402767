/*
 * Holds one chat message in two forms: public fields for direct use, and private COLUMN_ fields
 * reached through getters and setters. The class gives meaning to only one of them,
 * COLUMN_MSG_TXT, which it treats as a JSON object. getText pulls its "content" string,
 * getAttach_list decodes its "url" array, and setAttach_list rewrites that array in place. Both
 * readers return null instead of throwing when the text is empty or lacks the expected shape, so
 * callers must check for null.
 */
package com.renlavik.cloudattendance.entity;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valrivel.common.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Message implements ApplicationEntity, Serializable {

    /**
     * Not linked to COLUMN_MSG_ISCOMING: the class never copies a value between this boolean and
     * that string.
     */
    public boolean is_come;
    public boolean is_read; //是否已经阅读
    private String message_sourse;

    public String message_type;
    public String receiver_id;
    public String receiver_type;
    public String sender_id;
    public String sender_type;
    public String group_id;
    private SelectInfo select_info;

    public String message_id;
    /**
     * getText() does not read this field; it parses COLUMN_MSG_TXT instead, so setting this field
     * does not change what getText() returns.
     */
    public String text;

    public String audio;

    /**
     * Apart from COLUMN_MSG_TXT, these are stored and returned unchanged by the getters and
     * setters below.
     */
    private String COLUMN_ID;
    private String COLUMN_MSG_ID;
    private String COLUMN_GROUP_ID;
    private String COLUMN_SENDER_ID;
    private String COLUMN_RECEIVER_ID;
    private String COLUMN_CHAT_TYPE;
    private String COLUMN_SENDER_TYPE;
    private String COLUMN_RECEIVER_TYPE;

    private String COLUMN_MSG_TYPE;
    private String COLUMN_MSG_TXT;
    private String COLUMN_MSG_ISCOMING;
    private String COLUMN_MSG_READ_STATE;
    private String COLUMN_MSG_SEND_STATE;
    private String COLUMN_MSG_AUDIO_LENGHT;
    private String COLUMN_MSG_AUDIO;
    private String COLUMN_CREATE_TIME;
    private String COLUMN_MSG_SOURCE_IMAGE;
    private String COLUMN_MSG_PROCESS_IMAGE;

    private long serialVersionUID = 1L;

    public SendState send_state;

    public String thumb_image_url;
    public String source_image_url;

    public String created_at;

    /**
     * Example: for COLUMN_MSG_TXT {"content":"hi","url":[...]}, the "url" array is handed to Gson
     * as a List of AttachDescription. If the text has no "url" key, get returns null and the
     * chained call throws. The empty catch turns that, and any parse error, into a null result,
     * with no logging, unlike getText.
     */
    public List<AttachDescription> getAttach_list() {
        if (!TextUtils.isEmpty(COLUMN_MSG_TXT)) {
            try {
                ArrayList<AttachDescription> list = new ArrayList<AttachDescription>();
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(COLUMN_MSG_TXT).getAsJsonObject().get("url").getAsJsonArray();
                TypeToken<List<AttachDescription>> typeToken = new TypeToken<List<AttachDescription>>() {
                };
                list = new Gson().fromJson(jsonArray, typeToken.getType());
                return list;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public String getCOLUMN_CHAT_TYPE() {
        return COLUMN_CHAT_TYPE;
    }

    public String getCOLUMN_CREATE_TIME() {
        return COLUMN_CREATE_TIME;
    }

    public String getCOLUMN_GROUP_ID() {
        return COLUMN_GROUP_ID;
    }

    public String getCOLUMN_ID() {
        return COLUMN_ID;
    }

    public String getCOLUMN_MSG_AUDIO() {
        return COLUMN_MSG_AUDIO;
    }

    public String getCOLUMN_MSG_AUDIO_LENGHT() {
        return COLUMN_MSG_AUDIO_LENGHT;
    }

    public String getCOLUMN_MSG_ID() {
        return COLUMN_MSG_ID;
    }

    public String getCOLUMN_MSG_ISCOMING() {
        return COLUMN_MSG_ISCOMING;
    }

    public String getCOLUMN_MSG_PROCESS_IMAGE() {
        return COLUMN_MSG_PROCESS_IMAGE;
    }

    public String getCOLUMN_MSG_READ_STATE() {
        return COLUMN_MSG_READ_STATE;
    }

    public String getCOLUMN_MSG_SEND_STATE() {
        return COLUMN_MSG_SEND_STATE;
    }

    public String getCOLUMN_MSG_SOURCE_IMAGE() {
        return COLUMN_MSG_SOURCE_IMAGE;
    }

    public String getCOLUMN_MSG_TXT() {
        return COLUMN_MSG_TXT;
    }

    public String getCOLUMN_MSG_TYPE() {
        return COLUMN_MSG_TYPE;
    }

    public String getCOLUMN_RECEIVER_ID() {
        return COLUMN_RECEIVER_ID;
    }

    public String getCOLUMN_RECEIVER_TYPE() {
        return COLUMN_RECEIVER_TYPE;
    }

    public String getCOLUMN_SENDER_ID() {
        return COLUMN_SENDER_ID;
    }

    public String getCOLUMN_SENDER_TYPE() {
        return COLUMN_SENDER_TYPE;
    }

    public String getMessage_sourse() {
        return message_sourse;
    }

    /**
     * Comes from select_info, not from receiver_type or COLUMN_RECEIVER_TYPE. Returns an empty
     * string, not null, when select_info is unset.
     */
    public String getReceiverType() {
        return select_info == null ? "" : select_info.getReceiveType();
    }

    public SelectInfo getSelect_info() {
        return select_info;
    }

    public long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Parses with org.json rather than Gson; for {"content":"hi"} it returns "hi". A missing
     * "content" key makes getString throw. That case, like malformed JSON, is logged and yields
     * null.
     */
    public String getText() {
        if (!TextUtils.isEmpty(COLUMN_MSG_TXT)) {
            try {
                JSONObject jsonObject = new JSONObject(COLUMN_MSG_TXT);
                return jsonObject.getString("content");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Does nothing when COLUMN_MSG_TXT is empty, so the text must be set before attachments.
     * Otherwise the existing object is read into a map, its "url" entry is replaced or added, and
     * the whole map is serialized again, so other keys such as "content" survive: {"content":"hi"}
     * gains a "url" entry. If parsing fails, the exception comes before the assignment, so the
     * text keeps its old value.
     */
    public void setAttach_list(List<AttachDescription> attach_list) {

        if (!TextUtils.isEmpty(COLUMN_MSG_TXT)) {
            try {
                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                ArrayMap<String, Object> map = new ArrayMap<String, Object>();
                map = gson.fromJson(parser.parse(COLUMN_MSG_TXT), map.getClass());
                map.put("url", attach_list);
                COLUMN_MSG_TXT = GsonUtil.toJson(map);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCOLUMN_CHAT_TYPE(String COLUMN_CHAT_TYPE) {
        this.COLUMN_CHAT_TYPE = COLUMN_CHAT_TYPE;
    }

    public void setCOLUMN_CREATE_TIME(String COLUMN_CREATE_TIME) {
        this.COLUMN_CREATE_TIME = COLUMN_CREATE_TIME;
    }

    public void setCOLUMN_GROUP_ID(String COLUMN_GROUP_ID) {
        this.COLUMN_GROUP_ID = COLUMN_GROUP_ID;
    }

    public void setCOLUMN_ID(String COLUMN_ID) {
        this.COLUMN_ID = COLUMN_ID;
    }

    public void setCOLUMN_MSG_AUDIO(String COLUMN_MSG_AUDIO) {
        this.COLUMN_MSG_AUDIO = COLUMN_MSG_AUDIO;
    }

    public void setCOLUMN_MSG_AUDIO_LENGHT(String COLUMN_MSG_AUDIO_LENGHT) {
        this.COLUMN_MSG_AUDIO_LENGHT = COLUMN_MSG_AUDIO_LENGHT;
    }

    public void setCOLUMN_MSG_ID(String COLUMN_MSG_ID) {
        this.COLUMN_MSG_ID = COLUMN_MSG_ID;
    }

    public void setCOLUMN_MSG_ISCOMING(String COLUMN_MSG_ISCOMING) {
        this.COLUMN_MSG_ISCOMING = COLUMN_MSG_ISCOMING;
    }

    public void setCOLUMN_MSG_PROCESS_IMAGE(String COLUMN_MSG_PROCESS_IMAGE) {
        this.COLUMN_MSG_PROCESS_IMAGE = COLUMN_MSG_PROCESS_IMAGE;
    }

    public void setCOLUMN_MSG_READ_STATE(String COLUMN_MSG_READ_STATE) {
        this.COLUMN_MSG_READ_STATE = COLUMN_MSG_READ_STATE;
    }

    public void setCOLUMN_MSG_SEND_STATE(String COLUMN_MSG_SEND_STATE) {
        this.COLUMN_MSG_SEND_STATE = COLUMN_MSG_SEND_STATE;
    }

    public void setCOLUMN_MSG_SOURCE_IMAGE(String COLUMN_MSG_SOURCE_IMAGE) {
        this.COLUMN_MSG_SOURCE_IMAGE = COLUMN_MSG_SOURCE_IMAGE;
    }

    public void setCOLUMN_MSG_TXT(String COLUMN_MSG_TXT) {
        this.COLUMN_MSG_TXT = COLUMN_MSG_TXT;
    }

    public void setCOLUMN_MSG_TYPE(String COLUMN_MSG_TYPE) {
        this.COLUMN_MSG_TYPE = COLUMN_MSG_TYPE;
    }

    public void setCOLUMN_RECEIVER_ID(String COLUMN_RECEIVER_ID) {
        this.COLUMN_RECEIVER_ID = COLUMN_RECEIVER_ID;
    }

    public void setCOLUMN_RECEIVER_TYPE(String COLUMN_RECEIVER_TYPE) {
        this.COLUMN_RECEIVER_TYPE = COLUMN_RECEIVER_TYPE;
    }

    public void setCOLUMN_SENDER_ID(String COLUMN_SENDER_ID) {
        this.COLUMN_SENDER_ID = COLUMN_SENDER_ID;
    }

    public void setCOLUMN_SENDER_TYPE(String COLUMN_SENDER_TYPE) {
        this.COLUMN_SENDER_TYPE = COLUMN_SENDER_TYPE;
    }

    public void setMessage_sourse(String message_sourse) {
        this.message_sourse = message_sourse;
    }

    public void setSelect_info(SelectInfo select_info) {
        this.select_info = select_info;
    }

    public void setSerialVersionUID(long serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

}
