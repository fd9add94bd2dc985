/*
 * Exercises XcHttp's pair parsing and its two POST helpers against the local NewsServer, plus
 * User_Interaction.PostInfo's asynchronous callback for a reply and for a refused connection.
 */
package com.xc.http;

import static org.junit.Assert.*;

import android.content.Context;

import com.xc.config.AppConfig;
import com.xc.sjs.ServerTestBase;
import com.xc.sjs.User_Interaction;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XcHttpTest extends ServerTestBase {

	private final Context ct = RuntimeEnvironment.getApplication();

	@Test
	public void postPairSplitsOnCommasAndEquals() {
		// Traced: commas give three pieces; each splits at its first '=' only, so 'b' gets an
		// empty value and 'c=2=3' keeps '2=3'; a null string yields null, not an empty list.
		List<NameValuePair> pairs = XcHttp.postPair("a=1,b,c=2=3");
		assertEquals(3, pairs.size());
		assertEquals("a", pairs.get(0).getName());
		assertEquals("1", pairs.get(0).getValue());
		assertEquals("b", pairs.get(1).getName());
		assertEquals("", pairs.get(1).getValue());
		assertEquals("2=3", pairs.get(2).getValue());
		assertNull(XcHttp.postPair(null));
	}

	@Test
	public void httpPostReturnsTheBodyOrNullForAnErrorStatus() throws Exception {
		String json = XcHttp.HH_HttpPost(ct, AppConfig.Index_GRoup_url, XcHttp.postPair("load=0,group=2"));
		assertEquals(3, new JSONObject(json).getInt("list_size"));
		// Article 999 makes the server answer with an error status, which HH_HttpPost turns into
		// null instead of a body.
		assertNull(XcHttp.HH_HttpPost(ct, AppConfig.Index_news_new, XcHttp.postPair("type=5,id=999")));
	}

	@Test
	public void postReturnsTheBodyOrNullForAnErrorStatus() throws Exception {
		String json = XcHttp.HH_Post(ct, AppConfig.Index_focus_img, null, null);
		assertEquals(3, new JSONObject(json).getJSONArray("focus_list").length());
		assertNull(XcHttp.HH_Post(ct, AppConfig.Index_Comment_List, XcHttp.postPair("id=999"), null));
	}

	@Test
	public void postInfoCallsBackWithTheReplyOrEmptyAfterAFailure() throws Exception {
		final String[] replies = new String[2];
		final CountDownLatch done = new CountDownLatch(2);
		User_Interaction.PostInfo(ct, AppConfig.Index_Url, "load=1", result -> {
			replies[0] = result;
			done.countDown();
		});
		// Port 1 on the loopback address is expected to refuse the connection; after that failure
		// the callback gets an empty string, not null.
		User_Interaction.PostInfo(ct, "http://127.0.0.1:1/designer_app/index.php", "load=1", result -> {
			replies[1] = result;
			done.countDown();
		});
		// Both callbacks must arrive within ten seconds or the test fails.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(5, new JSONObject(replies[0]).getInt("list_size"));
		assertEquals("", replies[1]);
	}
}
