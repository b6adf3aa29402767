package com.valrivel.register.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 年级 with its classes, as querySchoolClass returns them.
 */
public class GradeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String gradeName;
	public List<ClassInfo> shoolClasses;

	/**
	 * 班级; schoolId, gradeCode and classCode are what the registration sends.
	 */
	public static class ClassInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String classCode;
		public String className;
		public String gradeCode;
		public String schoolId;
		public boolean isChecked;
	}
}
