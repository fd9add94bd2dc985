/*
 * Entry screen: without a network it hands over to NoNetWork and ends; otherwise it reads device
 * details into AppConfig, builds the sliding menu and fills both frames with fragments.
 */
package com.xc.sjs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.xc.config.AppConfig;
import com.xc.config.MachienSet;

/**
 * 启动页: the news list in content_frame, the group menu in the sliding menu.
 */
public class MainActivity extends FragmentActivity {

	// MenuFragment closes the menu and sets the title through these.
	public static SlidingMenu sm;
	public static TextView title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before any layout so the offline path returns without building views; finish()
		// keeps this screen off the back stack.
		if (!MachienSet.getNetworkIsAvailable(this)) {
			startActivity(new Intent(this, NoNetWork.class));
			finish();
			return;
		}
		AppConfig.InitMobile(this);
		setContentView(R.layout.layout_main);
		// Set before the fragments are committed, since MenuFragment writes the title through this
		// static.
		title_name = (TextView) findViewById(R.id.main_title_name);

		sm = new SlidingMenu(this);
		sm.setMenu(R.layout.menu_frame);
		sm.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		findViewById(R.id.cehua_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sm.toggle();
			}
		});

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new MenuFragment())
				.replace(R.id.content_frame, new ContentFragment()).commit();
	}
}
