package com.valrivel.common.orm.api;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * SQLite helper that serves both raw SQL and ORMLite entity tables.
 */
public abstract class VcomDatabaseHelper extends OrmLiteSqliteOpenHelper {

	public VcomDatabaseHelper(Context context, String databaseName, int databaseVersion) {
		super(context, databaseName, null, databaseVersion);
	}
}
