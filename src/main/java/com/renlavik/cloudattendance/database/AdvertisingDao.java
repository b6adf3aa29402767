/*
 * Stores advertisement items in the per-user database through an ORMLite DAO taken from the shared
 * UserDatabaseHelper singleton. Writes use createOrUpdate, so saving an item whose id already
 * exists replaces that row. Reads return every row sorted by ascending id. Each write or delete
 * logs an error and does nothing when the DAO is null, and queryAll returns null if the query
 * throws.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.AdertisingItem;

import java.sql.SQLException;
import java.util.List;

public class AdvertisingDao {
    private RuntimeExceptionDao<AdertisingItem,?> dao;
    private UserDatabaseHelper databaseHelper;

    /**
     * The helper singleton is bound to the current user, so this DAO reads and writes that user's
     * database file.
     */
    public AdvertisingDao(Context context) {
        databaseHelper = UserDatabaseHelper.getInstance(context);
        dao = databaseHelper.getRuntimeExceptionDao(AdertisingItem.class);
    }

    /**
     * Loads every row through queryAll and then deletes that list, instead of issuing a single
     * table-wide delete.
     */
    public void deleteAll(){
        if(dao != null ) {
            List<AdertisingItem> list = queryAll();
            dao.delete(list);
        }else{
            LogUtil.e("AdertisingDao deleteAll fail.");
        }
    }

    public void save(AdertisingItem advItem){
        if(dao != null ) {
            dao.createOrUpdate(advItem);
        }else{
            LogUtil.e("AdertisingItem inert error.");
        }
    }

    public void saveAll(List<AdertisingItem> list ){
        if(dao != null ) {
            for(AdertisingItem item : list){
                dao.createOrUpdate(item);
            }
        }else{
            LogUtil.e("AdertisingItem inert list error.");
        }
    }

    public List<AdertisingItem> queryAll(){
        List<AdertisingItem> list = null;
        try {
            QueryBuilder<AdertisingItem, ?> queryBuilder = dao.queryBuilder();
            list = queryBuilder.orderBy("id",true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delete(AdertisingItem item){
        if(dao != null ) {
            dao.delete(item);
        }else{
            LogUtil.e("AdertisingItem delete error.");
        }
    }
}
