/*
 * Loads, saves and clears template groups and their contents, which sit in two tables reached
 * through ORMLite DAOs from the UserDatabaseHelper singleton. Contents link to their group by
 * type_id, and queryAll joins them in code by running one contents query per group. saveAll hands
 * the work to TemplateSaveTask, which writes each group followed by its contents.
 */
package com.renlavik.cloudattendance.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.valrivel.common.utils.LogUtil;
import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import java.util.List;

//模板数据库操作类
public class TemplateDao {

    private UserDatabaseHelper ormHelper;
    private Context context;
    private AppDbo databaseManager;
    /**
     * Package-private so that TemplateSaveTask can write through these two DAOs.
     */
    RuntimeExceptionDao<TemplateGroup, ?> groupDao;
    RuntimeExceptionDao<TemplateContent, ?> contentDao;

    public TemplateDao(Context context) {
        this.context = context;
        ormHelper = UserDatabaseHelper.getInstance(context);
        groupDao = ormHelper.getRuntimeExceptionDao(TemplateGroup.class);
        contentDao = ormHelper.getRuntimeExceptionDao(TemplateContent.class);
    }

    /**
     * 获取所有模板
     *
     * @return
     */
    public List<TemplateGroup> queryAll() {
        List<TemplateGroup> list = null;
        try {
            list = groupDao.queryBuilder()
                    .orderBy("order_num", true)
                    .query();
            for (TemplateGroup templateGroup : list) {
                QueryBuilder<TemplateContent, ?> qb = contentDao.queryBuilder();
                // Each group's content_list is replaced with the contents whose type_id equals the
                // group's id, ordered by order_num.
                qb.where().eq("type_id", templateGroup.id);
                qb.orderBy("order_num", true);
                templateGroup.content_list = qb.query();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("删除模版失败");
            // A failure in the groups query or in any contents query discards the partly filled
            // list and returns null.
            list = null;
        }
        return list;

    }

    /**
     * 把数据存入数据库
     *
     * @param templateGroupList
     */
    public void saveAll(List<TemplateGroup> templateGroupList) {

        try {
            // Runs the task through ORMLite's callBatchTasks so the writes go as one batch;
            // exceptions are logged and not rethrown.
            groupDao.callBatchTasks(new TemplateSaveTask(this, templateGroupList));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("插入模版失败");
        }

    }

    /**
     * 删除对应表里面的所有数据
     */
    public void deleteAll() {
        try {
            // Groups are deleted first; if that throws, the contents delete is skipped.
            groupDao.deleteBuilder().delete();
            contentDao.deleteBuilder().delete();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("删除模版失败");
        }
    }

}
