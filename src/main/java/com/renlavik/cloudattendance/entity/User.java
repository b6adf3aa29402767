/*
 * Serializable account record for the signed-in user: identity, contact and profile text, school
 * and area ids, a session id, message sync markers, a Domain and a permission level. Every field
 * is private with a plain getter and setter, except that isTeacher compares type with the teacher
 * type from the AppConfig singleton. Accessor names follow the field names, including snake_case
 * ones such as getArea_id.
 */
package com.renlavik.cloudattendance.entity;

import com.renlavik.cloudattendance.util.AppConfig;

import java.io.Serializable;

public class User implements ApplicationEntity,Serializable {
    /**
     * Fixed so serialized copies stay readable after the class changes; changing it makes earlier
     * serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static accessor for the serialization version; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isTeacher()
    {
        // The config value is the receiver of equals, so a null type gives false rather than an
        // exception, while the config's teacher type must not be null.
        return AppConfig.getInstance().getTeacherType().equals(type);
    }

    private String userId;

    private String registerName;

    private String password;

    private String nickName;

    private String mobile;

    private String gender;

    private String realName;

    private String header_image_url;

    private String school_id;

    private String area_id;

    private String type;

    private String relation_account;

    private String verifyState;

    private String post;

    private String sessionId;

    /**
     * The three sync markers are stored as strings; nothing here parses or compares them.
     */
    private String group_message_sync_at;

    private String p2p_message_sync_at;

    private String public_message_sync_at;

    private String flag_of_updating;

    /**
     * Serializing a User with a non-null domain requires Domain to be serializable as well.
     */
    private Domain domain;

    private String sign;

    private String permissionLevel;

    public String getArea_id() {
        return area_id;
    }

    public Domain getDomain() {
        return domain;
    }

    public String getFlag_of_updating() {
        return flag_of_updating;
    }

    public String getGender() {
        return gender;
    }

    public String getGroup_message_sync_at() {
        return group_message_sync_at;
    }

    public String getHeader_image_url() {
        return header_image_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getP2p_message_sync_at() {
        return p2p_message_sync_at;
    }

    public String getPassword() {
        return password;
    }

    public String getPermissionLevel() {
        return permissionLevel;
    }

    public String getPost() {
        return post;
    }

    public String getPublic_message_sync_at() {
        return public_message_sync_at;
    }

    /**
     * Topic's like ordering compares this value against each liker's truename.
     */
    public String getRealName() {
        return realName;
    }

    public String getRegisterName() {
        return registerName;
    }

    public String getRelation_account() {
        return relation_account;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSign() {
        return sign;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyState() {
        return verifyState;
    }

    public void setArea_id(String areaId) {
        area_id = areaId;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setFlag_of_updating(String flag_of_updating) {
        this.flag_of_updating = flag_of_updating;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGroup_message_sync_at(String group_message_sync_at) {
        this.group_message_sync_at = group_message_sync_at;
    }

    public void setHeader_image_url(String header_image_url) {
        this.header_image_url = header_image_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setP2p_message_sync_at(String p2p_message_sync_at) {
        this.p2p_message_sync_at = p2p_message_sync_at;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPermissionLevel(String permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPublic_message_sync_at(String public_message_sync_at) {
        this.public_message_sync_at = public_message_sync_at;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public void setRelation_account(String relation_account) {
        this.relation_account = relation_account;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }
}
