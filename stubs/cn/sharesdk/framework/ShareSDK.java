/*
 * Stand-in for the share SDK, which no registry here serves: the system share chooser needs no
 * set-up, so initSDK does nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
