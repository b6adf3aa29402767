/*
 * Photo source choices, camera or album; toString returns the Chinese label given to the
 * constructor.
 */
package com.renlavik.cloudattendance.entity;

public enum BJQAction {
	CAMERA("拍照"), ALBUM("相册");
	private String action_name;

	public String getAction_name() {
		return action_name;
	}

	@Override
	public String toString() {
		return this.action_name;
	}

	private BJQAction(String action_name) {
		this.action_name = action_name;
	}
}
