/*
 * Keeps SignedItem rows through an ORMLite RuntimeExceptionDao taken from the UserDatabaseHelper
 * singleton when the object is built. Each method checks that DAO first and only logs an error
 * when it is null.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.SignedItem;

import java.sql.SQLException;
import java.util.List;

/**
 * SignedItem 的数据库操作类
 */
public class SignedItemDao {
    private UserDatabaseHelper ormHelper;
    private RuntimeExceptionDao<SignedItem, ?> signedItemDao;

    public SignedItemDao(Context context) {
        ormHelper = UserDatabaseHelper.getInstance(context);
        // Fetched once here; every later call on this object uses the same DAO.
        signedItemDao = ormHelper.getRuntimeExceptionDao(SignedItem.class);
    }

    /**
     * 按id升序查询所有状态项
     *
     * @return
     */
    public List<SignedItem> queryAll() {
        List<SignedItem> itemList = null;
		try {
			if (signedItemDao != null) {
                // Returns null rather than an empty list when the DAO is missing or the query
                // throws.
                itemList = signedItemDao
						.queryBuilder()
						.orderBy("id", true)
						.query();
			} else {
				LogUtil.e("SignedStatusDao queryAllItems error.");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

        return itemList;
	}

	/**
	 * 保存或更新状态项
	 * @param item     状态项
	 */
	public void save(SignedItem item) {
		// createOrUpdate inserts when no row has the item's id and updates that row otherwise.
		if (signedItemDao != null) {
			//保存数据
			signedItemDao.createOrUpdate(item);
		} else {
			LogUtil.e("SignedStatusDao inert error.");
		}
	}

	/**
	 * 移除状态项
	 * @param user
	 */
	public void remove(SignedItem user) {
		if (signedItemDao != null) {
			signedItemDao.delete(user);
		} else {
			LogUtil.e("SignedStatusDao delete error.");
		}

	}
}
