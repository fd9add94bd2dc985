/*
 * Shows one news article. onCreate reads the article id and title from the launching Intent, wires
 * the back, share, like, comment-list and send buttons, and starts NewsContentTask. That task
 * posts the id and device IMEI on a worker thread and parses the single JSON object reply into one
 * News_Content_info. On the main thread it then loads the article's content URL into the WebView
 * and fills in the like and comment counts. The like and comment posts report back through
 * newspicHandler with a SYN_END message tagged by post_type. Sharing and liking read newresult,
 * which stays null until the task delivers a non-empty result.
 */
package com.xc.sjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.xc.Info.News_Content_info;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivity extends Activity {

	private ImageView back_title;
	/**
	 * Holds this activity; it is used as the Context for network posts and cast back to Activity
	 * for the slide transition.
	 */
	private Context ct;
	private DownloadManager downloadImageManager;
	// 新闻id
	private String NewsId;
	// 新闻标题
	private String NewsTitle;
	// 选择当前点赞状态
	private boolean canLike = false;
	// WEBview
	private WebView webnews_memo;
	// 顶部按钮
	private ImageView news_like_img, word_img, button_share;
	// 评论
	private EditText editcomment;
	private Button send_button;
	private TextView like_text_tv, comment_text_tv;
	// 新闻内容
	private List<News_Content_info> newresult;

	/**
	 * Created on the main thread, so it runs the SYN_END messages built by the comment and like
	 * callbacks there; post_type picks the branch and value carries the server reply.
	 */
	private Handler newspicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				// 新闻评论与点赞的回调
				case AppConfig.SYN_END:
					// The two senders in this class set post_type to either "comment" or "like".
					String keytype = msg.getData().getString("post_type");
					if (keytype.equals("comment")) {

					} else if (keytype.equals("like")) {
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);

		// Set before anything else so the listeners and the task below can use ct.
		ct = this;
		// 返回
		back_title = (ImageView) findViewById(R.id.back_img);
		// 各按钮
		news_like_img = (ImageView) findViewById(R.id.like_img);
		word_img = (ImageView) findViewById(R.id.word_img);
		button_share = (ImageView) findViewById(R.id.button_share);
		// 新闻内容
		webnews_memo = (WebView) findViewById(R.id.news_memo);
		// 前几页传过来的Intent
		Intent intent = getIntent();
		// 获取新闻ID
		NewsId = intent.getStringExtra("newsid");

		// 点赞数 评论数
		like_text_tv = (TextView) findViewById(R.id.like_text_tv);
		comment_text_tv = (TextView) findViewById(R.id.comment_text_tv);

		NewsTitle = intent.getStringExtra("newstitle");
		// 评论
		editcomment = (EditText) findViewById(R.id.news_comment);
		send_button = (Button) findViewById(R.id.send_button);
		// hideKeybroad and SubmitComment only attach listeners, so editcomment and send_button
		// must be found first.
		hideKeybroad();
		SubmitComment();
		back_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				System.gc();
			}
		});
		button_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showShare();
			}
		});
		downloadImageManager = new DownloadManager(ct, newspicHandler, 6);
		// The task posts NewsId, read above, so the id must be set before execute; the empty
		// argument arrives as params[0].
		new NewsContentTask(ct).execute("");
		// The like listener is live before the task finishes; until then canLike is false, so a
		// tap only shows the already-liked toast.
		init_Like_Comment_button();
	}

	/**
	 * 分享功能
	 */
	private void showShare() {
		// 新闻内容尚未加载
		if (newresult == null || newresult.isEmpty()) {
			// Returns silently before the article has loaded, because every setter below reads
			// newresult.get(0).
			return;
		}
		// ShareSDK is initialised on each share before the one-key share dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.appico,
				getString(R.string.app_name));
		// 标题
		oks.setTitle(newresult.get(0).getTitle());
		// 标题的超链接
		L.e("setTitleUrl:" + newresult.get(0).getContent());
		// The content URL serves as title link, target URL and site URL, while the title doubles
		// as share text and comment.
		oks.setTitleUrl(newresult.get(0).getContent());
		// 分享文本
		L.e("setText:" + newresult.get(0).getTitle());
		oks.setText(newresult.get(0).getTitle());
		// 分享网络图片
		L.e("setImagePath:" + newresult.get(0).getUrl());
		oks.setImageUrl(newresult.get(0).getT_pic());
		// 点击后的跳转
		L.e("setUrl:" + newresult.get(0).getContent());
		oks.setUrl(newresult.get(0).getContent());
		// comment是我对这条分享的评论
		oks.setComment(newresult.get(0).getTitle());
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(newresult.get(0).getContent());
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The "News" page start and end calls in onResume and onPause bracket the visit, so the
		// two page names must match.
		MobclickAgent.onPageStart("News"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("News");
		MobclickAgent.onPause(this);
	}

	private void hideKeybroad() {
		editcomment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only losing focus hides the soft keyboard; gaining focus does nothing.
				if (!hasFocus) {
					L.e("");
					Util.hideSoftInput(v);
				}
			}
		});
	}

	private void SubmitComment() {
		send_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String inputContent = editcomment.getText().toString();
				// Worked example: a one-character comment shows the toast and sends nothing, while
				// a two-character comment is posted.
				if (inputContent.length() < 2) {
					hhUtil.DisplayToast(NewActivity.this, "亲！评论不能少于2个字啊");
				} else {
					Util.hideSoftInput(v);
					// Builds the comma-separated key=value string that User_Interaction.PostInfo
					// takes, here with type=7 and AppConfig.Index_Comment as the target.
					String PostPair = "type=7,id=" + NewsId
							+ ",phone_id=" + AppConfig.IMEI + ",time="
							+ DateUtil.getNowDate() + ",comment="
							+ inputContent;
					// 类型 + id + phone_id + 时间 + 评论
					User_Interaction
							.PostInfo(
									ct,
									AppConfig.Index_Comment,
									PostPair, new User_Interaction.LoadCallback() {
										@Override
										public void textLoaded(String HtmlContent) {
											// The reply is forwarded to newspicHandler tagged
											// "comment" instead of touching views in the callback.
											Message msg = new Message();
											msg.what = AppConfig.SYN_END;
											Bundle bundle = new Bundle();
											bundle.putString("post_type",
													"comment");
											bundle.putString("value",
													HtmlContent);
											msg.setData(bundle);
											newspicHandler.sendMessage(msg);
										}
									});
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes at once and returns true to consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void init_Like_Comment_button() {

		news_like_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// canLike becomes true only after the loaded article reports status 0, and the UI
				// is updated before the post is sent.
				if (canLike) {
					initLikeImageStatus(0);
					// Worked example: a like_count of "12" shows 13; a missing like_count was
					// stored as "0", so it shows 1. The number comes from the loaded string, not
					// from the server reply.
					like_text_tv.setText(1
							+ Integer.parseInt(newresult.get(0)
									.getLike_count()) + "");
					// Cleared before posting, so a second tap on this screen shows the toast
					// instead of posting again.
					canLike = false;
					// 新闻详情点赞
					User_Interaction
							.PostInfo(
									ct,
									AppConfig.Index_Like,
									"id=" + NewsId + ",uuid=" + AppConfig.IMEI,
									new User_Interaction.LoadCallback() {
										@Override
										public void textLoaded(String HtmlContent) {
											// Same hand-off as the comment callback, tagged
											// "like".
											Message msg = new Message();
											msg.what = AppConfig.SYN_END;
											Bundle bundle = new Bundle();
											bundle.putString("post_type",
													"like");
											bundle.putString("value",
													HtmlContent);
											msg.setData(bundle);
											newspicHandler.sendMessage(msg);
										}
									});

				} else {
					hhUtil.DisplayToast(NewActivity.this, "亲！您已经赞过啦！");
				}
			}
		});
		word_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the comment list with only the article id.
				Intent intent = new Intent();
				intent.putExtra("newsid", NewsId);
				intent.setClass(ct, Comment_Activity.class);
				ct.startActivity(intent);
				((Activity) ct).overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
	}

	/**
	 * Only status 0 is handled, switching the icon to the liked drawable; other values leave the
	 * icon as it is.
	 */
	public void initLikeImageStatus(int status) {

		switch (status) {
		case 0:
			news_like_img.setImageResource(R.drawable.zan_dian);
			break;
		}

	}

	// From Server Json Data
	private class NewsContentTask extends
			AsyncTask<String, Integer, List<News_Content_info>> {
		private Context mContext;

		public NewsContentTask(Context context) {
			mContext = context;
		}

		@Override
		protected List<News_Content_info> doInBackground(String... params) {
			// Stays null if parsing throws IOException, which onPostExecute treats as nothing
			// loaded.
			List<News_Content_info> TmpList = null;
			try {
				TmpList = parseNewsJSON(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return TmpList;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(List<News_Content_info> result) {
			// A null or empty result leaves the page blank and newresult null, so share does
			// nothing and like keeps showing the toast.
			if (result != null) {
				if (result.size() != 0) {
					// 点击状态
					// Status 0 未点赞: the first tap likes; a liked article shows zan_dian
					if (Integer.parseInt(result.get(0).getStatus()) == 0) {
						canLike = true;
					} else {
						canLike = false;
						initLikeImageStatus(0);
					}
					// Assigned only here, after the status check, so the like and share handlers
					// always see a populated list.
					newresult = result;
					webnews_memo.getSettings().setLayoutAlgorithm(
							WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					webnews_memo.getSettings().setSupportZoom(false); // 禁用缩放
					// The content field is a URL for the WebView to load, not inline HTML.
					webnews_memo.loadUrl(result.get(0).getContent());
					// The counts are shown as raw strings: a missing comment_count shows as empty
					// text, and a missing like_count shows as "0".
					like_text_tv.setText(result.get(0).getLike_count());
					comment_text_tv
							.setText(result.get(0).getComment_count());
				}
			}
		}

		public List<News_Content_info> parseNewsJSON(String url)
				throws IOException {
			List<News_Content_info> main_arraylist_info = new ArrayList<News_Content_info>();
			try {
				// The request carries type 5, the device IMEI and NewsId.
				String PostPair = "type=5,phone_id=" + AppConfig.IMEI
						+ ",id=" + NewsId;
				// A blocking post on the task's worker thread; the comma string is passed through
				// XcHttp.postPair first.
				String json = XcHttp.HH_HttpPost(ct,
						AppConfig.Index_news_new,
						XcHttp.postPair(PostPair));
				L.d("Main_Json = " + json);
				// An empty or "not" reply returns null, and a null reply falls through to the
				// final return null.
				if (json != null) {
					if (json.equals("")) {
						return null;
					} else if (json.equals("not")) {
						return null;
					}
					// The reply is parsed as one JSON object, so the returned list holds exactly
					// one item.
					JSONObject newsObject = new JSONObject(json);
					News_Content_info news_content_info = new News_Content_info();
					// Each field defaults when null: status and like_count fall back to "0" so the
					// later Integer.parseInt calls get a number, and the rest fall back to empty.
					news_content_info
							.setId(newsObject.isNull("id") ? "" : newsObject
									.getString("id"));
					news_content_info
							.setComment_count(newsObject
									.isNull("comment_count") ? "" : newsObject
									.getString("comment_count"));
					news_content_info.setLike_count(newsObject
							.isNull("like_count") ? "0" : newsObject
							.getString("like_count"));
					news_content_info.setStatus(newsObject.isNull("status") ? "0"
							: newsObject.getString("status"));
					news_content_info
							.setT_pic(newsObject.isNull("t_pic") ? ""
									: newsObject.getString("t_pic"));
					news_content_info.setContent(newsObject.isNull("content") ? ""
							: newsObject.getString("content"));
					news_content_info
							.setTitle(newsObject.isNull("title") ? ""
									: newsObject.getString("title"));
					main_arraylist_info.add(news_content_info);
					return main_arraylist_info;
				}
			} catch (JSONException e) {
				// Any exception is printed and ends in the null return below.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}
	}
}
