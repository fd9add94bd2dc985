/*
 * Checks MachienSet's device and network readings and hhUtil's toast, storage and level helpers
 * under Robolectric, setting each shadowed service first and asserting the strings other code
 * receives.
 */
package com.xc.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** MachienSet and hhUtil, as other code calls them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	/**
	 * The Robolectric application context, whose shadowed system services each test configures.
	 */
	private final Context ct = RuntimeEnvironment.getApplication();

	@Test
	public void userAgentJoinsMakerModelAndVersion() {
		// The user agent joins maker and model with no space, then '/', the release and the SDK:
		// here AcmeX1/4.4 followed by a space and Build.VERSION.SDK.
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("X1");
		ShadowBuild.setVersionRelease("4.4");
		assertEquals("AcmeX1/4.4 " + Build.VERSION.SDK, MachienSet.getUserAgent());
	}

	@Test
	public void imeiAndPhoneStatusComeFromTheTelephonyManager() {
		TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000002");
		assertEquals("860000000000002", MachienSet.GetImei(ct));
		String status = MachienSet.fetch_status(ct);
		// The status string begins with the IMEI field and ends on a comma, so every field it
		// holds is followed by one.
		assertTrue(status, status.startsWith("DeviceIdIMEI=860000000000002,"));
		assertTrue(status, status.endsWith(","));
	}

	@Test
	public void networkKindIsWifiUnlessMobileAndAvailabilityFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("3g", MachienSet.GetNetWork(ct));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", MachienSet.GetNetWork(ct));
		assertTrue(MachienSet.getNetworkIsAvailable(ct));
		// With no active network the device counts as unavailable, yet GetNetWork still answers
		// wifi: anything not mobile, including no network at all, reports wifi.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(MachienSet.getNetworkIsAvailable(ct));
		assertEquals("wifi", MachienSet.GetNetWork(ct));
	}

	@Test
	public void toastsShowTheTextShortOrLong() {
		hhUtil.DisplayToast(ct, "short");
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		// The short and long helpers differ only in the duration they pass.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		hhUtil.LongDisplayToast(ct, "long");
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void sdCardCountsOnlyWhenMountedReadWrite() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(hhUtil.isHaveSDcard());
		// Only MEDIA_MOUNTED counts as having a card; a read-only mount does not.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(hhUtil.isHaveSDcard());
	}

	@Test
	public void levelNamesCoverLevelsOneToThreeOnly() {
		// Only levels 1 to 3 have names; 0 and 4, just outside that range, both give an empty
		// string.
		assertEquals("\ufffd\ufffd\ufffd\u017c\ufffd", hhUtil.GetLevelName(1));
		assertEquals("\u05e8\u04b5\ufffd\ufffd", hhUtil.GetLevelName(2));
		assertEquals("\ufffd\u01fb\u04bc\ufffd", hhUtil.GetLevelName(3));
		assertEquals("", hhUtil.GetLevelName(0));
		assertEquals("", hhUtil.GetLevelName(4));
	}
}
