/*
 * Three constants, SENDING, SUCCESS and FAILURE, with ordinals 0, 1 and 2.
 */
package com.renlavik.cloudattendance.entity;

/**
 * 文字消息 发送情况枚举
 */
public enum SendState {
	SENDING,SUCCESS,FAILURE
}
