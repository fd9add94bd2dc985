/*
 * Formats the current time with a fixed US locale so the digits and pattern never follow the
 * device's settings.
 */
package com.xc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * 当前时间, e.g. "2014-05-20 13:45:10". It holds no ',' or '=', which XcHttp.postPair splits on.
	 */
	public static String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}
