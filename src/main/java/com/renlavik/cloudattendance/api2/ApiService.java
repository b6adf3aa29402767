package com.renlavik.cloudattendance.api2;

import android.content.Context;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.CodeMessage;
import com.renlavik.cloudattendance.entity.Friend;
import com.renlavik.cloudattendance.entity.FriendGroup;
import com.renlavik.cloudattendance.entity.Group;
import com.renlavik.cloudattendance.entity.Message;
import com.renlavik.cloudattendance.entity.SnSendmessagelog;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.entity.Version;
import com.renlavik.cloudattendance.entity.XiTongTuiJian;
import com.renlavik.cloudattendance.e.AppException;
import com.renlavik.cloudattendance.e.ServerException;
import com.renlavik.cloudattendance.util.AppConfig;

import java.io.IOException;

public class ApiService {
	
	/**
	 * DEFAULT_PORT and FALLBACK_PORT hold the same value.
	 */
	public final static String DEFAULT_PORT = "80";
	public final static String FALLBACK_PORT = "80";

	
	/**
	 * Both URLs read AppConfig.secondaryHost once, when the class loads. A later change to that
	 * field is not seen here.
	 */
	public static final String BASE_URL = AppConfig.secondaryHost;
	public static final String SERVER_URL = AppConfig.secondaryHost;
	
	private static ApiService instance = null;

    private ApiClient client;

    private ApiService(Context context) {
        client = new ApiClient(AppConfig.secondaryHost, context.getPackageName());
    }

    public static synchronized ApiService getInstance(Context context) {
        if (instance == null) {
            instance = new ApiService(context.getApplicationContext());
        }
        return instance;
    }

    public FriendGroup fetchFriendGroup(String userName, String pwd, String deviceIdentifier, String groupId,
            String schoolId) throws ServerException {
        return client.getGroupProfile(userName, pwd, deviceIdentifier, groupId, schoolId);
    }

    public Friend fetchFriend(String userName, String pwd, String deviceIdentifier, String friendId)
            throws ServerException {
        return client.getFriendProfile(userName, pwd, deviceIdentifier, friendId);
    }

    public Friend getFriendInfo(String userName, String pwd, String deviceIdentifier, String userId)
            throws ServerException {
        return client.getUserProfile(userName, pwd, deviceIdentifier, userId);
    }

    public Group<XiTongTuiJian> fetchSystemMessages(String publicMessageSyncAt, String userId, String pwd,
            String deviceIdentifier, String messageType) throws ServerException {
        return client.getLatestPublicMessages(publicMessageSyncAt, userId, pwd, deviceIdentifier, messageType);
    }

    public Group<SnSendmessagelog> fetchSendLogs(String schoolNoSyncAt, String userId, String schoolId,
            String pwd, String deviceIdentifier, String messageType) throws ServerException {
        return client.getLatestPublicNoMessages(schoolNoSyncAt, userId, schoolId, pwd, deviceIdentifier, messageType);
    }

    public Group<Message> fetchMessages(String groupMessageSyncAt, String userName, String pwd,
            String deviceIdentifier, String messageType) throws ServerException {
        return client.getGroupMessagesByType(groupMessageSyncAt, userName, pwd, deviceIdentifier, messageType);
    }

    public Group<Message> fetchMessagesAlt(String p2pMessageSyncAt, String userName, String pwd,
            String deviceIdentifier, String messageType) throws ServerException {
        return client.getLatestP2PMessages(p2pMessageSyncAt, userName, pwd, deviceIdentifier, messageType);
    }
}
