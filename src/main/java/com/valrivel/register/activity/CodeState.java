/*
 * States of the verification-code button. Each state pairs a code with the button text and whether
 * the button can be clicked. The fields have setters, so changing a constant's text changes it for
 * every reader of that constant; SendCodeSuccessListener sets WATING's text to 60.
 */
package com.valrivel.register.activity;

enum CodeState {
	DEFAULT(0, "获取验证码", true), GETTING(1, "正在获取...", false), WATING(2, "60", false);

	private int code;
	private String text;
	private boolean clickable;

	private CodeState(int code, String text, boolean clickable) {
		this.setCode(code);
		this.setText(text);
		this.setClickable(clickable);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public String getText() {
		return text;
	}

	public boolean isClickable() {
		return clickable;
	}

}
