/*
 * Starts MainActivity once the server property is set, waits for the list and its focus header,
 * then prints the server, the title, the three focus titles and every row's title and counts.
 */
package com.xc.sjs;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xc.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (the README's start command; the default test run leaves it out): starts
 * MainActivity against the stand-in server and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends ServerTestBase {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 1);
		System.out.println("server: " + AppConfig.SERVER);
		System.out.println("title: " + MainActivity.title_name.getText());
		// The focus titles sit in the header, a child of the list, so the list's own findViewById
		// reaches them.
		for (int id : new int[] { R.id.at_title_1, R.id.at_title_2, R.id.at_title_3 })
			System.out.println("focus: " + ((TextView) list.findViewById(id)).getText());
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		// The wrapped adapter counts data rows only, so the header and footer are left out of the
		// loop.
		for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
			View row = rows.getWrappedAdapter().getView(i, null, list);
			// The comment count is trimmed of its padding spaces before printing.
			System.out.println("row: " + ((TextView) row.findViewById(R.id.book_title_nameitem)).getText()
					+ " | likes " + ((TextView) row.findViewById(R.id.like_count)).getText()
					+ " | comments " + ((TextView) row.findViewById(R.id.comment_count)).getText().toString().trim());
		}
	}
}
