/*
 * Plain holder for one subject: id and subjectName are Strings stored by setters without checks,
 * null until set.
 */
package com.elteto.mainview;

/**
 * One subject of the findTeachSubject reply: id and name.
 */
public class SubjectModel {
	private String id;
	private String subjectName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
}
