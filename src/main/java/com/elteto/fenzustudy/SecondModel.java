/*
 * Holds one content string, set through setContent or package access.
 */
package com.elteto.fenzustudy;

/**
 * The text of one timeline section; content is also read directly.
 */
public class SecondModel {
	String content;

	public void setContent(String content) {
		this.content = content;
	}
}
