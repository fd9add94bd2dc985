/*
 * Holds one comment's avatar address, time and text as plain strings, each set and read through
 * its own accessor with no checks; a field never set stays null.
 */
package com.xc.Info;

/**
 * 一条评论: avatar URL, time and comment text.
 */
public class Comment_Info {

	private String avatar;
	private String time;
	private String comment;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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
