/*
 * Side menu that picks a content group. Each of its five items sets the static groupid, replaces
 * content_frame with a new ContentFragment, closes the sliding menu and sets the title. groupid
 * has to be set before the replacement, because ContentFragment reads it when setting up its view
 * and on every page request.
 */
package com.xc.sjs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MenuFragment extends Fragment{
	
	/**
	 * 0 is the home group, fetched from the index URL with a focus header; 1 to 4 are sent to the
	 * server as group=.
	 */
	public static int groupid=0; 
	private Activity activity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_menu, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("Create");
		initMenuItems();
	}
	
	@Override
	public void onAttach(Activity activity) {
		this.activity=activity;
		super.onAttach(activity);
	}

	public void initMenuItems()
	{
		// getView is non-null here because onActivityCreated runs after onCreateView has returned
		// the inflated menu.
		View pview=getView();
		TextView menu_index=(TextView)pview.findViewById(R.id.menu_index);
		TextView menu_gui=(TextView)pview.findViewById(R.id.menu_gui);
		TextView menu_web=(TextView)pview.findViewById(R.id.menu_web);
		TextView menu_ui=(TextView)pview.findViewById(R.id.menu_ui);
		TextView menu_img=(TextView)pview.findViewById(R.id.menu_img);
		
		menu_index.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				groupid=0;
				// commit runs the replacement later, so the new fragment reads groupid only after
				// this click handler has already set it.
				getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContentFragment()).commit();
				MainActivity.sm.toggle(false); 
				MainActivity.title_name.setText("首页");
				
			}});
		menu_gui.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				groupid=1;
				getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContentFragment()).commit();
				MainActivity.sm.toggle(false); 
				MainActivity.title_name.setText("GUI");
				
			}});
		menu_web.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				groupid=2;
				getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContentFragment()).commit();
				MainActivity.sm.toggle(false);
				MainActivity.title_name.setText("网页");
			}});
		menu_ui.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				groupid=3;
				getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContentFragment()).commit();
				MainActivity.sm.toggle(false);
				MainActivity.title_name.setText("平面");
			}});
		menu_img.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				groupid=4;
				getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContentFragment()).commit();
				MainActivity.sm.toggle(false);
				MainActivity.title_name.setText("插画");
			}});
	}
}
