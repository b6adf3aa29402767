/*
 * Builds form-encoded HTTP requests for user accounts, friends, groups, address books, message
 * sync and push registration, sends them, and turns each reply into an entity through a parser
 * chosen per call. Most methods follow one pattern. They take the current time and compute a SHA-1
 * security_sign over the lowercased user name, a SHA-1 of the password, the device type "2", the
 * device identifier and that time. They then post these fields, plus the fields for that call, to
 * a path that buildUrl joins to the configured host. Requests normally go through mApi, an
 * AuthHttpClient around the DefaultHttpClient created with the instance. loginForUxin,
 * hasRelationAccount, registerPush and logout each build their own BasicAuthHttpClient with a null
 * key. No method changes the object's fields, and each request gets its own timestamp and
 * signature.
 */
package com.renlavik.cloudattendance.api2;

import android.content.Context;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.entity.StudentInfo;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.Version;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.parser.ChatMessageParser;
import com.renlavik.cloudattendance.parser.DeviceCodeParser;
import com.renlavik.cloudattendance.parser.FriendGroupDetailParser;
import com.renlavik.cloudattendance.parser.FriendGroupListParser;
import com.renlavik.cloudattendance.parser.FriendGroupParser;
import com.renlavik.cloudattendance.parser.FriendGroupsProfileParser;
import com.renlavik.cloudattendance.parser.FriendListParser;
import com.renlavik.cloudattendance.parser.FriendListParser2;
import com.renlavik.cloudattendance.parser.FriendParser;
import com.renlavik.cloudattendance.parser.FullMessageSyncParser;
import com.renlavik.cloudattendance.parser.MessageSyncParser;
import com.renlavik.cloudattendance.parser.NormalFriendsGroupParser;
import com.renlavik.cloudattendance.parser.OfflineMessageParser;
import com.renlavik.cloudattendance.parser.PushMessageListParser;
import com.renlavik.cloudattendance.parser.StatusParser;
import com.renlavik.cloudattendance.parser.StudentInfoParser;
import com.renlavik.cloudattendance.parser.UserParser;
import com.renlavik.cloudattendance.parser.VersionParser;
import com.renlavik.cloudattendance.util.AppConfig;
import com.renlavik.cloudattendance.util.DigestUtil;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.Md5Util;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the endpoint path table, one shared HTTP client and the authenticated wrapper around it.
 * Each public method builds one request, executes it and returns what its parser produces. Methods
 * do not call one another, except for getOtherUserProfileSimple.
 */
public class ApiClient {

    /**
     * Relative endpoint paths, each joined to the secondary host and port 80 by buildUrl. Some
     * constants hold the same string: PATH_USER_PROFILE equals PATH_USER_PROFILE_ALT, and the two
     * push constants are equal. PATH_MESSAGE_LATEST is used by both getLatestMessages and
     * getLatestSyncMessages, and PATH_USER_PROFILE by three profile methods. Editing one constant
     * can therefore move more than one call.
     */
    private static final String PATH_GROUP_ALL_PROFILE = "/group/getAllGroupProfile";
    private static final String PATH_MESSAGE_SEND_UXIN = "/message/sendMessageForUxin";
    private static final String PATH_GROUP_CREATE = "/group/create";
    private static final String PATH_GROUP_CREATE_UXIN = "/group/createGroupForUxin";
    private static final String PATH_GROUP_QUIT = "/group/quit";
    private static final String PATH_GROUP_DELETE = "/group/deleteGroup";
    private static final String PATH_GROUP_JOIN = "/group/join";
    private static final String PATH_GROUP_DELETE_MEMBER = "/group/deleteMember";
    private static final String PATH_GROUP_RENAME = "/group/rename";
    private static final String PATH_GROUP_PROFILE_UXIN = "/group/getGroupProfileForUxin";
    private static final String PATH_GROUP_SAVE_ADDRESS_BOOK = "/group/saveToAddressBook";
    private static final String PATH_GROUP_DELETE_ADDRESS_BOOK = "/group/deleteFromAddressBook";
    private static final String PATH_FRIEND_LIST = "/addressbook/getFirendList";
    private static final String PATH_FRIEND_ADD = "/addressbook/addFriend";
    private static final String PATH_FRIEND_CONFIRM = "/addressbook/confirmFriend";
    private static final String PATH_FRIEND_DELETE = "/addressbook/deleteFriend";
    private static final String PATH_FRIEND_ALIAS = "/addressbook/setFriendAlias";
    private static final String PATH_FRIEND_SEARCH = "/addressbook/search";

    private static final String PATH_USER_PROFILE = "/user/profile";

