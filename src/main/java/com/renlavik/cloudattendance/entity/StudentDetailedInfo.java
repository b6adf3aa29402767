/*
 * Holds a student lookup result: an error text, a result code, a grade code and lists of student
 * numbers and study stage codes.
 */
package com.renlavik.cloudattendance.entity;

import java.util.List;

public class StudentDetailedInfo implements ApplicationEntity {

	private String error;

	private int result;
	
	/**
	 * Public field with no accessor, read and written directly.
	 */
	public String gradeCode;

	private List<String> studentNumbers;
	
	private List<String> studyStageCode;

	public String getError() {
		return error;
	}

	public int getResult() {
		return result;
	}

	public List<String> getStudentNumbers() {
		return studentNumbers;
	}
	
	public List<String> getStudyStageCode(){
		return studyStageCode;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setStudentNumbers(List<String> studentNumbers) {
		this.studentNumbers = studentNumbers;
	}
	
	public void setStudyStageCode(List<String> studyStageCode){
		this.studyStageCode = studyStageCode;
	}

	/**
	 * Prints only error and result; the lists and grade code are left out.
	 */
	@Override
	public String toString() {
		return "StudentDetailedInfo [error=" + error + ", result=" + result
				+ "]";
	}
}
