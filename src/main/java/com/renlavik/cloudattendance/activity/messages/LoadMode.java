package com.renlavik.cloudattendance.activity.messages;

// 主题加载模式。
enum LoadMode {
	// 上拉，从第一页开始加载。
	UP,
	// 下拉，在当前最后一页上加载。
	DOWN,
	// 删除后要求重新加载。
	DEL;
}
