/*
 * Carries one list row's values as strings: the counts stay text exactly as parsed, so nothing
 * converts or checks them, and any unset field reads as null.
 */
package com.xc.Info;

/**
 * 列表的一条: as ContentFragment's parser sets it and Main_ListView_Adapter shows it.
 */
public class Main_List_Info {

	/**
	 * The id a tapped row hands on as the article's newsid extra, as MainActivityTest checks.
	 */
	private String id;
	private String title;
	private String thumb_img;
	private String like_count;
	private String comment_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
}
