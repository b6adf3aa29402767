/*
 * Same result shape as StudentDetailedInfo, plus public fields for a student code, card type,
 * patCard value, grade code and student number.
 */
package com.renlavik.cloudattendance.entity;

import java.util.List;

public class StudentInfo implements ApplicationEntity {

	private String error;

	private int result;
	
	/**
	 * These public fields have no accessors and are used directly.
	 */
	public String studentCode;
	
	public String cardType;
	
	public String patCard;
	
	public String gradeCode;

	private List<String> studentNumbers;
	
	private List<String> studyStageCode;
	
	public String studentNo;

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
	 * Prints only error and result, not the student fields or lists.
	 */
	@Override
	public String toString() {
		return "StudentInfo [error=" + error + ", result=" + result
				+ "]";
	}
}
