/*
 * Shows the comments for one news item, whose id arrives in the "newsid" intent extra, and lets
 * the user post a new one. On create a CommentTask sends the phone id and news id to the
 * comment-list endpoint off the main thread. It parses the "comment_array" JSON into Comment_Info
 * objects and installs a fresh adapter on the list. Sending posts a comma-joined pair string
 * through User_Interaction.PostInfo, and its callback sends SYN_END to postCommentHandler, which
 * shows a toast, reloads the list and clears the input.
 */
package com.xc.sjs;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xc.Adapter.Comment_ListView_Adapter;
import com.xc.Info.Comment_Info;
import com.xc.config.AppConfig;
import com.xc.config.hhUtil;
import com.xc.http.XcHttp;
import com.xc.util.DateUtil;
import com.xc.util.DownloadManager;
import com.xc.util.L;
import com.xc.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment_Activity extends Activity{
	
	private Context ct;
	private TextView backview;
	private EditText pl_comment;
	private ListView lv;
	private DownloadManager downloadImageManager;
	private Comment_ListView_Adapter comm_adapter;
	private Button send_button;
	/**
	 * Read once in onCreate and used by both the list request and every posted comment. If the
	 * extra is missing, string concatenation puts "id=null" into both.
	 */
	private String Newsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		ct = this;
		backview = (TextView)this.findViewById(R.id.back_title);
		pl_comment = (EditText)this.findViewById(R.id.news_comment);
		lv = (ListView)this.findViewById(R.id.comment_listview);
		
		Newsid = getIntent().getStringExtra("newsid");
		
		// The handler field is initialised when the activity is constructed, so it already exists
		// here. The manager is passed on to every adapter the task creates.
		downloadImageManager = new DownloadManager(ct,postCommentHandler,6);
		
		backview.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
			
		});
		
		// The "" argument only fills params[0]; the request itself is built from Newsid and
		// AppConfig.IMEI.
		new CommentTask(ct).execute("");
		
		send_button = (Button)this.findViewById(R.id.send_button);
		
		// Must run after send_button is looked up above, since it sets a listener on that field.
		SubmitComment();
		
	}
	
	@Override
    public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("COMMENT"); //统计页面
		MobclickAgent.onResume(this);		  //统计时长
    }
    public void onPause() {
    	super.onPause();
	    MobclickAgent.onPageEnd("COMMENT");
	    MobclickAgent.onPause(this);
    }

	
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so
     * handleMessage runs on the main thread whichever thread calls textLoaded.
     */
    private Handler postCommentHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg != null){
				switch(msg.what){
				
				case AppConfig.SYN_END:
					String keytype = msg.getData().getString("post_type");
					// Only "comment" messages act; "like" falls through with no effect.
					if(keytype.equals("comment")){
						
						hhUtil.DisplayToast(Comment_Activity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b\ufffd\u0279\ufffd");
						// The list is reloaded from the server instead of the new comment being
						// inserted locally. The input is cleared only here, so the text stays if
						// the post never calls back.
						new CommentTask(ct).execute("");
						pl_comment.setText("");

					}else if(keytype.equals("like")){
						
					}
					break;

				}
			}
		}
		

	};
	
	private void SubmitComment(){
		
		send_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String inputContent = pl_comment.getText().toString();
				// Input shorter than two characters, e.g. "a" or empty, only shows a toast and
				// sends nothing.
				if(inputContent.length() < 2){
					hhUtil.DisplayToast(Comment_Activity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd2\ufffd\ufffd");
				}else{
				Util.hideSoftInput(v);
				// With news id 12 and text "hi" this gives "id=12,phone_id=…,time=…,comment=hi".
				// The comment is placed last.
				String TempPostPair = "id=" + Newsid + ","
		                +"phone_id=" + AppConfig.IMEI + ","
		                +"time=" + DateUtil.getNowDate()+","
		                +"comment="+inputContent;
				User_Interaction.PostInfo(ct, AppConfig.Index_Comment, TempPostPair, new User_Interaction.LoadCallback(){

					@Override
					public void textLoaded(String HtmlContent) {
						Message msg = new Message();
			            msg.what = AppConfig.SYN_END;
		                Bundle bundle = new Bundle();
		                bundle.putString("post_type", "comment");
		                // The reply is stored under "value", but the handler reads only
		                // "post_type".
		                bundle.putString("value", HtmlContent);
		                msg.setData(bundle);
		                postCommentHandler.sendMessage(msg);
					}
		         });
				}
			}
		});
	}
	
	/*
	 * 评论列表数据获取
	 */
	private class CommentTask extends
			AsyncTask<String, Integer, List<Comment_Info>> {

		private Context mContext;

		public CommentTask(Context context) {
			mContext = context;
		}

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected List<Comment_Info> doInBackground(String... params) {
			
			List<Comment_Info> commentList = null;
			try {
				
				commentList = parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return commentList;
		}

		@Override
		protected void onPostExecute(List<Comment_Info> result) {			
			
			L.w("size:" + (result != null ? result.size() : 0));
			// A null or empty result leaves the current adapter in place, so an earlier list stays
			// visible after a failed reload.
			if(result != null && result.size() != 0){

			comm_adapter = new Comment_ListView_Adapter(mContext,  result,downloadImageManager);
			lv.setAdapter(comm_adapter);
				
			}
		}

		public List<Comment_Info> parseNewsJSON(String url) throws IOException {
			
			List<Comment_Info> commentArraylist = new ArrayList<Comment_Info>();
			try {
		        	
					// HH_HttpPost returns null for any non-200 status, which skips the parsing
					// below and ends in null.
					String Main_Json = XcHttp.HH_HttpPost(ct,AppConfig.Index_Comment_List,
							XcHttp.postPair("phone_id=" + AppConfig.IMEI + ","
				                +"id=" + Newsid));	
					L.d("Main_Json = "+ Main_Json);
					
					if(Main_Json != null){
						// The literal replies "ok" and "not" carry no list and are treated like a
						// failure.
						if(Main_Json.equals("ok")){
							return null;
						}else if(Main_Json.equals("not")){
							return null;
						}else{
							JSONObject MainObject = new JSONObject(Main_Json);
							JSONArray blogsJson = MainObject.getJSONArray("comment_array");
							for(int i = 0; i < blogsJson.length(); i++)
							{
								JSONObject newsInfoLeftObject = blogsJson.getJSONObject(i);
								Comment_Info comminfo = new Comment_Info();
								// isNull is true for a missing key as well as a JSON null, so
								// absent fields become "" instead of throwing.
								comminfo.setAvatar((newsInfoLeftObject.isNull("avatar")?"":newsInfoLeftObject.getString("avatar")));
								comminfo.setTime((newsInfoLeftObject.isNull("time")?"":newsInfoLeftObject.getString("time")));
								comminfo.setComment((newsInfoLeftObject.isNull("comment")?"":newsInfoLeftObject.getString("comment")));
								commentArraylist.add(comminfo);
							}
							return commentArraylist;
						}
					}
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
		// Handled like the back title: finish with the slide animation, returning true so the
		// default back handling does not also run.
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			finish();
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode,event);

	}

}
