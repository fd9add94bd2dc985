package com.xc.Info;

/**
 * 一条评论: avatar URL (area), time and comment text.
 */
public class Comment_Info {

	private String area;
	private String time;
	private String comment;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
