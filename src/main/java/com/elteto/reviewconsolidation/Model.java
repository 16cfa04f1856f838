/*
 * Plain tile holder; ints default to 0 and Strings to null, so an add tile leaves id and userid at
 * 0.
 */
package com.elteto.reviewconsolidation;

/**
 * One tile of the review picture grid: a saved picture (id, picPath, userid, title) or the add
 * tile (img only).
 */
public class Model {
	private int img;
	private String title;
	private String picPath;
	private int id;
	/**
	 * userid can be set but has no getter, so it cannot be read back through this class.
	 */
	private int userid;

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
