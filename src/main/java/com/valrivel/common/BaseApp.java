package com.valrivel.common;

import android.app.Application;
import android.content.Context;

/**
 * Application base: keeps the application context so code without a Context can reach it.
 */
public class BaseApp extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
