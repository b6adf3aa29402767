package com.renlavik.cloudattendance.data;

import com.renlavik.cloudattendance.R;
import com.renlavik.cloudattendance.entity.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps on the apps tab, for teachers and for parents, and the titles of the school-number
 * message categories some of them open (their data is the category type).
 */
public class CategoryTitles {

	public static final List<AppItem> teacherApps = new ArrayList<AppItem>();
	public static final List<AppItem> parentApps = new ArrayList<AppItem>();

	static {
		AppItem[] common = {
				new AppItem("我的校园", R.drawable.ico_wodexiaoyuan, 4611),
				new AppItem("课程表", R.drawable.ico_kechengbiao, 4609),
				new AppItem("每日推荐", R.drawable.ico_recommend_day, 5),
				new AppItem("校规校纪", R.drawable.ico_xiaoguixiaoji, 4353, Integer.valueOf(1)),
				new AppItem("学习园地", R.drawable.ico_xuexiyuandi, 4357, Integer.valueOf(2)),
				new AppItem("生活指南", R.drawable.ico_shenghuozhinan, 4358, Integer.valueOf(3)),
				new AppItem("阳光校园", R.drawable.ico_yangguangxiaoyuan, 4355, Integer.valueOf(4)),
				new AppItem("校园社区", R.drawable.ico_xiaoyuanshequ, 4356, Integer.valueOf(5)),
				new AppItem("校园调查", R.drawable.ico_xiaoyuandiaocha, 4361, Integer.valueOf(7)) };
		for (AppItem item : common) {
			teacherApps.add(item);
			parentApps.add(item);
		}
		teacherApps.add(new AppItem("校园招聘", R.drawable.ico_xiaoyuanzhaopin, 4359, Integer.valueOf(6)));
	}

	/**
	 * Title of a school-number message category; 学校号 for a type no app opens.
	 */
	public static String getTitle(Integer type) {
		for (AppItem item : teacherApps) {
			if (type != null && type.equals(item.getData())) {
				return item.getTitle();
			}
		}
		return "学校号";
	}
}
