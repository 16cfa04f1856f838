/*
 * Section holder whose secondData list is kept by reference; the getter returns that same list, so
 * edits through it change the section.
 */
package com.elteto.fenzustudy;

import java.util.List;

/**
 * One timeline section: title, icon and its texts.
 */
public class FristModel {
	private String title;
	private int img;
	private List<SecondModel> secondData;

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

	public List<SecondModel> getSecondData() {
		return secondData;
	}

	public void setSecondData(List<SecondModel> secondData) {
		this.secondData = secondData;
	}
}
