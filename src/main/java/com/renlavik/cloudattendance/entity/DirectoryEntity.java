/*
 * Serializable directory node with an id, a name and its own and parent type ids.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

public class DirectoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String parent_type_id;
    private String type_id;

    public DirectoryEntity() {
        super();
    }

    public String getId() {
        return id;
    }

    /**
     * Accessor names differ from field names: Pcode reads parent_type_id, Scode reads type_id and
     * Title reads name.
     */
    public String getPcode() {
        return parent_type_id;
    }

    public String getScode() {
        return type_id;
    }

    public String getTitle() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPcode(String pcode) {
        this.parent_type_id = pcode;
    }

    public void setScode(String scode) {
        this.type_id = scode;
    }

    public void setTitle(String title) {
        this.name = title;
    }
}
