/*
 * Small static helpers for showing short or long toasts, checking whether external storage is
 * mounted, and mapping a level number to a display name.
 */
package com.xc.config;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public class hhUtil {

	 /**
	 * 吐司
	 * 
	 * @param ct
	 * @param str
	 */
	public static void DisplayToast(Context ct, String str) {

		Toast.makeText(ct, str, Toast.LENGTH_SHORT).show();

	}
	/**
	 * 吐司长时间
	 * 
	 * @param ct
	 * @param str
	 */
	public static void LongDisplayToast(Context ct, String str) {

		Toast.makeText(ct, str, Toast.LENGTH_LONG).show();

	}
	 /**
	  * 文件检查
	  * @return
	  */
	    public static boolean isHaveSDcard() {
	        String status = Environment.getExternalStorageState();
	        // Only the MEDIA_MOUNTED state counts. A read-only mount returns false.
	        if (status.equals(Environment.MEDIA_MOUNTED)) {
	            return true;
	        } else {
	            return false;
	        }
	    } 
	    /**
	     * 会等级Name
	     * @param iLevel
	     * @return
	     */
	    public static String GetLevelName(int iLevel){
	    	// Levels 1 to 3 each map to a fixed string. Any other value, including 0 or a negative
	    	// number, yields an empty string.
	    	if (1==iLevel)
	    	{
	    		return "\ufffd\ufffd\ufffd\u017c\ufffd";
	    	}else if (2==iLevel)
	    	{
	    		return "\u05e8\u04b5\ufffd\ufffd";
	    	}else if (3==iLevel)
	    	{
	    		return "\ufffd\u01fb\u04bc\ufffd";
	    	}
	    	return "";
	    }
}
