/*
 * Drives MainActivity end to end under Robolectric against the local NewsServer: start-up rows and
 * title, the offline path through NoNetWork, group switching, paged loading, the focus header and
 * row taps. Replies from background work are awaited with waitFor, and rows are read through the
 * adapter the ListView wraps for its header and footer.
 */
package com.xc.sjs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.xc.Adapter.Main_ListView_Adapter;
import com.xc.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

	private MainActivity activity;

	@Before
	public void setUp() {
		// groupid is static and outlives each test, so it is reset to the home group, 0, which the
		// server answers with five rows.
		MenuFragment.groupid = 0;
	}

	private ListView startAndWaitForRows(int rows) throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		return waitForRows(rows);
	}

	private ListView waitForRows(final int rows) throws Exception {
		// Waiting for an exact count rather than any rows keeps a test from reading a page that is
		// still arriving.
		waitFor(() -> adapter() != null && adapter().getCount() == rows);
		return list();
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.listview);
	}

	private Main_ListView_Adapter adapter() {
		// The list wraps its adapter because of the header and footer; while the list has no
		// adapter yet this gives null, and waitFor keeps polling.
		HeaderViewListAdapter wrapper = (HeaderViewListAdapter) list().getAdapter();
		return wrapper == null ? null : (Main_ListView_Adapter) wrapper.getWrappedAdapter();
	}

	private TextView rowText(int position, int id) {
		return (TextView) adapter().getView(position, null, list()).findViewById(id);
	}

	@Test
	public void startShowsTitleAndFirstPageOfRows() throws Exception {
		// Set before start so the app's start-up reads this id into AppConfig.IMEI.
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		startAndWaitForRows(5);
		assertEquals("首页", MainActivity.title_name.getText().toString());
		assertFalse(MainActivity.sm.isMenuShowing());
		assertEquals("860000000000001", AppConfig.IMEI);
		assertNotNull(AppConfig.UA);
		assertNotNull(AppConfig.NETWORK);
		assertEquals("图标设计的十个小习惯", rowText(0, R.id.book_title_nameitem).getText().toString());
		assertEquals("12", rowText(0, R.id.like_count).getText().toString());
		Spanned comments = (Spanned) rowText(0, R.id.comment_count).getText();
		// The comment count carries padding spaces and a red span, hence the trim and the colour
		// check.
		assertEquals("2", comments.toString().trim());
		assertEquals(0xffff0000, comments.getSpans(0, comments.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		// HTML in a title is rendered, not shown as markup.
		MenuFragment.groupid = 3;
		activity = Robolectric.setupActivity(MainActivity.class);
		waitForRows(3);
		assertEquals("平面设计中的网格系统", rowText(1, R.id.book_title_nameitem).getText().toString());
	}

	@Test
	public void withoutNetworkNoNetWorkOpensAndRetriesUntilTheNetworkIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Only create runs: MainActivity finishes in onCreate and starts NoNetWork, whose intent
		// is then used to build that screen.
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(NoNetWork.class.getName(), next.getComponent().getClassName());

		NoNetWork noNetWork = Robolectric.buildActivity(NoNetWork.class, next).setup().get();
		// Still offline, the tap only toasts and the screen stays open; once the network is back
		// the same tap starts MainActivity and finishes.
		noNetWork.findViewById(R.id.notext).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(noNetWork).getNextStartedActivity());
		assertFalse(noNetWork.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(network);
		noNetWork.findViewById(R.id.notext).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(noNetWork).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noNetWork.isFinishing());
	}

	@Test
	public void menuItemShowsThatGroupSetsTheTitleAndClosesTheMenu() throws Exception {
		startAndWaitForRows(5);
		// The focus header must be there first, so the later count of 0 shows the GUI list has
		// none rather than one not yet loaded.
		waitFor(() -> list().getHeaderViewsCount() == 1);
		// Taken before the group switch replaces it, so its AutoFlip thread can be checked
		// afterwards.
		ContentFragment home = (ContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		activity.findViewById(R.id.cehua_menu).performClick();
		assertTrue(MainActivity.sm.isMenuShowing());
		activity.findViewById(R.id.menu_gui).performClick();
		assertEquals(1, MenuFragment.groupid);
		assertEquals("GUI", MainActivity.title_name.getText().toString());
		assertFalse(MainActivity.sm.isMenuShowing());
		waitForRows(3);
		assertEquals("移动应用的按钮状态", rowText(1, R.id.book_title_nameitem).getText().toString());
		assertEquals(0, list().getHeaderViewsCount());
		// The replaced home list's auto-flip ends with it.
		home.AutoFlip.join(5000);
		assertFalse(home.AutoFlip.isAlive());
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilNoneIsLeft() throws Exception {
		ListView list = startAndWaitForRows(5);
		View footer = list.findViewById(R.id.scroll_to_refresh_footer);
		// Pages arrive as 5, then 5 more for 10, then 2 for 12; the footer shows while each page
		// loads, and the next scroll finds nothing, toasts and hides the footer.
		for (int rows : new int[] { 10, 12 }) {
			scrollToEnd(list);
			assertEquals(View.VISIBLE, footer.getVisibility());
			waitForRows(rows);
		}
		scrollToEnd(list);
		waitFor(() -> "亲！没有更多内容加载！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals(12, adapter().getCount());
	}

	private void scrollToEnd(ListView list) throws Exception {
		// Scrolls one list height at a time, letting waitFor run the looper, until the last row is
		// on screen.
		waitFor(() -> {
			list.scrollListBy(list.getHeight());
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// The idle state is handed straight to the list's scroll listener; the test relies on that
		// event to start the next page load.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void focusHeaderShowsThreeTitlesFlipsOnAFlingAndOpensTheTappedArticle() throws Exception {
		ListView list = startAndWaitForRows(5);
		waitFor(() -> list.getHeaderViewsCount() == 1);
		View header = shadowOf(list).getHeaderViews().get(0);
		assertEquals("图标设计的十个小习惯", ((TextView) header.findViewById(R.id.at_title_1)).getText().toString());
		assertEquals("响应式网页的栅格怎么排", ((TextView) header.findViewById(R.id.at_title_2)).getText().toString());
		assertEquals("海报排版里的留白", ((TextView) header.findViewById(R.id.at_title_3)).getText().toString());

		ViewFlipper flipper = (ViewFlipper) header.findViewById(R.id.mViewFliper_vf);
		int shown = flipper.getDisplayedChild();
		// A leftward fling from x 300 to 40 shows the next child, wrapping after three, so from 2
		// it goes to 0; the rightward fling goes back.
		fling(flipper, 300, 40);
		assertEquals((shown + 1) % 3, flipper.getDisplayedChild());
		fling(flipper, 40, 300);
		assertEquals(shown, flipper.getDisplayedChild());

		header.findViewById(R.id.album_2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("newsid"));
	}

	private void fling(View view, float fromX, float toX) {
		// Down, move and up within 20 ms at a fixed y of 50, so the gesture is purely horizontal.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void tappingARowOpensItsArticleBelowTheHeader() throws Exception {
		ListView list = startAndWaitForRows(5);
		waitFor(() -> list.getHeaderViewsCount() == 1);
		// Position 2 with one header is data row 1, the second article, id 2.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("newsid"));
		assertEquals("响应式网页的栅格怎么排", intent.getStringExtra("newstitle"));
	}

	@Test
	public void aRowTappedBeforeTheFocusHeaderArrivesOpensItsOwnArticle() throws Exception {
		// Runs the list request and holds back the focus request, which comes second.
		final int[] tasks = { 0 };
		// Tasks after the first are dropped and never run, so the focus header never comes.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			if (tasks[0]++ == 0)
				task.run();
		});
		ListView list = startAndWaitForRows(5);
		assertEquals(0, list.getHeaderViewsCount());
		// Without a header, position 0 is the first data row, id 1, with no header offset taken
		// off.
		list.performItemClick(null, 0, 0);
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("newsid"));
	}
}
