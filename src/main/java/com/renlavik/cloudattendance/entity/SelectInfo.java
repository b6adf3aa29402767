/*
 * Holds a recipient selection made of group ids, user ids and a full set of individual receivers,
 * and turns it into request values and display text. The build methods join a set into a comma
 * list, getReceiveType derives a code from which of the user and group sets hold ids, and
 * getSelectedName looks names up through the group and friend DAOs. Counting and the empty check
 * read all_receiver_set alone, so it has to be filled separately from the other two sets.
 */
package com.renlavik.cloudattendance.entity;

import android.text.TextUtils;

import com.renlavik.cloudattendance.UxinApplication;
import com.renlavik.cloudattendance.database.FriendDao;
import com.renlavik.cloudattendance.database.GroupDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 选中群列表
	public Set<String> group_set;

	// 选中用户
	public Set<String> user_set;

	// 全部接收者
	public Set<String> all_receiver_set;

	/**
	 * Treats null and an empty set alike, which every selection check below relies on.
	 */
	private boolean isEmpty(Set<String> set) {
		return set == null || set.size() == 0;
	}

	/**
	 * Joins group ids in set iteration order, e.g. {"7","9"} gives "7,9"; a null or empty set
	 * gives an empty string because the trailing-comma strip only runs on non-empty text.
	 */
	public String buildGroupIds() {
		String result = "";
		if (group_set != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String gid : group_set) {
				stringBuilder.append(gid).append(",");
			}
			result = stringBuilder.toString();
			if (!TextUtils.isEmpty(result) && result.lastIndexOf(",") != -1) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	/**
	 * Same joining as buildGroupIds, over user_set.
	 */
	public String buildUserIds() {
		String result = "";
		if (user_set != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String uid : user_set) {
				stringBuilder.append(uid).append(",");
			}
			result = stringBuilder.toString();
			if (!TextUtils.isEmpty(result) && result.lastIndexOf(",") != -1) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	/**
	 * Same joining, over all_receiver_set.
	 */
	public String buildallUserIds() {
		String result = "";
		if (all_receiver_set != null) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String uid : all_receiver_set) {
				stringBuilder.append(uid).append(",");
			}
			result = stringBuilder.toString();
			if (!TextUtils.isEmpty(result) && result.lastIndexOf(",") != -1) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	/**
	 * 根据选择获取接收类型 1:指定用户2:指定群3:指定用户+群
	 * 
	 * @return
	 */
	public String getReceiveType() {
		// Stays empty when neither set holds any id.
		String receiveType = "";
		if (!isEmpty(user_set) && isEmpty(group_set)) {
			receiveType = "1";// 指定接收者
		} else if (!isEmpty(group_set) && isEmpty(user_set)) {
			receiveType = "2";// 指定接收群
		} else if (!isEmpty(group_set) && !isEmpty(user_set)) {
			receiveType = "3";// 指定接收者+群
		}
		return receiveType;
	}

	/**
	 * 计算接收个人数目
	 */
	public int getReceiverNum() {
		return all_receiver_set == null ? 0 : all_receiver_set.size();
	}

	public boolean isNoSelected() {

		return all_receiver_set == null || all_receiver_set.size() == 0;

	}

	public String getSelectedName() {
		String result = "";
		if ((group_set == null || group_set.size() == 0) && (user_set == null || user_set.size() == 0)) {
			return result;
		}
		// Group names come first, then user names; a group lookup that throws is logged and
		// skipped, while user lookups are not guarded.
		List<String> namelist = new ArrayList<String>();
		GroupDao grdao = new GroupDao();
		for (String groupid : isEmpty(group_set) ? new ArrayList<String>() : group_set) {
			try {
				namelist.add(grdao.queryGroupName(UxinApplication.getContext(), groupid));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FriendDao frdao = new FriendDao();
		for (String userid : isEmpty(user_set) ? new ArrayList<String>() : user_set) {
			namelist.add(frdao.getRealNameById(UxinApplication.getContext(), userid));
		}
		StringBuilder stringBuilder = new StringBuilder();
		int i = 0;
		for (String name : namelist) {
			// Only the first two names are kept, e.g. names A, B, C yield "A,B..." while A, B
			// yield "A,B".
			if (i > 1) {
				break;
			}
			stringBuilder.append(name).append(",");
			i++;
		}

		result = stringBuilder.toString();
		if (!TextUtils.isEmpty(result) && result.lastIndexOf(",") != -1) {
			result = result.substring(0, result.length() - 1);
			result = namelist.size() > 2 ? result + "..." : result;
		}
		return result;
	}

	public boolean isGroup() {
		// True for any selected group or for two or more users; a single user alone does not
		// count.
		return !isEmpty(group_set) || (!isEmpty(user_set) && user_set.size() > 1);
	}
}
