/*
 * Sends each message to android.util.Log under one tag at the named level; the flag is read on
 * every call, so changing it acts at once.
 */
package com.xc.util;

import android.util.Log;

import com.xc.config.AppConfig;

/**
 * 日志输出, 只在 AppConfig.PrintDebugLog 打开时打印.
 */
public class L {

	private static final String TAG = "sjs";

	public static void e(String msg) {
		if (AppConfig.PrintDebugLog)
			Log.e(TAG, msg);
	}

	public static void w(String msg) {
		if (AppConfig.PrintDebugLog)
			Log.w(TAG, msg);
	}

	public static void i(String msg) {
		if (AppConfig.PrintDebugLog)
			Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (AppConfig.PrintDebugLog)
			Log.d(TAG, msg);
	}
}
