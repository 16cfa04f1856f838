/*
 * Holds a section header's title and an int img as given by the caller; no checks, and img is 0
 * until set.
 */
package com.elteto.classbefor;

/**
 * One timeline section header: title and icon.
 */
public class TitleModel {
	private String title;
	private int img;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}
}