    private static final String PATH_OTHER_USER_PROFILE = "/user/getOtherUserProfile";
    private static final String PATH_CONTACTS_ALL = "/addressbook/getAllContacts";
    private static final String PATH_USER_ALL_PROFILES = "/user/getAllUserProfile";
    private static final String PATH_ADDRESS_BOOK_MATCH = "/addressbook/match";
    /**
     * Unlike the other paths, this one is not passed through buildUrl. queryStudentInfo appends it
     * to a base URL that the caller supplies, so the caller's URL must not end with a slash or the
     * result gets two.
     */
    private static final String PATH_STUDENT_QUERY = "/sso/interface/queryStudent.jsp";

    private static final String PATH_PLACEHOLDER_1 = "";
    private static final String PATH_PLACEHOLDER_2 = "";
    private static final String PATH_PLACEHOLDER_3 = "";

    private static final String PATH_ADDRESS_BOOK_FLAG_RESET = "/addressbook/updateTheFlagToFalse";
    /**
     * Both push constants hold the same path. registerPush uses A through a key-less client and
     * signs only app and device identifiers. registerDeviceToken uses B through mApi and signs
     * with the user's credentials.
     */
    private static final String PATH_PUSH_REGISTER_A = "/user/registerPush";
    private static final String PATH_PUSH_REGISTER_B = "/user/registerPush";
    private static final String PATH_USER_REGISTER = "/user/register";
    private static final String PATH_USER_LOGIN = "/user/login";
    private static final String PATH_USER_LOGIN_UXIN = "/user/loginForUxin";
    private static final String PATH_RELATION_CHECK = "/user/hasRelationAccount";
    private static final String PATH_USER_LOGOUT = "/user/logout";
    private static final String PATH_USER_PROFILE_ALT = "/user/profile";
    private static final String PATH_HEADER_IMAGE_SET = "/user/setHeaderImage";
    private static final String PATH_PASSWORD_CHANGE = "/user/changePassword";
    private static final String PATH_PROFILE_MODIFY = "/user/modifyProfile";
    private static final String PATH_MESSAGE_SEND_FRIEND = "/message/sendMessageToFriend";
    private static final String PATH_MESSAGE_SEND_GROUP = "/message/sendMessageToGroup";
    private static final String PATH_MESSAGE_FORWARD_FRIEND = "/message/forwardMessageToFriend";
    private static final String PATH_MESSAGE_FORWARD_GROUP = "/message/forwardMessageToGroup";
    private static final String PATH_MESSAGE_FORWARD = "/message/forwardMessage";
    private static final String PATH_MESSAGE_P2P_LATEST = "/message/getLatestP2PMessages";
    private static final String PATH_MESSAGE_PUBLIC_LATEST = "/message/getLatestPublicMessages";
    private static final String PATH_PUBLIC_NO_MESSAGES_LATEST = "/publicNo/getLatestPublicNoMessages";

    private static final String PATH_MESSAGE_GROUP_LATEST = "/message/getLatestGroupMessages";
    private static final String PATH_MESSAGE_LATEST = "/message/getLatestMessages";
    private static final String PATH_GROUP_JOINED = "/group/joinedGroups";
    private static final String PATH_GROUP_FOR_PARENT = "/group/getGroupsForParent";
    private static final String PATH_GROUP_FOR_TEACHER = "/group/getGroupsForTeacher";
    
    /**
     * Created once for each ApiClient and wrapped by mApi. The BasicAuthHttpClient instances built
     * inside loginForUxin, hasRelationAccount, registerPush and logout do not use it; they get a
     * client from BaseApiClient.createClient instead.
     */
    private final DefaultHttpClient httpClient = BaseHttpClient.createHttpClient();
    
	/**
	 * Set once in the constructor. Most methods call its createPost or createGet to build the
	 * request and its execute, which takes the request and a parser and returns the parser's
	 * entity type.
	 */
	private HttpApi mApi;

	private final String baseUrl;

    /**
     * Stores the host with an http scheme in front, and binds authKey to the shared client by
     * wrapping it in AuthHttpClient. The URLs that requests actually go to are produced by
     * buildUrl, not from this host.
     */
    public ApiClient(String host, String authKey) {
        this.baseUrl = "http://" + host;
        mApi = new AuthHttpClient(httpClient, authKey);
    }

    private String buildUrl(String path) {
        return AppConfig.secondaryHost + ":" + "80" + path;
    }

