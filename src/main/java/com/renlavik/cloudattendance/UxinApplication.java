/*
 * Extends BaseApp to log heap limits on start-up and to hold a process-wide cache map reached
 * through getCacheMap. A private check clears stored user ids when a signed-in user with a saved
 * area name has a domain whose hasNull() returns true.
 */
package com.renlavik.cloudattendance;

import android.app.ActivityManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.valrivel.common.BaseApp;
import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.entity.User;
import com.renlavik.cloudattendance.api2.ApiService;
import com.renlavik.cloudattendance.util.Logger;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;
import com.renlavik.cloudattendance.util.UserProviderHelper;

import java.security.Security;
import java.util.Map;

/**
 * The static initializer sets JVM-wide DNS cache lifetimes of 86400 s (24*60*60) for
 * successful lookups and 0 s for failed lookups, once, when the class loads. A failed lookup is
 * therefore not cached.
 */
public class UxinApplication extends BaseApp {
    private static final String appTag = "MacyAndLarry";
    private ApiService helper;
    private String pendingArea;

    //用于缓存数据
    private static  Map<String,Object> cacheMap = new ArrayMap<>();

    /**
     * Returns the static map itself, not a copy, so every caller shares and can change the same
     * entries for the life of the process.
     */
    public Map<String, Object> getCacheMap() {
        return cacheMap;
    }

    // 已登录用户的域名信息不完整时，清除登录信息以便重新登录
    private void checkDomainAndRelogin() {
        User user = UserProviderHelper.getCurrentUser(this);
        String domainName = SharedPrefsHelper.getString(getContext(), "area_name");
        // Nothing happens when no user is signed in, the area_name preference is empty, or the
        // user's domain is null.
        if (user!=null && !TextUtils.isEmpty(domainName)) {
            Domain domain = user.getDomain();
            if (domain!=null && domain.hasNull()) {
                Logger.logInfo("对应业务升级，部分域名缺失，重新登录");
                UserProviderHelper.clearUserIds(getContext());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); //可用单个应用申请的堆内存大小
        long vmMemorySize = Runtime.getRuntime().maxMemory();  //虚拟机最大堆内存大小
        Logger.logInfo("当前应用可用堆大小为："+am.getMemoryClass() +"M");
        // Integer division truncates: a maxMemory of 201326592 bytes logs 192, and 200000000 bytes
        // logs 190.
        Logger.logInfo("当前应用可用内存大小为："+vmMemorySize/(1024*1024)+"M");

    }

    static {
        //缓存正向（域名->IP）查询得到的可用ip地址，单位是秒，本选择24小时；
        Security.setProperty("networkaddress.cache.ttl",String.valueOf(24*60*60));
        //负向查询不做缓存，单位是秒。
        Security.setProperty("networkaddress.cache.negative.ttl",String.valueOf(0));
    }
}
