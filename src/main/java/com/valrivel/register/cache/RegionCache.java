/*
 * Keeps the chosen City and Area under two keys. Unlike the other caches, it has no singleton and
 * no try/catch, so read or cast failures reach the caller.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.valrivel.register.entity.Area;
import com.valrivel.register.entity.City;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

/**
 * 缓存选择注册地址
 */
public class RegionCache {


	private static String KEY_CITY = "regist_city";
	private static String KEY_AREA = "regist_area";
	
	/**
	 * Casts whatever SharedPrefsHelper.getObject returns to City; a different stored type throws
	 * ClassCastException.
	 */
	public City getCity(Context ctx){
		return (City) SharedPrefsHelper.getObject(ctx, KEY_CITY);
	}
	
	public void saveArea(Context ctx,Area area){
		SharedPrefsHelper.putObject(ctx, KEY_AREA, area);
	}
	
	public void saveCity(Context ctx,City city){
		SharedPrefsHelper.putObject(ctx, KEY_CITY, city);
	}
	
	public Area getArea(Context ctx){
		return (Area) SharedPrefsHelper.getObject(ctx, KEY_AREA);
	}
	
}
