package com.valrivel.register.entity;

/**
 * 学段, one school tab each in SelectSchoolActivity; the code is sent as study_stage_code.
 */
public enum StuStage {
	XIAOXUE("1", "小学"), CHUZHONG("2", "初中"), GAOZHONG("3", "高中");

	private final String code;
	private final String name;

	private StuStage(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The tab title.
	 */
	@Override
	public String toString() {
		return name;
	}
}
