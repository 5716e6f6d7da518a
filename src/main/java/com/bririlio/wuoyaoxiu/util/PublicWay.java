/*
 * Global mutable statics: picture-selection limit of nine and a shared activity list.
 */
package com.bririlio.wuoyaoxiu.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	/**
	 * 选择最大图片的数量
	 */
	public static int num = 9;
	
	public static List<Activity> activityList = new ArrayList<>();

}
