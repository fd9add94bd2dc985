/*
 * Builds and caches list rows for the main feed, one per entry. Each row shows an HTML-rendered
 * title, a like count, a red comment count and a thumbnail loaded through the shared
 * DownloadManager. Rows are kept in a map keyed by position and reused on later requests. addList
 * appends to the same list object the constructor received, and getMainListItem reads entries from
 * it directly, so both the count and the lookups follow that shared list.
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

import com.xc.Info.Main_List_Info;
import com.xc.sjs.R;
import com.xc.util.DownloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配器
 * @ClassName: Main_ListView_Adapter 
 * 
 */
public class Main_ListView_Adapter extends BaseAdapter {

	private List<Main_List_Info> mainlist_info;
	
	private Map<Integer,View> viewMap;
	
	private DownloadManager loadImageManager;
	
	private Context mContext;
	private LayoutInflater mInflater;
	
	private int allCount = 0;

	class ViewHolder
	{

		/*
		 * 喜欢数
		 */
		TextView like_count;
		/*
		 * 评论数
		 */
		TextView comment_count;
		/*
		 * 列表的内容
		 */
		TextView title;

		ImageView thumb_img;
		
	}
	
	/**
	 * 
	 * 适配器的入口参数
	 * 
	 * @param iContext  上下文
	 * @param imainlist 列表数据
	 */
	public Main_ListView_Adapter(Context iContext,List<Main_List_Info> imainlist,DownloadManager iloadImageManager )
	{
		mContext = iContext;
		mainlist_info =  imainlist;
		loadImageManager  = iloadImageManager;
		viewMap = new HashMap<Integer,View>();

		mInflater = LayoutInflater.from(mContext);
		
		allCount =imainlist.size();
		
	}
	/**
	 * Indexes straight into the backing list, so an id outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Main_List_Info getMainListItem (int id){
		return mainlist_info.get(id);
	}

	/**
	 * New items go into the caller's list object itself. Rows already cached keep their views, and
	 * new positions are built on their first request. This method does not itself notify the list
	 * view of the change.
	 */
	public void addList(List<Main_List_Info> ilistbookview) {
		// 把新加载的数据放入到数据列表中.
		for (Main_List_Info newblv : ilistbookview) {
			mainlist_info.add(newblv);
		}
	}
	
	@Override
	public int getCount() {
		return mainlist_info.size();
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
		// A cached row is returned as is. Only positions seen for the first time are inflated and
		// bound.
		if(viewMap.containsKey(position))
		{
			convertView = viewMap.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = mInflater.inflate(R.layout.main_list_view_item, null);
			holder = new ViewHolder();
			
			holder.title  = (TextView)convertView.findViewById(R.id.book_title_nameitem);

			holder.like_count =  (TextView)convertView.findViewById(R.id.like_count);
			
			holder.comment_count =  (TextView)convertView.findViewById(R.id.comment_count);
			
			holder.thumb_img = (ImageView)convertView.findViewById(R.id.imgico);
			
			holder.title.setText(Html.fromHtml( mainlist_info.get(position).getTitle() )   );
			
			holder.like_count.setText(mainlist_info.get(position).getLike_count());
			// The count is wrapped in a red font tag and parsed as HTML, so a count of 7 renders
			// as " 7" in red.
			holder.comment_count.setText( Html.fromHtml("<font color='#ff0000'> "+mainlist_info.get(position).getComment_count()+"</font> ") );
			
			// Caching here means the thumbnail request that follows is made once per position.
			viewMap.put(position, convertView);
			
			
			//放入图标
			loadImageManager.add(mainlist_info.get(position).getThumb_img(), holder.thumb_img, R.drawable.default_img);
			
		}
		
		return convertView;
	}

}
