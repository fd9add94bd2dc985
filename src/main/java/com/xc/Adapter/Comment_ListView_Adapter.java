/*
 * Supplies one row view per comment to a list. The first time a position is requested, a row is
 * inflated from comment_item and filled with the comment's time, its HTML-rendered text and an
 * avatar, which is queued on the shared DownloadManager with a placeholder. The row is then stored
 * in a position-keyed map, and later requests for that position return the same view instance. The
 * row count follows the live size of the list passed to the constructor.
 */
package com.xc.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xc.Info.Comment_Info;
import com.xc.sjs.CircularImage;
import com.xc.sjs.R;
import com.xc.util.DownloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Comment_ListView_Adapter extends BaseAdapter{

	private List<Comment_Info> comment_info;
	
	
	private Context mContext;
	private LayoutInflater mInflater;
	private int allCount = 0;
	/**
	 * Keyed by list position, each entry holds a fully bound row. A position is therefore inflated
	 * and bound once for the adapter's lifetime, and its row is not re-bound if the item at that
	 * position changes later.
	 */
	private Map<Integer,View> viewMap;
	
	DownloadManager downloadImageManager;
	
	
	class ViewHolder
	{
		/*
		 * 列表的title
		 */
		TextView comment_title;
		
		ImageView userico;

		/*
		 * 列表描述_时间
		 */
		TextView comment_time;		
		/*
		 * 列表描述
		 */
		TextView comment_context;
		
	}
	
	/**
	 * 
	 * 适配器的入口参数
	 * 
	 * @param ct  上下文
	 * @param i_comment_info 列表数据
	 * @param iManager  图片下载管理
	 */
	public Comment_ListView_Adapter(Context ct,List<Comment_Info> i_comment_info,DownloadManager iManager)
	{
		
		mContext = ct;
		comment_info = i_comment_info;
		
		viewMap = new HashMap<Integer,View>();
		mInflater = LayoutInflater.from(mContext);
		allCount =i_comment_info.size();
		
		downloadImageManager = iManager;

	}
	
	@Override
	public int getCount() {

		// Reads the list's current size rather than allCount, so items added to the shared list
		// after construction are counted.
		return comment_info.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		// On a cache hit the stored view is returned unchanged, and the recycled convertView
		// offered by the list is not used.
		if(viewMap.containsKey(position))
		{
			convertView = viewMap.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = mInflater.inflate(R.layout.comment_item, null);
			holder = new ViewHolder();

			holder.userico = (CircularImage)convertView.findViewById(R.id.user_img);
			
			holder.comment_time = (TextView)convertView.findViewById(R.id.comment_time);
			holder.comment_context = (TextView)convertView.findViewById(R.id.comment_context);
			holder.comment_time.setText(comment_info.get(position).getTime());
			// The comment text is parsed as HTML, so markup is rendered; for example "<b>ok</b>"
			// shows a bold "ok".
			holder.comment_context.setText( Html.fromHtml(comment_info.get(position).getComment()));
			
			//设置图标
			downloadImageManager.add(comment_info.get(position).getAvatar(), holder.userico,R.drawable.wutouxiang);
			
			// The row is cached after its avatar request has been queued, so a later call for the
			// same position does not queue the download again.
			viewMap.put(position, convertView);
			
		}
		
		return convertView;
	}

}
