/*
 * Holds one received interview invitation as private fields, reachable only through getters and
 * setters that store and return values unchanged. Status values such as the invitation, read and
 * acceptance states are kept as raw strings with no checks.
 */
package com.xf.lygr.bean;

public class RecvInvitedListBean {
	// 邀约状态
	private String AAE036;
	// 招聘岗位ID
	private String ACB210;
	// 返回数量
	private Integer result;
	// 招聘邀约业务信息
	private String ACC220;
	// 招聘岗位信息
	private String AAB001;
	// 单位名称
	private String AAB004;
	// 查阅状态
	private String AAEB36;
	// 联系电话
	private String AAC003;
	// 邀约岗位
	private String CCA113;
	// 接受状态
	private String ISACCEPT;
	// 接受人
	private String ACC034;

	public String getAAE036() {

		return AAE036;
	}

	/**
	 * As in every setter here, the parameter differs from its field only in the case of its first
	 * letter, so the bare name assigns the field.
	 */
	public void setAAE036(String aAE036) {

		AAE036 = aAE036;
	}

	public String getACB210() {

		return ACB210;
	}

	public void setACB210(String aCB210) {

		ACB210 = aCB210;
	}

	/**
	 * result is a boxed Integer and stays null until set, so unboxing it into an int without a
	 * null check throws NullPointerException.
	 */
	public Integer getResult() {

		return result;
	}

	public void setResult(Integer result) {

		this.result = result;
	}

	public String getACC220() {

		return ACC220;
	}

	public void setACC220(String aCC220) {

		ACC220 = aCC220;
	}

	public String getAAB001() {

		return AAB001;
	}

	public void setAAB001(String aAB001) {

		AAB001 = aAB001;
	}

	public String getAAB004() {

		return AAB004;
	}

	public void setAAB004(String aAB004) {

		AAB004 = aAB004;
	}

	public String getAAEB36() {

		return AAEB36;
	}

	public void setAAEB36(String aAEB36) {

		AAEB36 = aAEB36;
	}

	public String getAAC003() {

		return AAC003;
	}

	public void setAAC003(String aAC003) {

		AAC003 = aAC003;
	}

	public String getCCA113() {

		return CCA113;
	}

	public void setCCA113(String cCA113) {

		CCA113 = cCA113;
	}

	public String getISACCEPT() {

		return ISACCEPT;
	}

	public void setISACCEPT(String iSACCEPT) {

		ISACCEPT = iSACCEPT;
	}

	public String getACC034() {

		return ACC034;
	}

	public void setACC034(String aCC034) {

		ACC034 = aCC034;
	}

}
