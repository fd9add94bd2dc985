/*
 * Stand-in for the analytics SDK, which no registry here serves: it only logs the page and
 * session calls that the app makes.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.i(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
