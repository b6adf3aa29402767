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

    private ApiService api_placeholder_guard_unused_never = null;
}
