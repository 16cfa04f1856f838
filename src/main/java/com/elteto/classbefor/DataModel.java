/*
 * Plain holder with no checks: setters store what they are given, so content and imFocus stay null
 * and imPoint stays 0 until set, with no range enforced on imPoint.
 */
package com.elteto.classbefor;

/**
 * Texts of a timeline section: goal content, focus text and its star score.
 */
public class DataModel {
	private String content;
	private String imFocus;
	private int imPoint;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImFocus() {
		return imFocus;
	}

	public void setImFocus(String imFocus) {
		this.imFocus = imFocus;
	}

	public int getImPoint() {
		return imPoint;
	}

	public void setImPoint(int imPoint) {
		this.imPoint = imPoint;
	}
}
