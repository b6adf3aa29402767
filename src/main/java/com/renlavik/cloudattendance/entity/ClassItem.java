/*
 * Identifies a class by its school, grade and class ids.
 */
package com.renlavik.cloudattendance.entity;

/**
 * 班级信息
 */
public class ClassItem {
    /**
     * 班级id
     */
    private String class_id;

    /**
     * 年级id
     */
    private String grade_id;

    /**
     * 学校id
     */
    private String school_id;

    /**
     * Leaves all three ids null.
     */
    public ClassItem() {

    }

    /**
     * Arguments come in school, grade, class order, unlike the field declaration order; swapping
     * them stores ids under the wrong fields.
     */
    public ClassItem(String school_id, String grade_id, String class_id) {
        super();
        this.school_id = school_id;
        this.class_id = class_id;
        this.grade_id = grade_id;

    }

    public String getClassId() {
        return class_id;
    }

    public String getGradeId() {
        return grade_id;
    }

    public String getSchoolId() {
        return school_id;
    }

    public void setClassId(String class_id) {
        this.class_id = class_id;
    }

    public void setGradeId(String grade_id) {
        this.grade_id = grade_id;
    }

    public void setSchoolId(String school_id) {
        this.school_id = school_id;
    }
}
