package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.text.TextUtils;

import com.renlavik.cloudattendance.config.StorageConfig;
import com.renlavik.cloudattendance.entity.User;

/**
 * Used for configury application constants across the project.
 */
public final class AppConfig {
    /**
     * This is a compile-time constant inlined into every user, so changing it needs those classes
     * rebuilt.
     */
    public static final boolean DEBUG = true;

    /**
     * On, sign-in points the hosts at the test servers; off, at the chosen domain.
     */
    public static final boolean LOGGING_ENABLED = false;

    /** Version of the user database: UserDatabaseHelper migrates up to 34. */
    public static final int APP_VERSION_CODE = 34;

    /** API host (port 80 for the API, 8080 for publish), set from the signed-in domain. */
    public static String secondaryHost = "";

    /** Push WebSocket host (the domain's lp_url). */
    public static String primaryHost = "";

    /** Storage root under which downloaded resources are kept (FileUtils). */
    public static String baseUrl = StorageConfig.rootPath;

    /** User types: one for group members who are parents, two for parents, three for teachers. */
    private static final String TYPE_ONE = "1";
    private static final String TYPE_TWO = "2";
    private static final String TYPE_THREE = "3";

    /** 24-char 3DES key of the user id sent to the school-number pages. */
    private static final String USER_ID_KEY = "USERID_3DES_KEY_PLACEHOLD";

    private static AppConfig instance;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getSecondaryEndpoint() {
        return secondaryHost + ":" + "80";
    }

    public String getTypeOne() {
        return TYPE_ONE;
    }

    public String getTypeTwo() {
        return TYPE_TWO;
    }

    public String getTypeThree() {
        return TYPE_THREE;
    }

    public String getTeacherType() {
        return TYPE_THREE;
    }

    /**
     * A manager post is a signed-in user who holds a post.
     */
    public boolean isManagerPost(Context context) {
        User user = UserProviderHelper.getCurrentUser(context);
        return user != null && !TextUtils.isEmpty(user.getPost());
    }

    /**
     * 3DES-encrypts the value (Base64 text).
     */
    public String encrypt(String data) {
        CipherHelper helper = new CipherHelper(1, data);
        helper.setKey(USER_ID_KEY);
        return helper.getResult();
    }
}
