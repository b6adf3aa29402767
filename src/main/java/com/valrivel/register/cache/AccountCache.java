/*
 * Keeps one AcountInfo in shared preferences under a fixed key through a process-wide singleton.
 * Reads return null when nothing is stored or the read fails, and write errors are only printed.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.valrivel.register.entity.AcountInfo;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class AccountCache {
	private static AccountCache instance=new AccountCache();
	private static String accountKey="acountInfoKey";
	public static AccountCache getInstance(){
		return instance;
	}
	
	public AcountInfo getAccountInfo(Context context){
		AcountInfo domain = null;
		try {
			domain = (AcountInfo) SharedPrefsHelper.getObject(context, accountKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}
	
	public void saveAccountInfo(Context context,AcountInfo domain) {
		try {
			SharedPrefsHelper.putObject(context, accountKey, domain);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