    /**
     * Unsigned call: only user_id and group_id identify the request, with no time or
     * security_sign. StatusParser turns the reply into a CodeMessage. saveGroupToAddressBook posts
     * the same two fields to the opposite path.
     */
    public CodeMessage deleteGroupFromAddressBook(String userId,
            String groupId) {
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_DELETE_ADDRESS_BOOK),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("group_id", groupId));
        return mApi.execute(request, new StatusParser());
    }

    /**
     * Removes member_id from group_id on behalf of user_id. Like the other group membership calls
     * that take ids directly, it sends no time, device fields or signature.
     */
    public CodeMessage deleteGroupMember(String userId, String groupId, String memberId) {
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_DELETE_MEMBER),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("group_id", groupId),
                new BasicNameValuePair("member_id", memberId));
        return mApi.execute(request, new StatusParser());
    }

    // 获取已加入的群列表
	public Group<FriendGroup> getJoinedGroups(Context context, String userName,
            String pwd, String deviceIdentifier, String onlyNew, String schoolId) {
        // The signature input is lowercased name, "_", SHA-1 of pwd, "_2_", device, "_", time,
        // "_", hashed again with SHA-1. With name Ann, device d1 and time 1000, the input is
        // ann_<sha1(pwd)>_2_d1_1000_. The same ts value is reused for the time field, so the
        // signed time and the sent time are equal.
        long ts = System.currentTimeMillis();

        // Lowercasing follows the device's default locale and applies only to the signed copy.
        // user_name itself is posted exactly as the caller passed it.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault())
                + "_" + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        // user_name and parent_name both carry userName. user_type is read from the current user
        // stored for this context, and getType is called on it directly. A current user must
        // therefore be available before this runs, or a NullPointerException results.
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_JOINED),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("parent_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("only_new", onlyNew),
                new BasicNameValuePair("user_type", UserProviderHelper.getCurrentUser(context)
                        .getType()), new BasicNameValuePair("school_id", schoolId));
        // getGroupsForParent and getGroupsForTeacher use this same parser, so a change to
        // FriendGroupListParser affects the results of all three group list calls.
        return mApi.execute(request, new FriendGroupListParser());
	}

    public Group<Friend> getFriendList(String userName, String pwd,
            String deviceIdentifier, String onlyNew) {
        // Same signature scheme as getJoinedGroups, with no user_type or school. only_new is
        // forwarded as given. FriendListParser, which searchFriends also uses, builds the
        // Group<Friend>.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault())
                + "_" + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_LIST),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("only_new", onlyNew));

        return mApi.execute(request, new FriendListParser());
    }

    public Group<Group<Message>> getLatestMessages(String p2pMessagesSyncAt,
            String groupMessagesSyncAt, String userName, String pwd,
            String deviceIdentifier) {
        // Sends two independent sync markers, one for point-to-point and one for group messages,
        // each forwarded unchanged. MessageSyncParser returns the reply as a group of groups of
        // Message. getLatestSyncMessages posts to this same path without a signature and adds a
        // third, public marker.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1")
                + "_" + "2" + "_"
                + deviceIdentifier + "_"
                + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_LATEST),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("p2p_message_sync_at", p2pMessagesSyncAt),
                new BasicNameValuePair("group_message_sync_at", groupMessagesSyncAt),
                new BasicNameValuePair("device_identifier", deviceIdentifier));

        return mApi.execute(request, new MessageSyncParser());
    }

    public Group<SnSendmessagelog> getLatestPublicNoMessages(String publicNoMessageSyncAt,
            String userId, String schoolId, String groupId, String classId, String type) {
        // Posts only user_id, school_id and the public_no sync marker, with no signature or device
        // fields. OfflineMessageParser converts the reply into SnSendmessagelog entries.
        long ts = System.currentTimeMillis();
        HttpPost request = mApi.createPost(buildUrl(PATH_PUBLIC_NO_MESSAGES_LATEST),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("school_id", schoolId),
                new BasicNameValuePair("public_no_message_sync_at", publicNoMessageSyncAt));
        return mApi.execute(request, new OfflineMessageParser());

    }

    public Group<Friend> getAllUserProfiles(String userId, String password, String userType,
            String deviceIdentifier, String schoolId, String groupId, String classId) {
        // Signs with userId in place of a user name, lowercased the same way. For userId U7, the
        // input starts u7_ followed by SHA-1 of password. only_new is fixed at "0" rather than
        // taken from a parameter. FriendListParser2, not FriendListParser, reads the reply.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userId.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(password, "sha-1") + "_" + "2" + "_" + deviceIdentifier + "_"
                + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_ALL_PROFILES),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("user_type", userType),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("school_id", schoolId),
                new BasicNameValuePair("grouop_id", groupId),
                new BasicNameValuePair("class_id", classId),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("only_new", "0")
                );
        return mApi.execute(request, new FriendListParser2());
    }

    public User loginForUxin(String deviceIdentifier, String account, String password,
            Context mContext) {
        long ts = System.currentTimeMillis();
        // The password is MD5-hashed by Md5Util before the SHA-1 step, so the signature covers
        // SHA-1(MD5(password)). The same MD5 string is posted as user_password. Example: account
        // Bob, device d1 and time 5 give bob_<sha1(md5(password))>_2_d1_5_ before the outer hash.
        String securitySign = DigestUtil.digest(account.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(Md5Util.md5(password), "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        // A new BasicAuthHttpClient with a null key handles this call instead of mApi, so the
        // constructor's authKey is not attached. createClient gets 15 here, compared with 30 in
        // registerPush and 5 in logout.
        BasicAuthHttpClient client = new BasicAuthHttpClient(
                BaseApiClient.createClient(15), null);
        HttpPost request = client.createPost(buildUrl(PATH_USER_LOGIN_UXIN),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("user_name", account),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("user_password", Md5Util.md5(password))
                );
        return client.execute(request, new UserParser());
    }

    public User modifyProfile(final String userName,
            final String pwd,
            final String deviceIdentifier,
            final String realName,
            final String nickName, final String verifyWhenFollow, final String sign,
            final String sex) {
        // Signed like the other user calls. All six profile fields are posted together in one
        // request, whatever the caller passes for each. UserParser returns a User parsed from the
        // reply.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(
                userName.toLowerCase(Locale.getDefault()) + "_"
                        + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                        + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_PROFILE_MODIFY),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("real_name", realName),
                new BasicNameValuePair("nick_name", nickName),
                new BasicNameValuePair("sign", sign),
                new BasicNameValuePair("verify_when_follow", verifyWhenFollow),
                new BasicNameValuePair("sex", sex));

        return mApi.execute(request, new UserParser());
    }

    /**
     * Posts to a fixed address of its own instead of going through buildUrl, so
     * AppConfig.secondaryHost does not affect it. platform is sent as "3", a separate field from
     * the device_type "2" used elsewhere. VersionParser builds the Version.
     */
    public Version checkVersion(String identifier) {
        final String url = "http://203.0.113.20:9100";
        HttpPost request = mApi.createPost(url, new BasicNameValuePair("identifier", identifier),
                new BasicNameValuePair("platform", "3"));
        Version version = mApi.execute(request, new VersionParser());
        return version;
    }

    public CodeMessage saveGroupToAddressBook(String userId,
                                              String groupId) {

        // Unsigned like deleteGroupFromAddressBook, with the same user_id and group_id fields. The
        // result comes from StatusParser.
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_SAVE_ADDRESS_BOOK),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("group_id", groupId));
        CodeMessage code = mApi.execute(request,
                new StatusParser());
        return code;
    }

    public CodeMessage joinGroup(String userId, String groupId,
            String memberIds) {

        // memberIds is sent as one string in member_ids. This method neither splits nor joins ids,
        // so the caller decides their format.
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_JOIN),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("group_id", groupId),
                new BasicNameValuePair("member_ids", memberIds));

        return mApi.execute(request, new StatusParser());
    }

    public CodeMessage confirmFriend(String userName, String pwd,
            final String deviceIdentifier, String friendId) {
        // Uses the standard user signature, then adds friend_id. StatusParser reports the outcome
        // as a CodeMessage.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_CONFIRM),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("friend_id", friendId));

        CodeMessage code = mApi.execute(request, new StatusParser());
        return code;
    }

    // 创建群
    public FriendGroup createGroupForUxin(String userName, String pwd,
            final String deviceIdentifier, String groupIds, String memberIds,
            String schoolId) {
        // Sends two id lists as separate strings: group_ids, and user_ids filled from memberIds.
        // school_id is also sent. FriendGroupParser reads the reply into one FriendGroup.
        // createGroup differs in that it posts member_ids only, to its own path.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_CREATE_UXIN),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("school_id", schoolId),
                new BasicNameValuePair("group_ids", groupIds),
                new BasicNameValuePair("user_ids", memberIds));

        return mApi.execute(request, new FriendGroupParser());
    }

    // 获取群列表(家长)
    public Group<FriendGroup> getGroupsForParent(Context context, String userName, String pwd,
            String deviceIdentifier, String onlyNew, String schoolId) {
        // Same fields as getJoinedGroups, including parent_name copied from userName and user_type
        // taken from the current user, but sent to the parent path. It also needs a current user
        // to exist for context.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_FOR_PARENT),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("parent_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("only_new", onlyNew),
                new BasicNameValuePair("user_type", UserProviderHelper.getCurrentUser(context)
                        .getType()), new BasicNameValuePair("school_id", schoolId));
        return mApi.execute(request, new FriendGroupListParser());
    }

    // 获取最新消息
    public Group<Group<ApplicationEntity>> getLatestSyncMessages(String p2pMessageSyncAt,
            String groupMessageSyncAt,
            String publicMessageSyncAt, String userId, String type) {
        // Unsigned: no time, security_sign or device fields, only the three sync markers, user_id
        // and type. FullMessageSyncParser returns a group of groups of ApplicationEntity.
        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_LATEST),
                new BasicNameValuePair("p2p_message_sync_at", p2pMessageSyncAt),
                new BasicNameValuePair("group_message_sync_at", groupMessageSyncAt),
                new BasicNameValuePair("public_message_sync_at", publicMessageSyncAt),
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("type", type)
                );
        return mApi.execute(request, new FullMessageSyncParser());
    }

    // 检查账户是否已经存在关联
    public User hasRelationAccount(String mobile) {
        // Uses a key-less client from createClient(15), as loginForUxin does, and posts only the
        // mobile number. UserParser returns a User built from the reply.
        BasicAuthHttpClient client = new BasicAuthHttpClient(
                BaseApiClient.createClient(15), null);
        HttpPost request = client.createPost(buildUrl(PATH_RELATION_CHECK),
                new BasicNameValuePair("mobile", mobile));
        return client.execute(request, new UserParser());
    }

    public CodeMessage registerPush(String appIdentifier, String deviceIdentifier) {
        long ts = System.currentTimeMillis();
        // Signed without any user credentials: the input is app identifier, "_", device
        // identifier, "_", time, "_", hashed once with SHA-1. With app a1, device d1 and time 7
        // that is a1_d1_7_. Neither value is lowercased, unlike the user-signed calls.
        String securitySign = DigestUtil.digest(appIdentifier + "_" + deviceIdentifier + "_" + ts + "_", "sha-1");
        BasicAuthHttpClient client = new BasicAuthHttpClient(
                BaseApiClient.createClient(30),
                null);
        HttpPost request = client.createPost(buildUrl(PATH_PUSH_REGISTER_A),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("app_identifier", appIdentifier),
                new BasicNameValuePair("device_identifier", deviceIdentifier)
                );
        // DeviceCodeParser, not StatusParser, reads this reply, although the result is still typed
        // as CodeMessage.
        return client.execute(request, new DeviceCodeParser());
    }

    public CodeMessage logout(String userName, String pwd,
            String deviceIdentifier) {

        // Signed with the user's password like the other user calls, but sent on its own key-less
        // client from createClient(5) instead of mApi.
        long ts = System.currentTimeMillis();
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        BasicAuthHttpClient client = new BasicAuthHttpClient(
                BaseApiClient.createClient(5), null);
        HttpPost request = client.createPost(buildUrl(PATH_USER_LOGOUT),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier)
                );
        return client
                .execute(request, new StatusParser());
    }

    public CodeMessage deleteFriend(String userName, String pwd,
            String deviceIdentifier, String friendId) {

        // Standard user signature plus friend_id. It mirrors addFriend and confirmFriend, but
        // posts to the delete path.
        long ts = System.currentTimeMillis();
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_DELETE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                        new BasicNameValuePair("device_identifier", deviceIdentifier),
                        new BasicNameValuePair("friend_id", friendId)
                        );
        return mApi.execute(request,
                        new StatusParser());
    }

    // 获取群列表(老师)
    public Group<FriendGroup> getGroupsForTeacher(Context context, String userName, String pwd,
            String deviceIdentifier, String onlyNew, String schoolId) {
        // Same request as getGroupsForParent except that parent_name is not sent. user_type still
        // comes from the current user for context, so that user must exist.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(
                userName.toLowerCase(Locale.getDefault()) + "_"
                        + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                        + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_FOR_TEACHER),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("only_new", onlyNew),
                new BasicNameValuePair("user_type", UserProviderHelper.getCurrentUser(context)
                        .getType()),
                new BasicNameValuePair("school_id", schoolId));

        return mApi.execute(request, new FriendGroupListParser());
    }

    // 获取单聊信息
    public Group<Message> getLatestP2PMessages(String p2pMessagesSyncAt,
            String userName, String pwd,
            String deviceIdentifier, String message_type) {
        // Signed like the other user calls. message_type and the p2p sync marker are forwarded
        // unchanged. ChatMessageParser turns the reply into Message items.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1")
                + "_" + "2" + "_"
                + deviceIdentifier + "_"
                + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_P2P_LATEST),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("message_type", message_type),
                        new BasicNameValuePair("p2p_message_sync_at", p2pMessagesSyncAt),
                        new BasicNameValuePair("device_identifier", deviceIdentifier)
                        );
        return mApi
                .execute(request, new ChatMessageParser());
    }

    // 退出群
    public CodeMessage quitGroup(String groupId, String userId) {
        // The parameters arrive as groupId first and then userId, the reverse of the order in the
        // request body. Swapping them at a call site sends the ids under the wrong fields.
        // deleteGroup takes them in the same order.
        long ts = System.currentTimeMillis();
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_QUIT),
                 new BasicNameValuePair("user_id", userId),
                         new BasicNameValuePair("group_id", groupId)
                         );
        return mApi.execute(request,
                         new StatusParser());
    }

    // 获取好友详情
    public Friend getUserProfile(String userName, String pwd,
            String deviceIdentifier, String account) {
        // Posts the account being looked up as friend_id to the user profile path, with a full
        // signature. getFriendProfile builds an identical request. getUserProfileBrief uses the
        // same path without a signature and reads the reply with UserParser instead of
        // FriendParser.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_PROFILE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                        new BasicNameValuePair("friend_id", account)
                        );
        return mApi.execute(request, new FriendParser());
    }

    public Group<XiTongTuiJian> getLatestPublicMessages(String publicMessagesSyncAt,
            String userName, String pwd, String deviceIdentifier,
            String message_type) {
        // Sends the userName parameter under the field name user_id, together with only the public
        // sync marker, and no signature. PushMessageListParser returns XiTongTuiJian items.
        long ts = System.currentTimeMillis();
        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_PUBLIC_LATEST),
                new BasicNameValuePair("user_id", userName),
                        new BasicNameValuePair("public_message_sync_at", publicMessagesSyncAt)
                        );
        return mApi.execute(request, new PushMessageListParser());
    }

    // 获取用户基本信息
    public User getUserProfileBrief(String account, String pwd,
            String deviceIdentifier) {
        // Carries time, device_type and device_identifier but no security_sign. user_name here is
        // the account being looked up.
        long ts = System.currentTimeMillis();
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_PROFILE),
                new BasicNameValuePair("user_name", account),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("device_type", "2"),
                        new BasicNameValuePair("device_identifier", deviceIdentifier)
                        );
        return mApi.execute(request, new UserParser());
    }

    public CodeMessage deleteGroup(String groupId, String userId) {
        long ts = System.currentTimeMillis();
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_DELETE),
                 new BasicNameValuePair("user_id", userId),
                         new BasicNameValuePair("group_id", groupId)
                         );
        return mApi.execute(request,
                         new StatusParser());
    }

    // 获取群列表
    public Group<FriendGroup> getAllGroupProfile(String userName, String pwd,
            String deviceIdentifier, String onlyNew) {
        // Standard user signature plus only_new. FriendGroupsProfileParser, not
        // FriendGroupListParser, reads this reply, so its format is handled apart from the joined,
        // parent and teacher group lists.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_ALL_PROFILE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                        new BasicNameValuePair("device_identifier", deviceIdentifier),
                        new BasicNameValuePair("only_new", onlyNew)
                        );
        return mApi.execute(request, new FriendGroupsProfileParser());
    }

    public Group<XiTongTuiJian> getLatestGroupMessages(String groupMessagesSyncAt, String userName, String pwd, String deviceIdentifier, String message_type) {
        // Sends the same fields to the same path as getGroupMessagesByType. The two differ only in
        // their parser: this one yields XiTongTuiJian items through PushMessageListParser.
        long ts = System.currentTimeMillis();

        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1")
                + "_" + "2" + "_"
                + deviceIdentifier + "_"
                + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_GROUP_LATEST),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("message_type", message_type),
                        new BasicNameValuePair("group_message_sync_at", groupMessagesSyncAt),
                        new BasicNameValuePair("device_identifier", deviceIdentifier)
                        );
        return mApi.execute(request, new PushMessageListParser());
    }

    public User login(String deviceIdentifier, String userName, String pwd) {
        long ts = System.currentTimeMillis();
        // Like register and loginForUxin, the password is MD5-hashed first, so the signature
        // covers SHA-1(MD5(pwd)) and user_password carries the MD5 string. Most other user calls
        // hash pwd as passed, without this MD5 step. This call goes through mApi, whereas
        // loginForUxin builds a key-less client.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(Md5Util.md5(pwd), "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_LOGIN),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("user_password", Md5Util.md5(pwd))
                );
        return mApi.execute(request, new UserParser());
    }

    public CodeMessage registerDeviceToken(String userName, String pwd,
            String deviceIdentifier, String deviceToken) {
        long ts = System.currentTimeMillis();

        // Binds device_token to the signed user through mApi. registerPush posts app_identifier to
        // the same path value without user fields.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_PUSH_REGISTER_B),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("device_token", deviceToken)
                );
        return mApi.execute(request, new StatusParser());
    }

    public Group<Message> getGroupMessagesByType(String groupMessagesSyncAt, String userName, String pwd,
            String deviceIdentifier, String message_type) {
        long ts = System.currentTimeMillis();

        // Builds the same request as getLatestGroupMessages. ChatMessageParser returns Message
        // items instead of XiTongTuiJian.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1")
                + "_" + "2" + "_"
                + deviceIdentifier + "_"
                + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_MESSAGE_GROUP_LATEST),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("message_type", message_type),
                        new BasicNameValuePair("group_message_sync_at", groupMessagesSyncAt),
                        new BasicNameValuePair("device_identifier", deviceIdentifier)
                        );
        return mApi.execute(request, new ChatMessageParser());
    }

    public StudentInfo queryStudentInfo(String url, String parentName)
            throws JSONException {
        // Issues a GET, not a POST, with the whole query serialized as JSON in a single data
        // parameter. For parentName p1 it sends
        // data={"parentAccount":"p1","queryType":"detailByParent"}. JSONObject.put declares
        // JSONException, which passes to the caller. StudentInfoParser builds the StudentInfo.
        String loginUrl = url + PATH_STUDENT_QUERY;
        JSONObject obj = new JSONObject();
        obj.put("parentAccount", parentName);
        obj.put("queryType", "detailByParent");
        Logger.logInfo("url: " + loginUrl);
        HttpGet request = mApi.createGet(loginUrl, 
                new BasicNameValuePair("data", obj.toString()));
        return mApi.execute(request,
                new StudentInfoParser());
    }

    public CodeMessage matchAddressBook(String userName, String pwd,
            String deviceIdentifier, String addressBook) {

        long ts = System.currentTimeMillis();
        // Standard user signature. The whole address book travels as one string in address_book
        // and is not encoded or split here. StatusParser returns only a CodeMessage.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_ADDRESS_BOOK_MATCH),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("address_book", addressBook));

        return mApi.execute(request,
                        new StatusParser());
    }

    public CodeMessage addFriend(String userName, String pwd,
            String deviceIdentifier, String verifyMessage, String friendId
            ) {
        long ts = System.currentTimeMillis();
        // Standard user signature, then verify_message and friend_id are posted with the rest.
        // Field order in the body differs from the other calls, but the fields are sent as named
        // pairs.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_ADD),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("verify_message", verifyMessage),
                new BasicNameValuePair("friend_id", friendId));

        return mApi.execute(request,
                        new StatusParser());
    }

    public CodeMessage setFriendAlias(String userName, String pwd,
                String deviceIdentifier, String friendId, String alias) {
        long ts = System.currentTimeMillis();
        // Standard user signature, plus friend_id and the alias to store for it. StatusParser
        // reports the result.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_ALIAS),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("alias", alias),
                new BasicNameValuePair("friend_id", friendId));

        return mApi.execute(request,
                        new StatusParser());
    }

    public User register(String deviceIdentifier, String userName, String pwd, String mobile) {
        long ts = System.currentTimeMillis();
        // Signs over SHA-1(MD5(pwd)), as login does, and sends the mobile number along with the
        // MD5 password. UserParser returns a User parsed from the reply.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(Md5Util.md5(pwd), "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_REGISTER), new BasicNameValuePair(
                "device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("user_password", Md5Util.md5(pwd))
                );
        return mApi.execute(request, new UserParser());
    }

    public CodeMessage renameGroup(String userName, String pwd,
                String deviceIdentifier, String groupId, String groupName) {
        long ts = System.currentTimeMillis();
        // Standard user signature, then group_id and the new group_name. StatusParser reports the
        // result as a CodeMessage.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_RENAME),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("group_id", groupId),
                new BasicNameValuePair("group_name", groupName)
                );

        return mApi.execute(request,
                        new StatusParser());
    }

    public Group<ApplicationEntity> getAllContacts(String userName, String pwd,
            String deviceIdentifier, String onlyNew) {
        long ts = System.currentTimeMillis();

        // Standard user signature plus only_new. NormalFriendsGroupParser yields ApplicationEntity
        // items, not Friend, for this addressbook path.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_CONTACTS_ALL),
            new BasicNameValuePair("user_name", userName),
            new BasicNameValuePair("time", ts + ""),
            new BasicNameValuePair("security_sign", securitySign),
            new BasicNameValuePair("device_type", "2"),
            new BasicNameValuePair("device_identifier", deviceIdentifier),
            new BasicNameValuePair("only_new", onlyNew)
            );

        return mApi.execute(request, new NormalFriendsGroupParser());
    }

    public FriendGroup createGroup(String userName, String pwd,
            String deviceIdentifier, String memberIds, String schoolId) {
        long ts = System.currentTimeMillis();

        // Posts member_ids and school_id with the standard user signature. FriendGroupParser,
        // which createGroupForUxin also uses, returns one FriendGroup.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_CREATE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("school_id", schoolId),
                new BasicNameValuePair("member_ids", memberIds)
                );
        return mApi.execute(request, new FriendGroupParser());
    }

    public Group<Friend> searchFriends(String userName, String pwd,
            String deviceIdentifier, String key) {
        long ts = System.currentTimeMillis();

        // The search text goes out as keywords. Results are read by FriendListParser, shared with
        // getFriendList.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_FRIEND_SEARCH),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("keywords", key)
                );
        return mApi.execute(request, new FriendListParser());
    }

    public CodeMessage changePassword(String userName, String pwd,
            String deviceIdentifier, String oldPwd, String newPwd
            ) {
        long ts = System.currentTimeMillis();
        // The old and new passwords are each MD5-hashed before sending, while the signature
        // applies SHA-1 to pwd as passed. pwd and oldPwd are therefore hashed differently within
        // the same request.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");

        HttpPost request = mApi.createPost(buildUrl(PATH_PASSWORD_CHANGE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("old_password", Md5Util.md5(oldPwd)),
                new BasicNameValuePair("new_password", Md5Util.md5(newPwd))
                );

        return mApi.execute(request,
                        new StatusParser());
    }

    public Friend getFriendProfile(String userName, String pwd,
            String deviceIdentifier, String account) {
        long ts = System.currentTimeMillis();

        // Builds the same request as getUserProfile, with the account sent as friend_id, and
        // parses the reply with FriendParser.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_USER_PROFILE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                        new BasicNameValuePair("friend_id", account)
                        );
        return mApi.execute(request, new FriendParser());
    }

    public Friend getOtherUserProfileSimple(String userName, String pwd,
            String deviceIdentifier, String account) {
        // Delegates to getOtherUserProfile with an empty studentRealName, so the student_real_name
        // field is still sent but carries no text.
        return getOtherUserProfile(userName, pwd, deviceIdentifier, account,
                "");
    }

    public FriendGroup getGroupProfile(String userName, String pwd,
            String deviceIdentifier, String account, String schoolId) {
        long ts = System.currentTimeMillis();

        // The parameter named account is sent as group_id to the group profile path, together with
        // school_id. FriendGroupDetailParser returns one FriendGroup.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_GROUP_PROFILE_UXIN), new BasicNameValuePair(
                "user_name", userName), new BasicNameValuePair("time", ts
                + ""),
                          new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("school_id", schoolId),
                        new BasicNameValuePair("group_id", account)
                        );
        return mApi.execute(request,
                        new FriendGroupDetailParser());
    }

    public Friend getOtherUserProfile(String userName, String pwd,
            String deviceIdentifier, String account, String studentRealName) {
        long ts = System.currentTimeMillis();

        // The account goes out as other_user_id rather than friend_id, and studentRealName as
        // student_real_name. FriendParser builds the Friend from the reply.
        String securitySign = DigestUtil.digest(userName.toLowerCase(Locale.getDefault()) + "_"
                + DigestUtil.digest(pwd, "sha-1") + "_" + "2" + "_"
                + deviceIdentifier + "_" + ts + "_", "sha-1");
        HttpPost request = mApi.createPost(buildUrl(PATH_OTHER_USER_PROFILE),
                new BasicNameValuePair("user_name", userName),
                new BasicNameValuePair("time", ts + ""),
                new BasicNameValuePair("security_sign", securitySign),
                new BasicNameValuePair("device_type", "2"),
                new BasicNameValuePair("device_identifier", deviceIdentifier),
                new BasicNameValuePair("student_real_name", studentRealName),
                        new BasicNameValuePair("other_user_id", account)
                        );
        return mApi.execute(request, new FriendParser());
    }
}
