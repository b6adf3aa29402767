/*
 * Builds request URLs for the app's web pages from the stored current user. buildUrl picks a base
 * (the user's domain pat or gl URL, or the fixed patServerUrl) and a path by request type, and for
 * types 1 to 4 appends query values produced by buildEncryptedParam. That method serializes user
 * or class data as JSON or key=value text, then encrypts it under one of two keys and URL-encodes
 * it through encryptData. Types 5 and 6 send the user id and type in plain text. Each user lookup
 * here queries UserProviderHelper again.
 */
package com.renlavik.cloudattendance.util;

import android.content.Context;
import android.text.TextUtils;

import com.renlavik.cloudattendance.entity.ClassItem;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUrlBuilder {

    /**
     * Key passed to CipherHelper for types 1, 4 and 4096.
     */
    private final static String primaryKey = "PRIMARY_3DES_KEY_PLACEHOLDER";
    /**
     * Key used only for types 2 and 3.
     */
    private final static String secondaryKey = "SECONDARY_3DES_KEY_PLACEHOLDER";

    /**
     * 构建url
     *
     * @param context
     * @param requestType 请求类型
     * @param param       参数
     * @return 返回url
     */
    public static String buildUrl(Context context, int requestType, Object param) {

        // Request types not handled by the switch return this empty string.
        String requestUrl = "";
        User currentUser = UserProviderHelper.getCurrentUser(context);
        // A stored user with a domain is required here, because both results are dereferenced
        // directly. This is a second provider query for the same user.
        Domain domain = UserProviderHelper.getCurrentUser(context).getDomain();

        switch (requestType) {
            // Type 1 sends two encrypted values: role comes from type 4096 (teacher or parent),
            // and data is the class list passed in param.
            case 1:
                requestUrl = domain.getPat_url()
                        + PathConstants.phonePlatIndexPath + "?role="
                        + buildEncryptedParam(context, 4096, null) + "&data="
                        + buildEncryptedParam(context, 1, param);

                break;
            // Same URL shape as type 1, but data holds the user's mobile number and stored student
            // id. param is forwarded, though case 4 below never reads it.
            case 4:

                requestUrl = domain.getPat_url()
                        + PathConstants.phonePlatIndexPath + "?role="
                        + buildEncryptedParam(context, 4096, null) + "&data="
                        + buildEncryptedParam(context, 4, param);

                break;
            // Types 2 and 3 use the domain's gl URL with a single data value. buildEncryptedParam
            // yields null for them when there is no user or register name, and that result goes
            // through DateUtil.nullToEmpty before being appended.
            case 2:
                requestUrl = domain.getGl_url()
                        + PathConstants.pkglPath + "?data="
                        + DateUtil.nullToEmpty(buildEncryptedParam(context, requestType, null));
                break;
            case 3:
                requestUrl = domain.getGl_url()
                        + PathConstants.cjglPath + "?data="
                        + DateUtil.nullToEmpty(buildEncryptedParam(context, requestType, null));
                break;
            // Types 5 and 6 send userid and roleid unencrypted and unescaped. For user id 42 and
            // type 3 this gives the server base plus "/JobSearch/Index?userid=42&roleid=3".
            case 5:
                requestUrl = HostConstants.patServerUrl
                        + PathConstants.jobSearchPath + "?userid="
                        + currentUser.getUserId() + "&roleid="
                        + currentUser.getType();
                break;
            case 6:
                requestUrl = HostConstants.patServerUrl
                        + PathConstants.pollListPath + "?userid="
                        + currentUser.getUserId() + "&roleid="
                        + currentUser.getType();
                break;
        }

        return requestUrl;
    }

    /**
     * 加密字符串
     */
    public static String encryptData(String data, String key) {
        String result = null;

        // CipherHelper is constructed with 1 and the plain text, and the key is set before
        // getResult is read.
        CipherHelper encryptor = new CipherHelper(1, data);
        encryptor.setKey(key);
        String encryptedData = encryptor.getResult();
        Logger.logInfo(" old data: " + data);
        Logger.logInfo("3des data: " + encryptedData);

        try {
            // URL encoding escapes any characters in the cipher text that would otherwise change
            // meaning in a query string. If UTF-8 were reported unsupported, the unencoded cipher
            // text is returned instead.
            result = URLEncoder.encode(encryptedData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = encryptedData;
        }

        Logger.logInfo("urf8 encode: " + result);

        return result;
    }

    /**
     * 构建加密参数
     */
    public static String buildEncryptedParam(Context context, int requestType, Object param) {

        String jsonString = "";
        // Returned unchanged for any request type not handled below.
        String encryptedData = "";

        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONObject json;

        switch (requestType) {
            // 班级列表
            case 1:
                if (param != null) {

                    // param must be a List of ClassItem; anything else fails with
                    // ClassCastException, which the JSONException catch does not handle.
                    List<ClassItem> classList = (List<ClassItem>) param;

                    // For two classes the text becomes
                    // {"ClassList":[{"SchoolId":..,"GradeId":..,"ClassId":..},{...}]}. With a null
                    // param, the empty jsonString is encrypted instead.
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();

                    try {
                        for (ClassItem classItem : classList) {
                            json = new JSONObject();
                            json.put("SchoolId", classItem.getSchoolId());
                            json.put("GradeId", classItem.getGradeId());
                            json.put("ClassId", classItem.getClassId());
                            jsonArray.put(json);
                        }

                        jsonObject.put("ClassList", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonString = jsonObject.toString();

                }

                encryptedData = encryptData(jsonString, primaryKey);
                break;
            // 手机号及学生编号
            case 4:

                String mobile = UserProviderHelper.getCurrentUser(context)
                        .getMobile();

                jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobileNumber", mobile);

                    // stuCode is added only when the stored "student_id" preference is non-empty.
                    // The two-argument getString defaults to "", so an absent key also leaves
                    // stuCode out.
                    if (!TextUtils
                            .isEmpty(SharedPrefsHelper
                                    .getString(
                                            context,
                                            "student_id"))) {
                        jsonObject.put(
                                "stuCode",
                                SharedPrefsHelper.getString(context,
                                        "student_id"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonString = jsonObject.toString();
                encryptedData = encryptData(jsonString, primaryKey);

                break;
            // 角色
            case 4096:
                // "tea" is chosen when the user's type equals AppConfig's type three, and "par"
                // otherwise; only that short word is encrypted.
                String role = "par";
                if (UserProviderHelper.getCurrentUser(context).getType()
                        .equals(AppConfig.getInstance().getTypeThree())) {
                    role = "tea";
                }

                encryptedData = encryptData(role, primaryKey);
                break;
            // 用户名、用户类型、时间戳及手机号
            case 2:
            case 3:
                User currentUser = UserProviderHelper.getCurrentUser(context);

                // Without a user or a register name these types return null rather than an empty
                // string.
                if (currentUser != null && currentUser.getRegisterName() != null) {
                    String encryptString = "userName="
                            + currentUser.getRegisterName();

                    // userType is 1 for the same user type that maps to "tea" in case 4096, and 2
                    // for all other types.
                    if (UserProviderHelper.getCurrentUser(context).getType()
                            .equals(AppConfig.getInstance().getTypeThree())) {
                        encryptString = encryptString + "&userType" + "=" + "1";
                    } else {
                        encryptString = encryptString + "&userType" + "=" + "2";
                    }

                    // The millisecond timestamp changes the plain text on every call. For register
                    // name "li", type three, time 1000 and mobile "555", the text is
                    // "userName=li&userType=1&timestamp=1000&mobile=555".
                    String timeString = Long.toString(System
                            .currentTimeMillis());

                    encryptString = encryptString + "&timestamp=" + timeString;
                    encryptString = encryptString + "&mobile="
                            + currentUser.getMobile();

                    // These two types use the second key, unlike every other case in this switch.
                    encryptedData = encryptData(encryptString, secondaryKey);
                } else {
                    encryptedData = null;
                }
                break;
        }

        return encryptedData;
    }

}
