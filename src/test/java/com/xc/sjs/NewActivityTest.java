/*
 * Opens NewActivity and Comment_Activity with the extras a row tap gives and checks them against
 * the local NewsServer, which is also asked directly, with the app's own parameters, to confirm
 * that likes and comments reached it. Each open waits for the article's page URL to load, except
 * for id 999, which the server has no article for.
 */
package com.xc.sjs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xc.config.AppConfig;
import com.xc.http.XcHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article screen and the comments screen, opened as a row tap and word_img open them. */
@RunWith(RobolectricTestRunner.class)
public class NewActivityTest extends ServerTestBase {

	private NewActivity open(String id) throws Exception {
		Intent intent = new Intent().putExtra("newsid", id).putExtra("newstitle", "title " + id);
		final NewActivity activity = Robolectric.buildActivity(NewActivity.class, intent).setup().get();
		// For 999 no page ever loads, so waiting would only time out.
		if (!id.equals("999"))
			waitFor(() -> shadowOf((WebView) activity.findViewById(R.id.news_memo)).getLastLoadedUrl() != null);
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int image(Activity activity, int id) {
		// Reads which drawable resource the image was built from, telling the liked icon from the
		// unliked one.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void assertBackKeyCloses(Activity activity) {
		// onKeyDown must report the back key as handled and finish the screen.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	/** What the server holds for that article, asked as the app asks. */
	private static JSONObject article(String id) throws Exception {
		// phone_id is this device's IMEI, so the reply's status reflects whether this phone has
		// liked the article.
		return new JSONObject(XcHttp.HH_HttpPost(RuntimeEnvironment.getApplication(), AppConfig.Index_news_new,
				XcHttp.postPair("type=5,phone_id=" + AppConfig.IMEI + ",id=" + id)));
	}

	private static int comments(String id) throws Exception {
		return new JSONObject(XcHttp.HH_HttpPost(RuntimeEnvironment.getApplication(), AppConfig.Index_Comment_List,
				XcHttp.postPair("phone_id=" + AppConfig.IMEI + ",id=" + id))).getJSONArray("comment_array").length();
	}

	@Test
	public void articleShowsItsPageAndCountsAndCloses() throws Exception {
		NewActivity activity = open("3");
		WebView web = (WebView) activity.findViewById(R.id.news_memo);
		// The page URL is built from the server setting and the id: for id 3, SERVER plus
		// /designer_app/article/3.html.
		assertEquals(AppConfig.SERVER + "/designer_app/article/3.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("5", text(activity, R.id.like_text_tv));
		assertEquals("0", text(activity, R.id.comment_text_tv));
		assertEquals(R.drawable.zan, image(activity, R.id.like_img));
		activity.findViewById(R.id.back_img).performClick();
		assertTrue(activity.isFinishing());

		activity = open("3");
		assertBackKeyCloses(activity);
	}

	@Test
	public void likeCountsOnceThenOnlyToasts() throws Exception {
		NewActivity activity = open("4");
		int shown = Integer.parseInt(text(activity, R.id.like_text_tv));
		assertEquals(shown, article("4").getInt("like_count"));
		activity.findViewById(R.id.like_img).performClick();
		// The count rises and the icon changes at once on the tap; the server's count catches up
		// later, hence the waitFor.
		assertEquals(String.valueOf(shown + 1), text(activity, R.id.like_text_tv));
		assertEquals(R.drawable.zan_dian, image(activity, R.id.like_img));
		waitFor(() -> article("4").getInt("like_count") == shown + 1);
		// Status 1 records that this phone has liked it.
		assertEquals(1, article("4").getInt("status"));

		activity.findViewById(R.id.like_img).performClick();
		assertEquals("亲！您已经赞过啦！", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(shown + 1), text(activity, R.id.like_text_tv));

		// Reopened, the article shows as liked and a tap only toasts.
		activity = open("4");
		assertEquals(R.drawable.zan_dian, image(activity, R.id.like_img));
		activity.findViewById(R.id.like_img).performClick();
		// Two toasts in all: the repeat tap before and this tap now.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(shown + 1, article("4").getInt("like_count"));
	}

	@Test
	public void commentFromTheArticleReachesTheServerButNotUnderTwoCharacters() throws Exception {
		NewActivity activity = open("5");
		int before = comments("5");
		EditText field = (EditText) activity.findViewById(R.id.news_comment);
		// One character is under the two-character minimum, so only a toast follows.
		field.setText("好");
		activity.findViewById(R.id.send_button).performClick();
		assertEquals("亲！评论不能少于2个字啊", ShadowToast.getTextOfLatestToast());
		field.setText("排版很清楚");
		activity.findViewById(R.id.send_button).performClick();
		// Posting is asynchronous; the server's comment count is polled until it is one higher.
		waitFor(() -> comments("5") == before + 1);
	}

	@Test
	public void shareHandsTheChooserTheLoadedArticleAndDoesNothingBefore() throws Exception {
		NewActivity activity = open("999");
		// Before an article has loaded, the share button starts nothing.
		activity.findViewById(R.id.button_share).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = open("3");
		activity.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The subject is the title the server returned for id 3, not the 'title 3' extra passed
		// when opening.
		assertEquals("海报排版里的留白", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(AppConfig.SERVER + "/designer_app/article/3.html"));
		// The shared text carries both the article page URL and its picture URL.
		assertTrue(text, text.contains(AppConfig.SERVER + "/designer_app/pic/3.png"));
	}

	private Comment_Activity openComments(String id) throws Exception {
		NewActivity article = open(id);
		article.findViewById(R.id.word_img).performClick();
		Intent intent = shadowOf(article).getNextStartedActivity();
		assertEquals(Comment_Activity.class.getName(), intent.getComponent().getClassName());
		// The captured intent is used to build the comments screen, which is not launched on its
		// own here.
		return Robolectric.buildActivity(Comment_Activity.class, intent).setup().get();
	}

	private static ListView commentList(Comment_Activity activity, int rows) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.comment_listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void commentsScreenListsTheServersCommentsAndCloses() throws Exception {
		Comment_Activity activity = openComments("1");
		ListView list = commentList(activity, 2);
		assertEquals("很实用，收藏了", row(list, 0, R.id.comment_context));
		assertEquals("2014-05-20 10:30:15", row(list, 1, R.id.comment_time));
		CircularImage avatar = (CircularImage) list.getAdapter().getView(0, null, list).findViewById(R.id.user_img);
		// A fresh row shows the default avatar, as DownloadManager sets the default before any
		// download finishes.
		assertEquals(R.drawable.wutouxiang, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.back_title).performClick();
		assertTrue(activity.isFinishing());

		activity = openComments("1");
		assertBackKeyCloses(activity);
	}

	@Test
	public void postingACommentThereToastsClearsAndReloadsButNotUnderTwoCharacters() throws Exception {
		Comment_Activity activity = openComments("2");
		commentList(activity, 1);
		EditText field = (EditText) activity.findViewById(R.id.news_comment);
		field.setText("好");
		activity.findViewById(R.id.send_button).performClick();
		// The short comment gives one toast and stays in the field for editing.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("好", field.getText().toString());

		field.setText("栅格很有用");
		activity.findViewById(R.id.send_button).performClick();
		ListView list = commentList(activity, 2);
		assertEquals(2, ShadowToast.shownToastCount());
		// A valid post toasts, clears the field and reloads the list, which ends with the new
		// comment as the second row.
		assertEquals("", field.getText().toString());
		assertEquals("栅格很有用", row(list, 1, R.id.comment_context));
		assertEquals(2, comments("2"));
	}
}
