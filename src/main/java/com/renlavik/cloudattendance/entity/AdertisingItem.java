/*
 * Advertisement entry mapped by ORMLite to the table adertising_list, with the public fields as
 * columns and getters and setters under camelCase names.
 */
package com.renlavik.cloudattendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 功能描述：广告item
 */
@DatabaseTable(tableName = "adertising_list")
public class AdertisingItem
{
    /**
     * generatedId makes ORMLite assign id when the row is created, so a new item's id reads 0
     * until then.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Columns marked defaultValue "" get an empty-string default in the table; image_url and
     * content_url have no default.
     */
    @DatabaseField(defaultValue = "")
    public String item_id;
    @DatabaseField(defaultValue = "")
    public String batch_id;
    @DatabaseField(defaultValue = "")
    public String title;
    @DatabaseField(defaultValue = "")
    public String item_type;
    @DatabaseField
    public String image_url;
    @DatabaseField
    public String content_url;

    public String getBatchId()
    {
        return batch_id;
    }

    public String getContentUrl()
    {
        return content_url;
    }

    public int getId()
    {
        return id;
    }

    public String getImageUrl()
    {
        return image_url;
    }

    public String getItemId()
    {
        return item_id;
    }

    public String getItemType()
    {
        return item_type;
    }

    public String getTitle()
    {
        return title;
    }

    public void setBatchId(String batch_id)
    {
        this.batch_id = batch_id;
    }

    public void setContentUrl(String content_url)
    {
        this.content_url = content_url;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setImageUrl(String image_url)
    {
        this.image_url = image_url;
    }

    public void setItemId(String item_id)
    {
        this.item_id = item_id;
    }

    public void setItemType(String item_type)
    {
        this.item_type = item_type;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

}
