/*
 * Each add call queues one download on the fixed pool; the decoded bitmap is posted back through
 * the handler, so the view is only touched on that handler's thread.
 */
package com.xc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载管理: shows the default at once, downloads on a pool of threads and sets the picture on
 * the handler's thread. An empty or failing URL keeps the default.
 */
public class DownloadManager {

	private Handler handler;
	private ExecutorService pool;

	public DownloadManager(Context ct, Handler handler, int threads) {
		this.handler = handler;
		pool = Executors.newFixedThreadPool(threads);
	}

	public void add(final String url, final ImageView view, int defaultRes) {
		// The default appears at once, replacing any earlier picture, before any network work
		// starts.
		view.setImageResource(defaultRes);
		if (url == null || url.length() == 0)
			return;
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// decodeStream gives null for data it cannot decode, which leaves the default
					// in place.
					if (bitmap == null)
						return;
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Failures are only logged through L, so they stay silent when debug logging
					// is off.
					L.w("DownloadManager: " + url + " " + e);
				}
			}
		});
	}
}
