/*
 * Reads a student lookup reply into a StudentInfo. It takes the "result" code and error text, then
 * from each "rtnArray" entry a student number and a study stage code into two lists. The grade
 * code is overwritten per entry, so the last entry that has one wins.
 */
package com.renlavik.cloudattendance.parser;

import com.renlavik.cloudattendance.entity.ApplicationEntity;
import com.renlavik.cloudattendance.entity.StudentInfo;
import com.renlavik.cloudattendance.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Title: StudentInfoParser.java
 */

public class StudentInfoParser extends AbstractEntityParser {
	
	private StudentInfo studentInfo;
	@Override
	public ApplicationEntity parse(JSONObject jsonObject) {
		return parseStudentInfo(jsonObject);
	} 
	
	public StudentInfo parseStudentInfo(JSONObject jsonObject){
		try {
			// Defaults to 0, so a reply without "result" stops at the check below with nothing
			// else filled.
			int result = 0;
			studentInfo = new StudentInfo();
			if(jsonObject.has("result")){
				result = jsonObject.getInt("result");
				studentInfo.setResult(result);
			}
			
			// The error text and the lists are read only for a non-zero result.
			if (result == 0) {
				return studentInfo;
			} 
			if (jsonObject.has("error")) {
				studentInfo.setError(jsonObject.getString("error"));
			}
			if (jsonObject.has("rtnArray")) {
				// Entries are added only for keys present, so the two lists can differ in length
				// from each other and from the array.
				List<String> studentNumberList=new ArrayList<String>();
				List<String> studyStageCodeList=new ArrayList<String>();
				JSONArray array = jsonObject.getJSONArray("rtnArray");
				Logger.logInfo("");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					if(object.has("student")){
						JSONObject student = object.getJSONObject("student");
						if(student.has("studentNumber")){
							studentNumberList.add(student.getString("studentNumber"));
						}
						if(student.has("gradeCode")){
							// Overwritten per entry; entries with grades "7" then "8" leave "8".
							studentInfo.gradeCode = student.getString("gradeCode");
						}
					}
					if(object.has("studyStage")){
						JSONObject studyStage = object.getJSONObject("studyStage");
						if(studyStage.has("studyStageCode")){
							studyStageCodeList.add(studyStage.getString("studyStageCode"));
						}
					}
				}
				studentInfo.setStudentNumbers(studentNumberList);
				studentInfo.setStudyStageCode(studyStageCodeList);
			}
		} catch (Exception e) {
			// After an exception the info keeps what was set, and the lists are attached only if
			// the loop finished.
			e.printStackTrace();
		}
		return studentInfo;
	}

}
