/*
 * Sends a request string to a URL on a new background thread, then passes the response text to a
 * callback the caller supplies.
 */
package com.xc.sjs;

import android.content.Context;

import com.xc.http.XcHttp;
import com.xc.util.L;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class User_Interaction {


	public static void PostInfo(final Context ct, final String Url, final String pair, final LoadCallback loadCallback){

		new Thread(new Runnable() {

			@Override
			public void run() {
				String tempResult = "";
				L.i("Post_Pair = " + pair);
				try {
					// If the post throws, the exception is only printed and the callback still
					// gets the empty string.
					tempResult = XcHttp.HH_HttpPost(ct, Url,
							XcHttp.postPair(pair));
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				L.i("Post_Reback = " + tempResult);
				// This runs on the worker thread, not on the caller's thread.
				loadCallback.textLoaded(tempResult);
			}
		}).start();

	}
	
	
	public interface LoadCallback {
		void textLoaded(String result);
	}
}
