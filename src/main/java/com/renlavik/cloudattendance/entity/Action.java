/*
 * Actions offered on a message; toString returns the Chinese label given to the constructor, so a
 * constant can be shown directly as display text.
 */
package com.renlavik.cloudattendance.entity;

public enum Action {
	COPY("复制"), DELETE("删除"), FORWARD("转发"),RESEND("重发");
	private String action_name;

	public String getAction_name() {
		return action_name;
	}

	@Override
	public String toString() {
		return this.action_name;
	}

	private Action(String action_name) {
		this.action_name = action_name;
	}
}
