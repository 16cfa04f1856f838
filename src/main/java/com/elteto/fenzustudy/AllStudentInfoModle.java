/*
 * Plain holder for one group member record: a getter and setter per String field, with no checks
 * or conversion.
 */
package com.elteto.fenzustudy;

/**
 * One member of the teacher's grouping (socket type 10), built by hand; leaders have isTl "1".
 */
public class AllStudentInfoModle {
	private String id;
	private String demand;
	private String remark;
	private String realname;
	/**
	 * isTl is a String, so test it with equals rather than ==, which compares identity.
	 */
	private String isTl;
	private String title;
	/**
	 * discussid, discussGroupId and groupid are separate fields; nothing here keeps them
	 * consistent with one another.
	 */
	private String discussid;
	private String discussGroupId;
	private String groupid;
	/**
	 * avatar is stored as given; nothing here checks its form or loads it.
	 */
	private String avatar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIsTl() {
		return isTl;
	}

	public void setIsTl(String isTl) {
		this.isTl = isTl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDiscussid() {
		return discussid;
	}

	public void setDiscussid(String discussid) {
		this.discussid = discussid;
	}

	public String getDiscussGroupId() {
		return discussGroupId;
	}

	public void setDiscussGroupId(String discussGroupId) {
		this.discussGroupId = discussGroupId;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
