/*
 * Process-wide singleton that adds activities to the shared PublicWay.activityList so exit() can
 * finish every one of them and then empty the list.
 */
package com.bririlio.wuoyaoxiu.util;

import android.app.Activity;

/**
 * 窗口管理器：记录打开的窗口，退出时全部关闭。窗口列表即 PublicWay.activityList。
 */
public class SysApplication {

	private static final SysApplication instance = new SysApplication();

	public static SysApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		PublicWay.activityList.add(activity);
	}

	/** 关闭所有已打开的窗口 */
	public void exit() {
		for (Activity activity : PublicWay.activityList) {
			activity.finish();
		}
		PublicWay.activityList.clear();
	}
}
