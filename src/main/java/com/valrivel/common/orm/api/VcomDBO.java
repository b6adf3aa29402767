/*
 * Wraps one VcomDatabaseHelper in two ways: Android SQLiteDatabase calls for raw SQL and for
 * inserts, updates and deletes by table name, and ORMLite DAOs from the same helper for entity
 * classes. Each method gets the database or the DAO from the helper on every call, and the helper
 * is the only state kept. Builders from queryBuilder are run by queryList or queryObject.
 */
package com.valrivel.common.orm.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database access over one helper: raw SQL (rows come back as column-to-text maps) and ORMLite
 * entity tables.
 */
public class VcomDBO {

	protected VcomDatabaseHelper databaseHelper;

	public VcomDBO(VcomDatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	public SQLiteDatabase getReadableDatabase() {
		return databaseHelper.getReadableDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		return databaseHelper.getWritableDatabase();
	}

	/**
	 * Every row of the query as a map of column name to its text value.
	 */
	public List<ArrayMap> sqlQueryObjectList(String sql) {
		List<ArrayMap> list = new ArrayList<ArrayMap>();
		// No selection args are bound, so any values have to be written into the SQL text.
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				ArrayMap<String, String> row = new ArrayMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Numbers come back as their text form and SQL NULL as null.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
		} finally {
			// The cursor is closed even if reading a row throws.
			cursor.close();
		}
		return list;
	}

	/**
	 * Every row of the query over an entity table, as entities.
	 */
	public <T> List<T> sqlQueryObjectList(String sql, Class<T> clazz) throws SQLException {
		Dao<T, ?> dao = getDao(clazz);
		return dao.queryRaw(sql, dao.getRawRowMapper()).getResults();
	}

	/**
	 * Runs one statement; false when it fails.
	 */
	public boolean sqlExecSQL(String sql) {
		try {
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public long sqlInsert(String table, String nullColumnHack, ContentValues values) {
		// Android's insert returns the new row id, or -1 on error.
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int sqlUpdate(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int sqlDelete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public <T> void createTable(Class<T> clazz) {
		try {
			TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), clazz);
		} catch (SQLException e) {
			// Unlike dropTable, a failure here is rethrown unchecked, naming the class.
			throw new IllegalStateException("Could not create table for " + clazz.getName(), e);
		}
	}

	public <T> void dropTable(Class<T> clazz) {
		try {
			// true ignores errors, so dropping a table that does not exist is not a failure.
			TableUtils.dropTable(databaseHelper.getConnectionSource(), clazz, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public <T> Dao<T, ?> getDao(Class<T> clazz) throws SQLException {
		return databaseHelper.getDao(clazz);
	}

	/**
	 * Number of rows inserted.
	 */
	public <T> int insert(Class<T> clazz, T entity) throws SQLException {
		return getDao(clazz).create(entity);
	}

	/**
	 * Number of rows inserted from the list.
	 */
	public <T> int insert(Class<T> clazz, List<T> entities) throws SQLException {
		Dao<T, ?> dao = getDao(clazz);
		int count = 0;
		for (T entity : entities) {
			// Sums the rows create reports per entity, so three entities that each add one row
			// give 3; a failure partway throws and leaves the earlier rows inserted.
			count += dao.create(entity);
		}
		return count;
	}

	public <T> QueryBuilder<T, ?> queryBuilder(Class<T> clazz) throws SQLException {
		return getDao(clazz).queryBuilder();
	}

	public <T> List<T> queryList(Class<T> clazz, QueryBuilder queryBuilder) throws SQLException {
		return queryBuilder.query();
	}

	public <T> T queryObject(Class<T> clazz, QueryBuilder queryBuilder) throws SQLException {
		// queryForFirst gives the first match, or null when nothing matches.
		return (T) queryBuilder.queryForFirst();
	}
}
