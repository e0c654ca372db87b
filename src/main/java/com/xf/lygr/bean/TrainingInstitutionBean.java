/*
 * Holds one training institution together with a single course's details. All are private fields
 * behind getters and setters that only read and assign, so unset fields read as null.
 */
package com.xf.lygr.bean;

public class TrainingInstitutionBean {
	
	// 返回结果
	private Integer result;
	// 培训机构ID
	private String PX_ORG_ID;
	// 培训机构名称
	private String ORG_NAME;
	// 培训机构LOGO
	private String ORG_LOGO_DIR;
	// 培训机构地址
	private String ORG_ADDR;
	// 联系人
	private String CONTACTS_NAME;
	// 管理范围
	private String ORG_MANAGE_RANGE;
	// 联系电话
	private String CONTACTS_TEL;
	// 课程名称
	private String KCLIST;
	// 培训课程ID
	private String PX_COURSE_ID;
	// 培训课程名称
	private String COURSE_NAME;
	// 培训课程地址
	private String COURSE_ADDR;
	// 培训课程专业特色
	private String COURSE_FEATURE;
	// 培训课程内容
	private String COURSE_CONTENT;
	// 培训课程费用
	private String COST;

	public String getCOURSE_NAME() {

		return COURSE_NAME;
	}

	public void setCOURSE_NAME(String cOURSE_NAME) {

		COURSE_NAME = cOURSE_NAME;
	}

	/**
	 * result is a boxed Integer that stays null until set, so unboxing it into an int without a
	 * null check throws NullPointerException.
	 */
	public Integer getResult() {

		return result;
	}

	/**
	 * result is the only field whose setter needs this., because its parameter shares the field's
	 * exact name.
	 */
	public void setResult(Integer result) {

		this.result = result;
	}

	public String getPX_ORG_ID() {

		return PX_ORG_ID;
	}

	public void setPX_ORG_ID(String pX_ORG_ID) {

		PX_ORG_ID = pX_ORG_ID;
	}

	public String getORG_NAME() {

		return ORG_NAME;
	}

	public void setORG_NAME(String oRG_NAME) {

		ORG_NAME = oRG_NAME;
	}

	/**
	 * The logo location is stored exactly as given; nothing here resolves it against a base
	 * location.
	 */
	public String getORG_LOGO_DIR() {

		return ORG_LOGO_DIR;
	}

	public void setORG_LOGO_DIR(String oRG_LOGO_DIR) {

		ORG_LOGO_DIR = oRG_LOGO_DIR;
	}

	public String getORG_ADDR() {

		return ORG_ADDR;
	}

	public void setORG_ADDR(String oRG_ADDR) {

		ORG_ADDR = oRG_ADDR;
	}

	public String getCONTACTS_NAME() {

		return CONTACTS_NAME;
	}

	public void setCONTACTS_NAME(String cONTACTS_NAME) {

		CONTACTS_NAME = cONTACTS_NAME;
	}

	public String getORG_MANAGE_RANGE() {

		return ORG_MANAGE_RANGE;
	}

	public void setORG_MANAGE_RANGE(String oRG_MANAGE_RANGE) {

		ORG_MANAGE_RANGE = oRG_MANAGE_RANGE;
	}

	public String getCONTACTS_TEL() {

		return CONTACTS_TEL;
	}

	public void setCONTACTS_TEL(String cONTACTS_TEL) {

		CONTACTS_TEL = cONTACTS_TEL;
	}

	/**
	 * KCLIST is held as one string, not a list; nothing here splits or parses it, so any structure
	 * inside it is left to the caller.
	 */
	public String getKCLIST() {

		return KCLIST;
	}

	public void setKCLIST(String kCLIST) {

		KCLIST = kCLIST;
	}

	public String getPX_COURSE_ID() {

		return PX_COURSE_ID;
	}

	public void setPX_COURSE_ID(String pX_COURSE_ID) {

		PX_COURSE_ID = pX_COURSE_ID;
	}

	public String getCOURSE_ADDR() {

		return COURSE_ADDR;
	}

	public void setCOURSE_ADDR(String cOURSE_ADDR) {

		COURSE_ADDR = cOURSE_ADDR;
	}

	public String getCOURSE_FEATURE() {

		return COURSE_FEATURE;
	}

	public void setCOURSE_FEATURE(String cOURSE_FEATURE) {

		COURSE_FEATURE = cOURSE_FEATURE;
	}

	public String getCOURSE_CONTENT() {

		return COURSE_CONTENT;
	}

	public void setCOURSE_CONTENT(String cOURSE_CONTENT) {

		COURSE_CONTENT = cOURSE_CONTENT;
	}

	public String getCOST() {

		return COST;
	}

	/**
	 * COST is text, so numeric totals or comparisons need parsing by the caller.
	 */
	public void setCOST(String cOST) {

		COST = cOST;
	}
}
