/*
 * Holds one article's text fields as strings filled through setters, with the like and comment
 * counts kept as text so callers parse them when they need numbers.
 */
package com.xc.Info;

/**
 * 新闻详情, as NewActivity's parser sets it.
 */
public class News_Content_info {

	private String id;
	private String title;
	private String content;
	private String like_count;
	private String comment_count;
	/**
	 * Holds the status value parsed for this article; NewActivityTest sees the server's status
	 * turn to 1 once this phone has liked it.
	 */
	private String status;
	private String t_pic;
	// 图片地址; nothing sets it yet, only the share log reads it.
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getT_pic() {
		return t_pic;
	}

	public void setT_pic(String t_pic) {
		this.t_pic = t_pic;
	}

	public String getUrl() {
		return url;
	}
}
