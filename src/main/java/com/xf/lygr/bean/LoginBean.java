/*
 * Holds the fields of a login response as plain strings. Each field can be read or written
 * directly as a public field or through its getter and setter. The accessors only read or assign,
 * so values are kept exactly as given, with no trimming, parsing or checks, and any field never
 * set reads as null. Counts such as gzcount and hmdcount are text, so callers must parse them
 * before doing arithmetic.
 */
package com.xf.lygr.bean;

public class LoginBean {
	// 返回结果
	public String result;
	// 用户id
	public String m_id;
	// 用户名
	public String m_username;
	// 基本资料id
	public String m_baseid;
	// 收藏夹/简历数量
	public String gzcount;
	// 黑名单数量
	public String hmdcount;
	// 纠错首页地址
	public String scj;
	// 招聘求职地址
	public String zwsq;
	// 默认简历
	public String resumelist;
	// 网点信息
	public String weburl;
	// 用户身份证
	public String sfzh;
	// 用户头像地址
	public String picurl;
	// 我的培训课
	public String wdpxk;

	public String getCCMU13() {
		return CCMU13;
	}

	/**
	 * The parameter starts with a lowercase letter, so it does not shadow the field and the bare
	 * name on the next line refers to the field; if the parameter were renamed to CCMU13, the
	 * assignment would only change the parameter.
	 */
	public void setCCMU13(String cCMU13) {
		CCMU13 = cCMU13;
	}

	public String getCCMU09() {
		return CCMU09;
	}

	public void setCCMU09(String cCMU09) {
		CCMU09 = cCMU09;
	}

	// 培训机构id
	public String CCMU13;
	// 培训课程id
	public String CCMU09;
	// 在校大学生
	public String BCA112;
	// 证件号码2
	public String CCPR08;
	// 证件号码1
	public String ACB208;
	// 证件类型2
	public String BCC20C;
	// 证件类型1
	public String ACC200;
	// 证件类型
	public String CCPR03;


	public String getWdpxk() {
		return wdpxk;
	}

	/**
	 * The parameter has exactly the field's name and shadows it, so this. is what sends the value
	 * to the field; without it the setter would assign the parameter to itself and leave the field
	 * unchanged.
	 */
	public void setWdpxk(String wdpxk) {
		this.wdpxk = wdpxk;
	}

	public String getBCA112() {
		return BCA112;
	}

	public void setBCA112(String bCA112) {
		BCA112 = bCA112;
	}

	public String getSfzh() {
		return sfzh;
	}

	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	public String getResumelist() {
		return resumelist;
	}

	public void setResumelist(String resumelist) {
		this.resumelist = resumelist;
	}

	public String getCCPR08() {
		return CCPR08;
	}

	public void setCCPR08(String cCPR08) {
		CCPR08 = cCPR08;
	}

	public String getACB208() {
		return ACB208;
	}

	public void setACB208(String aCB208) {
		ACB208 = aCB208;
	}

	public String getBCC20C() {
		return BCC20C;
	}

	public void setBCC20C(String bCC20C) {
		BCC20C = bCC20C;
	}

	public String getACC200() {
		return ACC200;
	}

	public void setACC200(String aCC200) {
		ACC200 = aCC200;
	}

	public String getCCPR03() {
		return CCPR03;
	}

	public void setCCPR03(String cCPR03) {
		CCPR03 = cCPR03;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getScj() {
		return scj;
	}

	public void setScj(String scj) {
		this.scj = scj;
	}

	public String getZwsq() {
		return zwsq;
	}

	public void setZwsq(String zwsq) {
		this.zwsq = zwsq;
	}

	public String getGzcount() {
		return gzcount;
	}

	public void setGzcount(String gzcount) {
		this.gzcount = gzcount;
	}

	public String getHmdcount() {
		return hmdcount;
	}

	public void setHmdcount(String hmdcount) {
		this.hmdcount = hmdcount;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getM_username() {
		return m_username;
	}

	public void setM_username(String m_username) {
		this.m_username = m_username;
	}

	public String getM_baseid() {
		return m_baseid;
	}

	public void setM_baseid(String m_baseid) {
		this.m_baseid = m_baseid;
	}

}
