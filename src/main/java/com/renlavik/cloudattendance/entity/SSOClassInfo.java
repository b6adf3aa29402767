/*
 * Class record sorted by grade, then by class number.
 */
package com.renlavik.cloudattendance.entity;

import java.io.Serializable;

public class SSOClassInfo implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;
    public String className;
    public String classCode;
    public String gradeCode;
    public String classId;
    public boolean isChecked;

    @Override
    public int compareTo(Object another) {
        // gradeCode compares as text. Equal grades compare classCode as a number padded to four
        // digits, so "3" ("0003") sorts before "12" ("0012"). Another type, a null code or a
        // non-numeric classCode yields -1.
        if (another instanceof SSOClassInfo) {
            try {
                int result = this.gradeCode.compareTo(((SSOClassInfo) another).gradeCode);
                if (result == 0) {
                    String position_1 = String.format("%04d", Integer.parseInt(this.classCode));
                    String position_2 = String.format("%04d", Integer.parseInt(((SSOClassInfo) another).classCode));
                    result = position_1.compareTo(position_2);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }


}
