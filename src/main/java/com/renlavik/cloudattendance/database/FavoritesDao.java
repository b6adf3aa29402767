/*
 * Reads and writes favorites in the per-user database through an ORMLite DAO from the shared
 * UserDatabaseHelper. save inserts a new favorite or, when its id already exists, updates it.
 * queryAll returns every favorite ordered by ascending id, or null if the query throws.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.Favorites;

import java.sql.SQLException;
import java.util.List;

public class FavoritesDao {
	private RuntimeExceptionDao<Favorites,?> dao;
	private UserDatabaseHelper databaseHelper;

	public FavoritesDao(Context context) {
		databaseHelper = UserDatabaseHelper.getInstance(context);
		dao = databaseHelper.getRuntimeExceptionDao(Favorites.class);
	}

	public List<Favorites> queryAll(){
		List<Favorites> list = null;
		try {
			QueryBuilder<Favorites, ?> queryBuilder = dao.queryBuilder();
			list = queryBuilder.orderBy("id",true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void save(Favorites favorites){
		if(dao != null ) {
			dao.createOrUpdate(favorites);
		}else{
			LogUtil.e("Favorites inert error.");
		}
	}

	/**
	 * Compares the content column for exact equality. Returns true when at least one stored
	 * favorite has this text, and false for a null or empty result list.
	 */
	public boolean exists(String content){
		boolean exists = false;
		List<Favorites> list =  dao.queryForEq("content", content);
		if(list != null && list.size()>0){
			exists = true;
		}
		return exists;
	}

	public void delete(Favorites favorites){
		if(dao != null ) {
			dao.delete(favorites);
		}else{
			LogUtil.e("Favorites delete error.");
		}
	}
}
