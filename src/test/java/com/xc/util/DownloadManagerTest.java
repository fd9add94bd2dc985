package com.xc.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.xc.config.AppConfig;
import com.xc.sjs.R;
import com.xc.sjs.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest extends ServerTestBase {

	@Test
	public void showsTheDefaultThenTheServedPictureAndKeepsTheDefaultForAnEmptyOrFailingUrl() throws Exception {
		Context ct = RuntimeEnvironment.getApplication();
		// One thread: the pictures load in the order they were added.
		DownloadManager manager = new DownloadManager(ct, new Handler(Looper.getMainLooper()), 1);
		ImageView failing = new ImageView(ct), empty = new ImageView(ct), served = new ImageView(ct);
		manager.add(AppConfig.SERVER + "/designer_app/article/999.html", failing, R.drawable.default_img);
		manager.add("", empty, R.drawable.default_img);
		manager.add(AppConfig.SERVER + "/designer_app/pic/1.png", served, R.drawable.default_img);
		// default_img is 64 x 48, the served picture 16 x 12.
		assertEquals(64, served.getDrawable().getIntrinsicWidth());
		waitFor(() -> served.getDrawable().getIntrinsicWidth() == 16);
		assertEquals(12, ((BitmapDrawable) served.getDrawable()).getBitmap().getHeight());
		assertEquals(64, failing.getDrawable().getIntrinsicWidth());
		assertEquals(64, empty.getDrawable().getIntrinsicWidth());
	}
}
