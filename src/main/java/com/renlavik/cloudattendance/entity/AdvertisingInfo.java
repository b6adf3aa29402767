/*
 * Result structure for an advertising request: a number, creation time, status code and message,
 * message type and a list of AdertisingItem entries, each exposed through a camelCase getter and
 * setter.
 */
package com.renlavik.cloudattendance.entity;

import java.util.List;

/**
 * 功能描述：返回数据的结构体
 */
public class AdvertisingInfo {
    private String ads_no;
    private String create_at;
    /**
     * Starts at 0, so an object that is never given a status reads as code 0.
     */
    private int status_code = 0;
    private String status_message;
    private String message_type;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<AdertisingItem> message_content;

    public String getAdsNo() {
        return this.ads_no;
    }

    public String getCreateAt() {
        return this.create_at;
    }

    public List<AdertisingItem> getMessageContent() {
        return this.message_content;
    }

    public String getMessageType() {
        return this.message_type;
    }

    public int getStatusCode() {
        return this.status_code;
    }

    public String getStatusMessage() {
        return this.status_message;
    }

    public void setAdsNo(String ads_no) {
        this.ads_no = ads_no;
    }

    public void setCreateAt(String create_at) {
        this.create_at = create_at;
    }

    public void setMessageContent(List<AdertisingItem> message_content) {
        this.message_content = message_content;
    }

    public void setMessageType(String message_type) {
        this.message_type = message_type;
    }

    public void setStatusCode(int status_code) {
        this.status_code = status_code;
    }

    public void setStatusMessage(String status_message) {
        this.status_message = status_message;
    }
}
