package com.renlavik.cloudattendance.config;

import android.os.Environment;

/**
 * Root of external storage, under which the app keeps its folders.
 */
public final class StorageConfig {

	public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
