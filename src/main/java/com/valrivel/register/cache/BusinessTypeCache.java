/*
 * Stores the registration business type as an int in shared preferences. It maps that type to a
 * tip string for the UI and to a code string sent to the server. Types 1 to 4 are known; any other
 * value gives an empty tip and an empty code.
 */
package com.valrivel.register.cache;

import android.content.Context;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.util.SharedPrefsHelper;

public class BusinessTypeCache {
	private static BusinessTypeCache instance=new BusinessTypeCache();
	private static String businessKey="businesskey";
	public static BusinessTypeCache getInstance(){
		return instance;
	}
	
	/**
	 * Reads through getBusinessType, so a failed read (-1) also yields "".
	 */
	public String getBusinessTypeTip(Context context){
		String tempstr="";
		int type = getBusinessType(context);
		if(type == 1){
			tempstr = context.getString(R.string.registerdianzixueshengzhengtip);
		}else if(type == 3){
			tempstr = context.getString(R.string.registerpingantongtip);
		}else if(type == 2){
			tempstr = context.getString(R.string.registerrenrentongtip);
		}else if(type == 4){
			tempstr = context.getString(R.string.regist_type_datiqi);
		}
		return tempstr;
	}
	
	public void saveBusinessType(Context context,int type){
		try {
			SharedPrefsHelper.putInt(context, businessKey, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * -1 is returned only when the read throws; for a key never saved, the result is whatever
	 * SharedPrefsHelper.getInt returns.
	 */
	public int getBusinessType(Context context){
		int type = -1;
		try {
			type = SharedPrefsHelper.getInt(context, businessKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}
	
	/**
	 * Reads the int directly rather than through getBusinessType; e.g. a stored 3 gives "pat",
	 * which RegisterApi sends as verify_type or regType.
	 */
	public String getBusinessTypeCode(Context context){
		String tempValue="";
		try {
			int type = SharedPrefsHelper.getInt(context, businessKey);
			if(type == 1){
				tempValue = "eleCard";
			}else if(type == 2){
				tempValue = "rrt";
			}else if(type == 3){
				tempValue = "pat";
			}else if(type == 4){
				tempValue = "yjtStudyCard";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempValue;
	}
}
