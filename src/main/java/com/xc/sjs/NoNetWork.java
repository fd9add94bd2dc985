/*
 * Acts as a retry screen when there is no network. Tapping the notext image checks connectivity
 * through MachienSet; if the network is up, it starts MainActivity with the drdc transition and
 * closes this screen, otherwise it shows a toast and stays.
 */
package com.xc.sjs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xc.config.MachienSet;
import com.xc.config.hhUtil;

public class NoNetWork extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_network);

		ImageView img = (ImageView) findViewById(R.id.notext);

		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (MachienSet.getNetworkIsAvailable(NoNetWork.this)) {
					Intent intent = new Intent();
					intent.setClass(NoNetWork.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.drdc_in, R.anim.drdc_out);
					finish();
					System.gc();
				} else {
					hhUtil.DisplayToast(NoNetWork.this, "");
				}
			}
		});

	}
}
