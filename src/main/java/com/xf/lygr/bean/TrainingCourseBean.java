/*
 * Holds one training course as private fields, reachable only through getters and setters that
 * store and return values unchanged, so unset fields read as null. Cost, click count, sign-up time
 * and course start time are all strings, and nothing here parses or checks them.
 */
package com.xf.lygr.bean;

public class TrainingCourseBean {
	// 报名时间
	private String bmrs;
	// 报名状态
	private String BMSTATE;
	// 培训课程开始时间
	private String COURSE_START_TIM;
	// 返回结果
	private Integer result;
	// 培训课程ID
	private String PX_COURSE_ID;
	// 培训机构ID
	private String PX_ORG_ID;
	// 培训机构名称
	private String ORG_NAME;
	// 培训机构地址
	private String COURSE_ADDR;
	// 培训课程专业特色
	private String COURSE_FEATURE;
	// 培训课程内容
	private String COURSE_CONTENT;
	// 收费
	private String COST;
	// 点击量
	private String CLICK_TIMES;
	// 培训课程名称
	private String COURES_NAME;
	// 培训课程类型
	private String COURSE_TYPE_NAME;
	// 课程周期
	private String COURSE_PERIOD;
	// 联系人
	private String CONTACTS_NAME;
	// 联系电话
	private String CONTACTS_TEL;
	// 课程名称
	private String COURSE_NAME;

	/**
	 * The start time is returned as stored text; no date parsing or formatting happens here.
	 */
	public String getCOURSE_START_TIM() {

		return COURSE_START_TIM;
	}

	public void setCOURSE_START_TIM(String cOURSE_START_TIM) {

		COURSE_START_TIM = cOURSE_START_TIM;
	}

	public String getBMSTATE() {

		return BMSTATE;
	}

	public void setBMSTATE(String bMSTATE) {

		BMSTATE = bMSTATE;
	}

	public String getBmrs() {

		return bmrs;
	}

	/**
	 * bmrs and result are the only fields whose parameters share their exact names, so only their
	 * setters need this. to reach the field; every other setter relies on the parameter's
	 * lowercase first letter instead.
	 */
	public void setBmrs(String bmrs) {

		this.bmrs = bmrs;
	}

	/**
	 * COURSE_NAME and COURES_NAME are separate fields with their own accessors, and setting one
	 * leaves the other untouched, so code reading a course name must use the same accessor the
	 * value was stored through.
	 */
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

	public void setResult(Integer result) {

		this.result = result;
	}

	public String getPX_COURSE_ID() {

		return PX_COURSE_ID;
	}

	public void setPX_COURSE_ID(String pX_COURSE_ID) {

		PX_COURSE_ID = pX_COURSE_ID;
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

	public void setCOST(String cOST) {

		COST = cOST;
	}

	public String getCLICK_TIMES() {

		return CLICK_TIMES;
	}

	public void setCLICK_TIMES(String cLICK_TIMES) {

		CLICK_TIMES = cLICK_TIMES;
	}

	public String getCOURES_NAME() {

		return COURES_NAME;
	}

	public void setCOURES_NAME(String cOURES_NAME) {

		COURES_NAME = cOURES_NAME;
	}

	public String getCOURSE_TYPE_NAME() {

		return COURSE_TYPE_NAME;
	}

	public void setCOURSE_TYPE_NAME(String cOURSE_TYPE_NAME) {

		COURSE_TYPE_NAME = cOURSE_TYPE_NAME;
	}

	public String getCOURSE_PERIOD() {

		return COURSE_PERIOD;
	}

	public void setCOURSE_PERIOD(String cOURSE_PERIOD) {

		COURSE_PERIOD = cOURSE_PERIOD;
	}

	public String getCONTACTS_NAME() {

		return CONTACTS_NAME;
	}

	public void setCONTACTS_NAME(String cONTACTS_NAME) {

		CONTACTS_NAME = cONTACTS_NAME;
	}

	public String getCONTACTS_TEL() {

		return CONTACTS_TEL;
	}

	public void setCONTACTS_TEL(String cONTACTS_TEL) {

		CONTACTS_TEL = cONTACTS_TEL;
	}

}
