/*
 * Makes an activity's status bar translucent on KitKat and later, and pads a given view down by
 * the status bar height so that its content starts below the bar. The height comes from the
 * platform's internal dimension resource, looked up by reflection, and is 0 when that lookup
 * fails.
 */
package com.evreto.support;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evreto.storage.ApplicationCache;

import java.lang.reflect.Field;

/**
 * status bar 设置全屏属性
 *
 */
public class StatusBarUtils {

	/** 设置Activity Status Bar 透明(全屏) */
	public static void setActFullScreen(Activity activity, View statusBar) {
		// Below API 19 nothing is changed and the view keeps its own padding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 给状态栏设置padding
			if (statusBar != null) {
				int statusBarHeight = getStatusBarHeight();
				// Sets all four paddings, so left, right and bottom become 0.
				statusBar.setPadding(0, statusBarHeight, 0, 0);
			}
		}
	}

	/** 获取Status Bar Height */
	public static int getStatusBarHeight() {
		int sbar = 0;
		if (sbar <= 0) {
			try {
				// Reads the resource id of the platform's status_bar_height dimension from the
				// internal R class; any reflection failure is caught and 0 is returned.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field;

				field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				// Converts the dimension to whole pixels for the current display density.
				sbar = ApplicationCache.context.getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return sbar;
	}

}
