/*
 * Shows a paged news list for the group held in MenuFragment.groupid and, for group 0 only, a
 * header of three focus items that flips on its own and on horizontal flings. ListContentTask
 * posts the page number (plus the group when it is above 0) on a background thread, parses the
 * JSON reply, and then either creates the adapter or appends to it. Scrolling to the end shows the
 * footer and starts the next page. FocusImgTask fetches the focus items and builds the header when
 * it returns. The AutoFlip thread posts SHOW_NEXT to handler every three seconds unless a touch is
 * down, and the gesture callbacks set that flag and flip on flings.
 */
package com.xc.sjs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.xc.Adapter.Main_ListView_Adapter;
import com.xc.Info.Focus_List_Info;
import com.xc.Info.Main_List_Info;
import com.xc.config.AppConfig;
import com.xc.config.hhUtil;
import com.xc.http.XcHttp;
import com.xc.util.DownloadManager;
import com.xc.util.L;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment") public class ContentFragment extends Fragment implements GestureDetector.OnGestureListener{
	
	/**
	 * Receives the touches of the header flipper and its pictures; this fragment is its listener,
	 * so onDown, onFling and onSingleTapUp below drive the header.
	 */
	private GestureDetector detector;
	private Activity act;
	private ListView listview;
	private Main_ListView_Adapter listadapter;
	private ViewPager mViewPager;
	private ArrayList<View> pageViews;
	private ImageView[] arrayimageViews;
	/**
	 * Next page number sent as load=; it rises by one after each list request, and the focus
	 * request sends whatever value it holds at that moment.
	 */
	private int page=0;
	private LayoutInflater layoutinflater;
	private View mFooterView; 
	private LinearLayout layoutFooter;
	private View line;
	/**
	 * Set once the server reports a list_size of 0 or none; after that, scrolling to the end no
	 * longer loads, and an empty result shows the toast and hides the footer.
	 */
	private boolean LoadOver=false;
	private DownloadManager downloadImageManager;  
	private ViewFlipper viewFlipper;// viewFlipper属性
	/**
	 * Message code shared by AutoFlip, which sends it, and handler, which flips on it.
	 */
	private int SHOW_NEXT = 1;
	private List<Focus_List_Info> listarry;
	/**
	 * Loop condition of AutoFlip; cleared in onDestroy or when the thread is interrupted while
	 * sleeping.
	 */
	private boolean isRun=true;
	private int currentImg = 0;
	/**
	 * Set by onDown and cleared only by onSingleTapUp; while it is true, AutoFlip skips its tick.
	 */
	private boolean isClick = false;
	/**
	 * Stays null unless the focus header was added; the list item click handler uses it to decide
	 * whether to shift positions by one.
	 */
	private View headView; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because initListFootView inflates the footer with it later.
		layoutinflater=inflater;
		return inflater.inflate(R.layout.layout_content, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		downloadImageManager=new DownloadManager(act, picHandler, 6);
		listview=(ListView) getView().findViewById(R.id.listview);
		detector = new GestureDetector(this);
		// onPostExecute is posted to the main thread, so it runs after this method returns, and by
		// then initListFootView has already added the footer.
		new ListContentTask().execute("");  
		initListFootView();
		// Only the home group (0) gets the focus header. The item click handler offsets positions
		// once it is added.
		if(MenuFragment.groupid==0)
		{
			new FocusImgTask().execute("");  
		}
	}

	public void addListViewHeader()
	{ 
		headView=LayoutInflater.from(act).inflate( R.layout.viewflipper, null); 
		viewFlipper=(ViewFlipper) headView.findViewById(R.id.mViewFliper_vf);
		// Being long-clickable makes the flipper consume ACTION_DOWN even though onDown returns
		// false, so the rest of the gesture still reaches the listener and the detector can see a
		// fling.
		viewFlipper.setLongClickable(true);
		// The flipper and its pictures hand their touches to detector, so a fling flips it.
		View.OnTouchListener flingListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		};
		viewFlipper.setOnTouchListener(flingListener);
		// The header takes list position 0, ahead of every adapter item.
		listview.addHeaderView(headView);
		final ImageView album_1=(ImageView)headView.findViewById(R.id.album_1);
		final ImageView album_2=(ImageView)headView.findViewById(R.id.album_2);
		final ImageView album_3=(ImageView)headView.findViewById(R.id.album_3);
		final TextView at_title_1=(TextView)headView.findViewById(R.id.at_title_1);
		final TextView at_title_2=(TextView)headView.findViewById(R.id.at_title_2);
		final TextView at_title_3=(TextView)headView.findViewById(R.id.at_title_3);
		album_1.setOnTouchListener(flingListener);
		album_2.setOnTouchListener(flingListener);
		album_3.setOnTouchListener(flingListener);
		
		// the header shows three focus items
		if(listarry!=null&&listarry.size()>2)
		{
			downloadImageManager.add(listarry.get(0).getThumb_img(), album_1,R.drawable.download);  
			downloadImageManager.add(listarry.get(1).getThumb_img(), album_2,R.drawable.download);  
			downloadImageManager.add(listarry.get(2).getThumb_img(), album_3,R.drawable.download); 
			at_title_1.setText(listarry.get(0).getTitle()); 
			at_title_2.setText(listarry.get(1).getTitle());
			at_title_3.setText(listarry.get(2).getTitle());
			// The three handlers differ only in index; each opens NewActivity with that item's id
			// and title, like a list item click.
			album_1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
			    	intent.putExtra("newsid",listarry.get(0).getId());
			    	intent.putExtra("newstitle",listarry.get(0).getTitle());
					intent.setClass(act, NewActivity.class);
					startActivity(intent);
					act.overridePendingTransition(R.anim.drdc_in, R.anim.drdc_out);
				}});  
			album_2.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
			    	intent.putExtra("newsid",listarry.get(1).getId());
			    	intent.putExtra("newstitle",listarry.get(1).getTitle());
					intent.setClass(act, NewActivity.class);
					startActivity(intent);
					act.overridePendingTransition(R.anim.drdc_in, R.anim.drdc_out);
				}});  
			album_3.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
			    	intent.putExtra("newsid",listarry.get(2).getId());
			    	intent.putExtra("newstitle",listarry.get(2).getTitle());
					intent.setClass(act, NewActivity.class);
					startActivity(intent);
					act.overridePendingTransition(R.anim.drdc_in, R.anim.drdc_out);
				}});  
		}		  
		// Starts the background loop that flips the header every three seconds.
		AutoFlip.start();
	}
	
	/**
	 * Given to DownloadManager; it handles no message codes, so its messages are ignored.
	 */
	private Handler picHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			if(msg!=null)
			switch(msg.what)
			{
			
			}
		}
	};

	/**
	 * Sleeps 3000 ms and then posts SHOW_NEXT instead of flipping directly, because the flipper
	 * may only be changed on the UI thread. An interrupt during the sleep ends the loop.
	 */
	Thread AutoFlip = new Thread(){
		@Override
		public void run() {
			while(isRun){
				
				try {
					Thread.sleep(3000);
					if(!isClick){
						Message msg = new Message();
						msg.what = SHOW_NEXT;
						handler.sendMessage(msg);
					}
				} catch (InterruptedException e) {
					isRun = false;
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Created with the fragment on the main thread, so showNextView runs on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==SHOW_NEXT){
				showNextView();
			}
		}
	};
	
	
	@Override
	public void onAttach(Activity activity) {
		// Stored for the tasks, intents, animations and DownloadManager; onAttach runs before
		// onActivityCreated, so act is set when those first use it.
		act=activity;
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Ends the auto-flip thread, which would otherwise keep flipping this fragment's header.
		isRun=false;
		AutoFlip.interrupt();
		super.onDestroy();
	}

	public void addListviewOnclick()
	{
		// Loads the next page when a scroll flings or settles with the last row visible and
		// LoadOver unset. getCount includes the header and footer: with 10 items and the footer,
		// the count is 11, so the last visible position must be 10, the footer itself.
		listview.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) || (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE))
						&& (view.getLastVisiblePosition() == (view.getCount() - 1))&& !LoadOver) {
					ResponseListFootView();
					StartLoadBookList();
				}
			}
		});
	}
	public synchronized void StartLoadBookList() {
		// Each call starts a new task, which reads the shared page counter when it runs.
		new ListContentTask().execute("");
	}
	public void initListFootView()
	{
		// Passing listview as the parent without attaching it makes the footer layout's own layout
		// params apply; false in addFooterView makes the footer unselectable.
		mFooterView=layoutinflater.inflate(R.layout.scroll_to_refresh_footer, listview, false);
		listview.addFooterView(mFooterView,null,false); 
		layoutFooter=(LinearLayout)mFooterView.findViewById(R.id.scroll_to_refresh_footer);
		// Hidden until a load starts, and shown again by ResponseListFootView.
		layoutFooter.setVisibility(View.GONE);
		line=mFooterView.findViewById(R.id.line);
		line.setVisibility(View.GONE);
		addListviewOnclick();
	}
	
	public void hideListFootView()
	{
		line.setVisibility(View.GONE);
		layoutFooter.setVisibility(View.GONE); 
	}
	
	public void ResponseListFootView()
	{
		line.setVisibility(View.VISIBLE);
		layoutFooter.setVisibility(View.VISIBLE); 
	}
	
    private class ListContentTask extends AsyncTask<String, Integer, List<Main_List_Info>> {  
        public ListContentTask() {  
           
        }  
          
        protected void onPreExecute() {     
            
        }
          
        @Override    
        protected List<Main_List_Info> doInBackground(String... params) {  
            List<Main_List_Info> listArr = null;
			try {
				// Both callers pass an empty string, and parseNewsJSON builds its request from
				// page and groupid rather than from this argument.
				listArr = parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
            return listArr;  
        }  
        @Override    
        protected void onPostExecute(List<Main_List_Info> result) {  
        	
        	// A null or empty page changes nothing in the list.
        	if(result!=null&&result.size()!=0)
        	{
	        	// The first non-empty page creates the adapter and the click listener; later pages
	        	// are added with addList and a refresh.
	        	if(listadapter==null)
	        	{
	        		listadapter=new Main_ListView_Adapter(act, result,downloadImageManager); 
		            listview.setAdapter(listadapter); 
		            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		        		@Override
		        		public void onItemClick(AdapterView<?> parent, View view, int position,
		        				long id) {
			        		int itemPosition = position;
			        		// Once the focus header is added (group 0 only) it occupies position 0, so
			        		// position 1 is adapter item 0.
			        		if(headView != null)
			        			itemPosition =position -1;
			        		String newstitle= listadapter.getMainListItem(itemPosition).getTitle();
			        		String newsid= listadapter.getMainListItem(itemPosition).getId();
			            	Intent intent=new Intent();
			            	intent.putExtra("newsid",newsid);
			            	intent.putExtra("newstitle",newstitle);
			        		intent.setClass(act, NewActivity.class);
			        		startActivity(intent);
			        		act.overridePendingTransition(R.anim.drdc_in, R.anim.drdc_out);
		        			
		        		}}); 
	        	}
	        	else
	        	{
	        		listadapter.addList(result);
	        		listadapter.notifyDataSetChanged(); 
	        	}
        	}
        	else
        	{
        		// A null result with LoadOver unset, such as a failed request or an "ok" or "not"
        		// reply, leaves the footer as it is.
        		if(LoadOver)
        		{
        			hhUtil.DisplayToast(act, "亲！没有更多内容加载！");
        			hideListFootView();
        		}
        	}
        }
    
        public List<Main_List_Info> parseNewsJSON(String url) throws IOException { 
        	List<Main_List_Info> main_arraylist_info = new ArrayList<Main_List_Info>();
        	try {
				// For example, page 2 in group 3 posts "load=2,group=3" to Index_GRoup_url, while
				// group 0 posts "load=2" to Index_Url.
				String par="load="+page;
				String json="";
				if(MenuFragment.groupid>0)
				{   
					par+=",group="+MenuFragment.groupid;
					json=XcHttp.HH_HttpPost(act, AppConfig.Index_GRoup_url, XcHttp.postPair(par)); 
				}
				else
				{
					json=XcHttp.HH_HttpPost(act, AppConfig.Index_Url, XcHttp.postPair(par)); 
				}
				// The page advances as soon as the post returns, before the reply is checked, so
				// an "ok", "not" or empty reply still moves on to the next page number.
				page++;
				L.d("Main_Json = "+json);
				if(json!=null)
				{ 
					// "ok" and "not" replies yield null without setting LoadOver, so scrolling to
					// the end can still try again.
					if(json.equals("ok"))
					{
						return null;
					}
					else if(json.equals("not"))
					{  
						return null;  
					}
					else
					{
						int listsize=0;
						JSONObject newsObject=new JSONObject(json);
						// A missing or null list_size counts as 0, which marks the end of the
						// list.
						listsize=newsObject.isNull("list_size")?0:newsObject.getInt("list_size"); 
						if(listsize>0)
						{
							JSONArray blogsJson=newsObject.getJSONArray("list");
							// The loop follows the length of the "list" array, not list_size;
							// missing fields become empty strings.
							for(int i = 0; i < blogsJson.length(); i++) {
									JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
									Main_List_Info main_list_info = new Main_List_Info();
									
									main_list_info.setId(newsInfoLeftObject.isNull("id")?"":newsInfoLeftObject.getString("id"));
									main_list_info.setTitle(newsInfoLeftObject.isNull("title")?"":newsInfoLeftObject.getString("title"));
									main_list_info.setThumb_img(newsInfoLeftObject.isNull("pic")?"":newsInfoLeftObject.getString("pic"));
									main_list_info.setLike_count(newsInfoLeftObject.isNull("like_count")?"":newsInfoLeftObject.getString("like_count"));
									main_list_info.setComment_count(newsInfoLeftObject.isNull("comment_count")?"":newsInfoLeftObject.getString("comment_count"));
									main_arraylist_info.add(main_list_info); 
								}  
							 return main_arraylist_info;    
						}
						else
						{ 
							LoadOver=true;
							return null;
						}
					} 
					
				}
				} catch (JSONException e) {     
					e.printStackTrace();
				}	
				catch(Exception e)
				{
					e.printStackTrace();
				} 
			return null; 
		}
    }
    
    
    private class FocusImgTask extends AsyncTask<String, Integer, List<Focus_List_Info>> {  
        public FocusImgTask() {  
           
        }  
          
        protected void onPreExecute() {     
            
        }
          
        @Override    
        protected List<Focus_List_Info> doInBackground(String... params) {  
            List<Focus_List_Info> listArr = null;
			try {
				// The argument is ignored here as well; the request is fixed to the focus URL.
				listArr = parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
            return listArr;  
        }  
        @Override    
        protected void onPostExecute(List<Focus_List_Info> result) {  
        	
        	// The header is only built when at least one focus item came back.
        	if(result!=null&&result.size()!=0)
        	{
        		listarry = result;
        		addListViewHeader(); 
        	}
        }
    
        public List<Focus_List_Info> parseNewsJSON(String url) throws IOException { 
        	List<Focus_List_Info> focus_arraylist_info = new ArrayList<Focus_List_Info>();
        	try {
				// Sends the current value of page, which ListContentTask also reads and
				// increments.
				String json=XcHttp.HH_HttpPost(act, AppConfig.Index_focus_img, XcHttp.postPair("load="+page));  
				L.d("Main_Json = "+json);
				if(json!=null)
				{  
						JSONObject newsObject=new JSONObject(json);
						// A reply without focus_list throws JSONException, which is caught, so
						// null is returned and no header is built.
						JSONArray blogsJson=newsObject.getJSONArray("focus_list");
						for(int i = 0; i < blogsJson.length(); i++) {
								JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
								Focus_List_Info focus_list_info = new Focus_List_Info();
								
								focus_list_info.setId(newsInfoLeftObject.isNull("id")?"":newsInfoLeftObject.getString("id"));
								focus_list_info.setTitle(newsInfoLeftObject.isNull("title")?"":newsInfoLeftObject.getString("title"));
								focus_list_info.setThumb_img(newsInfoLeftObject.isNull("pic")?"":newsInfoLeftObject.getString("pic"));
								focus_list_info.setLike_count(newsInfoLeftObject.isNull("like_count")?"":newsInfoLeftObject.getString("like_count"));
								focus_list_info.setComment_count(newsInfoLeftObject.isNull("comment_count")?"":newsInfoLeftObject.getString("comment_count"));
								focus_arraylist_info.add(focus_list_info); 
							}  
						 return focus_arraylist_info;    					
				}
				} catch (JSONException e) {     
					e.printStackTrace();
				}	
				catch(Exception e)
				{
					e.printStackTrace();
				} 
			return null; 
		}
    }
    
	   //向左滑动的处理
     public void showNextView(){
         // Both animations are loaded again on every flip; called from handler for the timed flips
         // and from onFling.
         Animation lInAnim=AnimationUtils.loadAnimation(act, R.anim.push_left_in);
         Animation lOutAnim=AnimationUtils.loadAnimation(act, R.anim.push_left_out);

         viewFlipper.setInAnimation(lInAnim);
         viewFlipper.setOutAnimation(lOutAnim);
         viewFlipper.showNext();    
     }
     
	   //向右滑动的处理
     public void showPreviousView(){
         // Mirror of showNextView with the right-push animations, reached only by a rightward
         // fling.
         Animation rInAnim=AnimationUtils.loadAnimation(act, R.anim.push_right_in);
         Animation rOutAnim=AnimationUtils.loadAnimation(act, R.anim.push_right_out);

         viewFlipper.setInAnimation(rInAnim);
         viewFlipper.setOutAnimation(rOutAnim);
         viewFlipper.showPrevious();
     }

	@Override
	public boolean onDown(MotionEvent arg0) {
		// A touch on the header pauses auto-flipping until onSingleTapUp clears the flag.
		isClick = true;
		return false;
	}

	   @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		    L.w("滑+++++++了");
	        // The horizontal distance must exceed 120 pixels, and velocity is not used. For
	        // example, a touch down at x=300 and up at x=150 gives -150, which shows the next
	        // view; a 100-pixel move in either direction does nothing.
	        if (e2.getX() - e1.getX() > 120) {
	            showPreviousView();
	            L.w("滑了");
	            return true;
	        } else if (e2.getX() - e1.getX() < -120) {
	            showNextView();
	            L.w("滑-----了");
	            return true;
	        }
	        return false;
	    }

		@Override
		public void onLongPress(MotionEvent arg0) {
			
		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			// A tap lets auto-flipping resume; the tap's click still reaches the picture's click
			// listener.
			isClick = false;
			return false;
		}

	
}
