/*
 * Keeps one lazily created database-access object over the per-user UserDatabaseHelper, and adds a
 * row-existence check and a release step. release closes the helper and clears the instance, so
 * the next getInstance builds a new object over a fresh helper.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;

import com.valrivel.common.orm.api.VcomDBO;
import com.valrivel.common.orm.api.VcomDatabaseHelper;

import java.util.List;

public class AppDbo extends VcomDBO {
    private static AppDbo instance = null;

    private AppDbo(VcomDatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public synchronized static AppDbo getInstance(Context context) {
            if (instance == null) {
                instance = new AppDbo(UserDatabaseHelper.getInstance(context));
            }
            return instance;
    }

    /**
     * Returns true only when the raw SQL yields at least one row. An empty result or any exception
     * gives false.
     */
    public boolean hasRecords(String sql){
        boolean exists = false;
        try {
            List<?> list = instance.sqlQueryObjectList(sql);
            if(list.size()>0){
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    public synchronized void release(Context context) {
        synchronized (AppDbo.class) {
        try {
            UserDatabaseHelper.getInstance(context).closeDatabase();
            if (instance != null) {
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }
}
