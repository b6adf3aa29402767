/*
 * Callable that TemplateDao.saveAll hands to ORMLite's callBatchTasks; it writes each group and
 * then each item of that group's content_list through the owner's DAOs.
 */
package com.renlavik.cloudattendance.database;

import com.renlavik.cloudattendance.entity.TemplateContent;
import com.renlavik.cloudattendance.entity.TemplateGroup;

import java.util.List;
import java.util.concurrent.Callable;

class TemplateSaveTask implements Callable {
    final TemplateDao owner;
    private final List groups;

    TemplateSaveTask(TemplateDao owner, List groups) {
        this.owner = owner;
        this.groups = groups;
    }

    public Void save() {

        for (TemplateGroup templateGroup : (List<TemplateGroup>) groups) {
            owner.groupDao.createOrUpdate(templateGroup);
            // Each group's content_list must be non-null, or the loop throws and saveAll logs the
            // failure.
            for (TemplateContent templateContent : templateGroup.content_list) {
                owner.contentDao.createOrUpdate(templateContent);
            }
        }
        return null;
    }

    @Override
    public Object call() {
        return save();
    }
}
