/*
 * Plain bean pairing a message id and a receiver id with a source, a creation time and two flags,
 * signed and read; it has no logic.
 */
package com.renlavik.cloudattendance.entity;

public class MessageStaticBean {
    private String message_id;
    private String message_source;
    private String create_at;
    /**
     * A fresh bean reports both flags false until they are set. The getters are named isIs_signed
     * and isIs_read, which JavaBeans naming reads as properties is_signed and is_read.
     */
    private boolean is_signed;
    private boolean is_read;
    private String receiver_id;


    public String getCreate_at() {
        return create_at;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_source() {
        return message_source;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public boolean isIs_signed() {
        return is_signed;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public void setIs_signed(boolean is_signed) {
        this.is_signed = is_signed;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setMessage_source(String message_source) {
        this.message_source = message_source;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

}
