/*
 * Reads the selected school, grade and class back from shared preferences under three literal
 * keys. Each getter returns null when the stored object is absent, of another type or unreadable.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.valrivel.register.entity.GradeInfo;
import com.valrivel.register.entity.GradeInfo.ClassInfo;
import com.valrivel.register.entity.School;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class SchoolCache {
	private static SchoolCache instance=new SchoolCache();
	public static SchoolCache getInstance(){
		return instance;
	}
	
	public School getSchool(Context context){
		School school= null;
		try {
			// Whatever writes these values must use exactly the same keys, "regist_shool",
			// "regist_grade" and "regist_class", or these reads return nothing.
			school= (School) SharedPrefsHelper.getObject(context, "regist_shool");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return school;
	}
	
	public GradeInfo getGrade(Context context){
		GradeInfo grade = null;
		try {
			grade= (GradeInfo) SharedPrefsHelper.getObject(context, "regist_grade");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return grade;
	}
	
	/**
	 * ClassInfo is the nested GradeInfo.ClassInfo type, stored apart from its grade under its own
	 * key.
	 */
	public ClassInfo getClassInfo(Context context){
		ClassInfo classInfo = null;
		try {
			classInfo= (ClassInfo) SharedPrefsHelper.getObject(context, "regist_class");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return classInfo;
	}
}
