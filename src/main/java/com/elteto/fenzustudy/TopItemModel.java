/*
 * Holds one strip cell's leader flag, name and head picture URL as Strings, stored without checks.
 */
package com.elteto.fenzustudy;

/**
 * One cell of the group member strip.
 */
public class TopItemModel {
	/**
	 * isTl is a String, so compare it with equals.
	 */
	private String isTl;
	private String itemName;
	private String itemHeadPicUrl;

	public String getIsTl() {
		return isTl;
	}

	public void setIsTl(String isTl) {
		this.isTl = isTl;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemHeadPicUrl() {
		return itemHeadPicUrl;
	}

	public void setItemHeadPicUrl(String itemHeadPicUrl) {
		this.itemHeadPicUrl = itemHeadPicUrl;
	}
}
