/*
 * Mutable holder for the parts of one notification: icons, title, content, intent, target activity
 * and ids.
 */
package com.renlavik.cloudattendance.entity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class NotifyItem {
    public int checkedId;
    public String sessionId;
    public Intent localIntent;
    public int smailIcon;
    public Class<? extends Activity> targetClazz;
    public long when;
    public Bitmap largeIcon;
    public String title;
    public String content;
    
    public NotifyItem() {
        // Every new item is stamped with its creation time.
        when = System.currentTimeMillis();
    }
}
