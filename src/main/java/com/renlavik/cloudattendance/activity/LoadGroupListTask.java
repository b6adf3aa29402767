/*
 * Reads the saved groups from the local database on a background thread and passes them to
 * FriendsWoDeQunZuActivity.showGroups on the main thread. Each row becomes a map of the group's id
 * and name, keyed by the GroupDao column names.
 */
package com.renlavik.cloudattendance.activity;

import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.valrivel.common.async.FixedAsyncTask;
import com.renlavik.cloudattendance.database.AppDbo;
import com.renlavik.cloudattendance.database.GroupDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载我的群组：已保存到通讯录的讨论组(group_type CG, save 1)
 */
class LoadGroupListTask extends FixedAsyncTask<Void, Void, List<ArrayMap<String, String>>> {
	final FriendsWoDeQunZuActivity activity;

	LoadGroupListTask(FriendsWoDeQunZuActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ArrayMap<String, String>> doInBackground(Void... params) {
		Cursor cursor = null;
		try {
			List<ArrayMap<String, String>> groups = new ArrayList<ArrayMap<String, String>>();
			// The filter values are bound arguments, so only rows with type "CG" and save flag "1"
			// come back.
			cursor = AppDbo.getInstance(activity).getReadableDatabase().rawQuery(
					"select " + GroupDao.GROUP_ID + ", " + GroupDao.GROUP_NAME + " from " + GroupDao.TABLE_NAME
							+ " where " + GroupDao.GROUP_TYPE + "=? and " + GroupDao.SAVE + "=?",
					new String[] { "CG", "1" });
			// No matching rows gives an empty list rather than null, and two matches give two maps
			// in cursor order.
			while (cursor.moveToNext()) {
				ArrayMap<String, String> row = new ArrayMap<String, String>();
				row.put(GroupDao.GROUP_ID, cursor.getString(0));
				row.put(GroupDao.GROUP_NAME, cursor.getString(1));
				groups.add(row);
			}
			return groups;
		} catch (Exception e) {
			e.printStackTrace();
			// null tells showGroups there is nothing to show
			return null;
		} finally {
			// The cursor is closed on both the normal path and the exception path. It stays null
			// if rawQuery itself threw.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	protected void onPostExecute(List<ArrayMap<String, String>> result) {
		activity.showGroups(result);
	}
}
