/*
 * Stand-in for the sliding menu library, which no registry here serves: the menu view
 * lies over the activity's content, hidden until toggle() shows it. No sliding, no animation.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int SLIDING_CONTENT = 1;

	public SlidingMenu(Activity activity) {
		super(activity);
		setVisibility(GONE);
	}

	public void setMenu(int layoutRes) {
		LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		toggle(true);
	}

	public void toggle(boolean animate) {
		setVisibility(isMenuShowing() ? GONE : VISIBLE);
	}
}
