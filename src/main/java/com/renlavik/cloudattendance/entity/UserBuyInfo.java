/*
 * Holds a user's purchase and trial state as parsed strings and turns it into a status tip. Only
 * the first entry of buyUsersState is ever consulted, through getBuyState. getDetail and isBuy
 * both read that entry, and getDetail looks up its tip text in the Android string resources.
 */
package com.renlavik.cloudattendance.entity;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.UxinApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserBuyInfo {

	public String username;
	public String realname;
	public String usertype;
	public String areaId;
	/**
	 * Only index 0 is read, by getBuyState.
	 */
	public List<BuyUsersStateEntity> buyUsersState;
	public List<String> studentGrantApps;
	
	private String utService;
	
	public static class BuyUsersStateEntity {
		public String username;
		public String realname;
		public String usertype;
		public String currentDate;
		public String firstLoginDate;
		public String freeLeftDays;
		public String useDays;
		public String leftDays;
		/**
		 * The flags are kept as strings. isInFree and isBuy count only the exact text "true", so
		 * "TRUE" or null means false.
		 */
		public String isInFreeTime;//true/false;
		public String useDisableDate;
		public String freeEndDate;
		public String isNeedTipBuy;
		public String isUsefulBuy;//true/false
		public String endUseDate;
		public String schoolId;
		public String schoolFreeFlg;
		public String schoolFreeLeftDay;
		public String areaId;
		public String gradeCode;
		public String studyStageCode;
		
		
		public boolean isBuy() {
			return "true".equals(isUsefulBuy);
		}
		
		public boolean isInFree() {
			return "true".equals(isInFreeTime);
		}
		/***
		 * 判断是否是首次登陆
		 * @return
		 */
		public boolean isFirstLogin() {
			// Both dates are parsed as yyyy-MM-dd, so any time of day is ignored. Equal days mean
			// this is the first login.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date1 =sdf.parse(currentDate);
				Date date2 = sdf.parse(firstLoginDate);
				Calendar c1 = Calendar.getInstance();
				c1.setTime(date1);
				Calendar c2 = Calendar.getInstance();
				c2.setTime(date2);
				if (c1.compareTo(c2) == 0) {
					return true;
				} else {
					return false;
				}
			} catch (ParseException e) {
				// A malformed date is logged and the method falls through to return false.
				e.printStackTrace();
			}
			return false;
		}
	}
	
	/**
	 * 获取缴费状态
	 * @return
	 */
	public BuyUsersStateEntity getBuyState() {
		
		// A null or empty list gives null, which getDetail and isBuy treat as "no state".
		if (buyUsersState == null || buyUsersState.isEmpty() ) {
			return null;
		}
		return buyUsersState.get(0);
	}
	
	public String getDetail() {
		BuyUsersStateEntity entity = getBuyState();
		if (entity == null) return "";
		// The order matters: a bought user gets an empty tip, then a first login shows
		// freeEndDate, a user in the free period shows endUseDate, and anyone else gets the
		// probation-out text.
		if (entity.isBuy()) return "";
		
		if (entity.isFirstLogin()) {
			return String.format(UxinApplication.getContext().getResources().getString(R.string.tip_first_login), entity.freeEndDate);
		} else if (entity.isInFree()) {
			return String.format(UxinApplication.getContext().getResources().getString(R.string.tip_probation_in), entity.endUseDate);
		}
		return UxinApplication.getContext().getString(R.string.tip_probation_out);
	}

	public boolean isBuy() {
		BuyUsersStateEntity entity = getBuyState();
		// Missing state counts as not bought.
		return entity == null ? false : entity.isBuy();
	}

	public String getUtService() {
		return utService;
	}

	public void setUtService(String utService) {
		this.utService = utService;
	}
	
	
}
