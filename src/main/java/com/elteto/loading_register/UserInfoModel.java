/*
 * Flat holder for a user record. Every field is a public String marked @NetJsonFiled, and most
 * also have a plain getter and setter, so code may read a value either way and both reach the same
 * field. Nothing here parses, validates or converts, so numeric or flag-like values stay text.
 */
package com.elteto.loading_register;

import com.mirezo.toolkit.json.NetJsonFiled;

/**
 * The user.info reply: the logged-in student's account and class.
 */
public class UserInfoModel {

	/**
	 * message has no accessors; it is read and written only as a public field.
	 */
	@NetJsonFiled
	public String message;
	/**
	 * id and uuid are separate fields; neither is derived from the other.
	 */
	@NetJsonFiled
	public String id;
	@NetJsonFiled
	public String uuid;
	@NetJsonFiled
	public String nickname;
	@NetJsonFiled
	public String email;
	/**
	 * Stored as given and returned unchanged by getPassword.
	 */
	@NetJsonFiled
	public String password;
	@NetJsonFiled
	public String uname;
	/**
	 * sex, isActive, flag and isAdmin are Strings; compare them with equals, since == on Strings
	 * tests identity.
	 */
	@NetJsonFiled
	public String sex;
	/**
	 * province, city, region, township and location are independent; nothing builds location from
	 * the others.
	 */
	@NetJsonFiled
	public String province;
	@NetJsonFiled
	public String city;
	@NetJsonFiled
	public String region;
	@NetJsonFiled
	public String township;
	@NetJsonFiled
	public String location;
	@NetJsonFiled
	public String isActive;
	@NetJsonFiled
	public String realname;
	/**
	 * idcard and mobilephone are plain text; no format is checked.
	 */
	@NetJsonFiled
	public String idcard;
	@NetJsonFiled
	public String mobilephone;
	/**
	 * summary and signature are free text and stay null unless set.
	 */
	@NetJsonFiled
	public String summary;
	@NetJsonFiled
	public String signature;
	@NetJsonFiled
	public String spaceName;
	/**
	 * inschoolYear and inschoolMonth stay separate text values; building a date from them is up to
	 * the caller.
	 */
	@NetJsonFiled
	public String inschoolYear;
	@NetJsonFiled
	public String inschoolMonth;
	@NetJsonFiled
	public String studentNumber;
	@NetJsonFiled
	public String flag;
	@NetJsonFiled
	public String ethnic;
	/**
	 * birthday is kept as text, with no date parsing.
	 */
	@NetJsonFiled
	public String birthday;
	/**
	 * eduId, schoolId and classId are Strings even when they hold numbers, so sorting them orders
	 * them as text.
	 */
	@NetJsonFiled
	public String eduId;
	@NetJsonFiled
	public String schoolId;
	@NetJsonFiled
	public String classId;
	/**
	 * classId and classIds are distinct fields, and no link is kept between them.
	 */
	@NetJsonFiled
	public String classIds;
	/**
	 * The field and its accessors share this spelling, so renaming one means renaming the others.
	 */
	@NetJsonFiled
	public String studentOfCalssName;
	@NetJsonFiled
	public String isAdmin;
	@NetJsonFiled
	public String attributeId;
	/**
	 * avatar holds whatever was set; nothing here loads or checks it.
	 */
	@NetJsonFiled
	public String avatar;
	@NetJsonFiled
	public String yunpanActive;

	public String getId() {
		return id;
	}

	/**
	 * Setters assign without checks, so null or empty values pass through unchanged.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getTownship() {
		return township;
	}

	public void setTownship(String township) {
		this.township = township;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSpaceName() {
		return spaceName;
	}

	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}

	public String getInschoolYear() {
		return inschoolYear;
	}

	public void setInschoolYear(String inschoolYear) {
		this.inschoolYear = inschoolYear;
	}

	public String getInschoolMonth() {
		return inschoolMonth;
	}

	public void setInschoolMonth(String inschoolMonth) {
		this.inschoolMonth = inschoolMonth;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getEthnic() {
		return ethnic;
	}

	public void setEthnic(String ethnic) {
		this.ethnic = ethnic;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEduId() {
		return eduId;
	}

	public void setEduId(String eduId) {
		this.eduId = eduId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getStudentOfCalssName() {
		return studentOfCalssName;
	}

	public void setStudentOfCalssName(String studentOfCalssName) {
		this.studentOfCalssName = studentOfCalssName;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getYunpanActive() {
		return yunpanActive;
	}

	public void setYunpanActive(String yunpanActive) {
		this.yunpanActive = yunpanActive;
	}
}
