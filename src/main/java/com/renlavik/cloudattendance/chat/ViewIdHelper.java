/*
 * Builds per-item keys by appending the given id to the decimal resource id of the new-message
 * switch or the save switch view; if an exception is thrown, the key is the empty string.
 */
package com.renlavik.cloudattendance.chat;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.api.ApiRequestHelper;

public class ViewIdHelper extends ApiRequestHelper {
    public static String getNewMsgSwitchId(String id) {
        String str = "";
        try {
            str = String.valueOf(R.id.switch_new_msg) + id;
        } catch (Exception e) {
        }
        return str;
    }

    public static String getSaveSwitchId(String id) {
        String str = "";
        try {
            str = String.valueOf(R.id.switch_save) + id;
        } catch (Exception e) {
        }
        return str;
    }
}
