/*
 * Holds one chat line's content, sender name, group id and type, all as Strings.
 */
package com.elteto.fenzustudy;

/**
 * One group-chat line; type "100" = received, "101" = own.
 */
public class FenZuChartReceiveModle {
	private String content;
	private String fromName;
	/**
	 * groupId has a setter but no getter, so it cannot be read back through this class.
	 */
	private String groupId;
	private String type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
