/*
 * Static wrappers around one private SharedPreferences file. Each write opens an editor and
 * commits synchronously, returning whether the commit succeeded. Each read passes a default, and
 * the short overloads default to -1, "" or false. Arbitrary objects are stored under a string key
 * as Base64 text of their Java serialization, and getObject reverses this.
 */
package com.renlavik.cloudattendance.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressLint("InlinedApi")
public class SharedPrefsHelper {

    private static SharedPreferences.Editor getEditor(Context c) {
        return getPrefs(c).edit();
    }

    /**
     * Any failure while decoding or deserializing is swallowed and yields null. The stored class
     * must still be loadable for readObject to succeed.
     */
    public static Object getObject(Context c, String key) {
        // 反序列化对象
        Object object = null;
        try {
            byte[] byteArray = Base64.decode(getString(c, key, null), Base64.DEFAULT);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    byteArray);
            ObjectInputStream objectInput;
            objectInput = new ObjectInputStream(inputStream);
            object = objectInput.readObject();
            objectInput.close();
        } catch (Exception e) {

        }

        return object;
    }

    public static boolean putFloat(Context c, String key, float value) {
        final SharedPreferences.Editor edit = getPrefs(c).edit();
        edit.putFloat(key, value);
        // commit writes to disk before returning and reports success; the other put methods follow
        // the same pattern through getEditor.
        return edit.commit();

    }

    public static boolean putInt(Context c, String key, int value) {
        final SharedPreferences.Editor edit = getEditor(c);
        edit.putInt(key, value);
        return edit.commit();
    }

    public static boolean putLong(Context c, String key, long value) {
        final SharedPreferences.Editor edit = getEditor(c);
        edit.putLong(key, value);
        return edit.commit();
    }

    /**
     * 将Object存储到SharedPrefernce中
     */
    public static boolean putObject(Context c, String key, Object object) {
        // The object and everything it references must be Serializable; otherwise writeObject
        // throws an IOException, which is logged and makes this method return false.
        boolean writeFlag = false;
        try {
            // 序列化
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            out.writeObject(object);
            byte[] objectVal = null;

            // Base64 turns the binary stream into text that putString can store; getObject decodes
            // it with the same DEFAULT flag.
            objectVal = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
            putString(c, key, new String(objectVal));

            out.close();
            // writeFlag records only that serialization finished; the boolean returned by
            // putString does not feed into it.
            writeFlag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writeFlag;
    }

    public static boolean putString(Context c, String key, String value) {
        final SharedPreferences.Editor edit = getEditor(c);
        edit.putString(key, value);
        return edit.commit();
    }

    public static boolean putBoolean(Context c, String key, boolean value) {
        final SharedPreferences.Editor edit = getEditor(c);
        edit.putBoolean(key, value);
        return edit.commit();
    }

    public static float getFloat(Context c, String key, float def) {
        return getPrefs(c).getFloat(key, def);
    }

    public static int getInt(Context c, String key, int def) {
        return getPrefs(c).getInt(key, def);
    }

    public static long getLong(Context c, String key, long def) {
        return getPrefs(c).getLong(key, def);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InlinedApi")
    private static SharedPreferences getPrefs(Context c) {
        // Every method shares this one file. MODE_MULTI_PROCESS is deprecated, hence the
        // suppressed warning, and asks for the file to be reloaded when another process has
        // changed it.
        return c.getSharedPreferences("unxin",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context c, String key) {
        // Missing keys read as "" here, whereas the three-argument form returns whatever default
        // it is given, such as the null used by getObject.
        return getString(c, key, "");
    }

    public static String getString(Context c, String key, String def) {
        return getPrefs(c).getString(key, def);
    }

    public static boolean getBoolean(Context c, String key, boolean def) {
        return getPrefs(c).getBoolean(key, def);
    }

    public static int getInt(Context c, String key) {
        // -1 doubles as the "not set" marker for the numeric getters, so a stored -1 cannot be
        // told apart from a missing key.
        return getInt(c, key, -1);
    }

    public static long getLong(Context c, String key) {
        return getLong(c, key, -1l);
    }

    public static float getFloat(Context c, String key) {
        return getFloat(c, key, -1f);
    }

    public static boolean getBoolean(Context c, String key) {
        return getBoolean(c, key, false);
    }
}
