package com.valrivel.common.http.listener;

import android.content.Context;

import com.valrivel.common.exception.DBError;

/**
 * Saves a parsed reply locally; runs on the network thread before the listener is called, and a
 * DBError goes to the request's ErrorListener instead.
 */
public interface LocalProcessor<T> {

	void save2Local(Context context, T model) throws DBError;
}
