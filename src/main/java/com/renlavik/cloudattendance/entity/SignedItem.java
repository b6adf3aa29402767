package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One row per message id. The row id is generated on insert.
 */
@DatabaseTable(tableName = "homework_signed_list")
public class SignedItem {
    @DatabaseField(generatedId = true)
    public int id;

    /**
     * The column default is an empty string.
     */
    @DatabaseField(defaultValue = "")
    public String message_id;

    public int getId() {
        return id;
    }

    public String getMessage_id()
    {
        return message_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessageId(String id) {
        this.message_id = id;
    }
}
