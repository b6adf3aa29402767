/*
 * Carries a subset of Message's stored columns as plain strings: ids, chat and message type, text,
 * the incoming flag and the creation time. It has no parsing or defaults of its own, so every
 * field starts null.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

/**
 * All fields are Strings, so an instance is serialized whole.
 */
public class MessageLatest implements ApplicationEntity ,Serializable {

    public String COLUMN_ID;
    public String COLUMN_MSG_ID;
    public String COLUMN_GROUP_ID;
    public String COLUMN_SENDER_ID;
    /**
     * Unlike its neighbours, this field is private. Outside code must use getCOLUMN_RECEIVER_ID
     * and setCOLUMN_RECEIVER_ID, while the other fields can be read either directly or through
     * their accessors.
     */
    private String COLUMN_RECEIVER_ID;
    public String COLUMN_CHAT_TYPE;
    public String COLUMN_MSG_TYPE;
    /**
     * Named COLUMN_MSG_TEXT here but COLUMN_MSG_TXT in Message. It is returned as the raw string
     * and never unpacked as JSON.
     */
    public String COLUMN_MSG_TEXT;
    public String COLUMN_MSG_ISCOMING;
    public String COLUMN_CREATE_TIME;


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

    public String getCOLUMN_MSG_ID() {
        return COLUMN_MSG_ID;
    }

    public String getCOLUMN_MSG_ISCOMING() {
        return COLUMN_MSG_ISCOMING;
    }


    public String getCOLUMN_MSG_TEXT() {
        return COLUMN_MSG_TEXT;
    }

    public String getCOLUMN_MSG_TYPE() {
        return COLUMN_MSG_TYPE;
    }

    public String getCOLUMN_RECEIVER_ID() {
        return COLUMN_RECEIVER_ID;
    }

    public String getCOLUMN_SENDER_ID() {
        return COLUMN_SENDER_ID;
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

    public void setCOLUMN_MSG_ID(String COLUMN_MSG_ID) {
        this.COLUMN_MSG_ID = COLUMN_MSG_ID;
    }

    public void setCOLUMN_MSG_ISCOMING(String COLUMN_MSG_ISCOMING) {
        this.COLUMN_MSG_ISCOMING = COLUMN_MSG_ISCOMING;
    }

    public void setCOLUMN_MSG_TEXT(String COLUMN_MSG_TEXT) {
        this.COLUMN_MSG_TEXT = COLUMN_MSG_TEXT;
    }

    public void setCOLUMN_MSG_TYPE(String COLUMN_MSG_TYPE) {
        this.COLUMN_MSG_TYPE = COLUMN_MSG_TYPE;
    }

    public void setCOLUMN_RECEIVER_ID(String COLUMN_RECEIVER_ID) {
        this.COLUMN_RECEIVER_ID = COLUMN_RECEIVER_ID;
    }

    public void setCOLUMN_SENDER_ID(String COLUMN_SENDER_ID) {
        this.COLUMN_SENDER_ID = COLUMN_SENDER_ID;
    }



}
