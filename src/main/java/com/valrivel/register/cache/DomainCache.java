/*
 * Persists a single Domain object under a fixed key and offers its area name with a fallback
 * label.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.renlavik.cloudattendance.entity.Domain;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class DomainCache {
	private static DomainCache instance=new DomainCache();
	private static String domainKey="domainKey";
	public static DomainCache getInstance(){
		return instance;
	}
	
	
	
	
	
	/**
	 * "未选择" is returned when no Domain is stored (the null dereference is caught) or the read
	 * fails. A Domain whose getAreaName returns null yields null, not the label.
	 */
	public String getAreaName2(Context context) {
		String name="未选择";
		try {
			name = getDomain(context).getAreaName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	public void saveDomain(Context context, Domain domain) {
		try {
			SharedPrefsHelper.putObject(context, domainKey, domain);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Domain getDomain(Context context) {
		Domain domain = null;
		try {
			domain = (Domain) SharedPrefsHelper.getObject(context, domainKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return domain;
	}

}
