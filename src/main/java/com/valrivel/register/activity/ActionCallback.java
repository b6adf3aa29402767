/*
 * Declares one no-argument hook, onAction, that callers implement to be told when an action should
 * run.
 */
package com.valrivel.register.activity;

public interface ActionCallback {
	void onAction();
}
