/*
 * Holds extra personal and document details of a user as public string fields. Each field has a
 * getter and setter that only read or assign, so values keep whatever form the caller supplies and
 * unset fields read as null. Values such as document type, gender or nationality stay raw strings,
 * and no lookup or validation happens here.
 */
package com.xf.lygr.bean;

public class OtherBean {
	// 求职类型
	public String baiso;
	//国籍或地区
	public String BAC0C2;
	//民族
	public String BAC0C4;
	//语言文字能力
	public String BAC0C6;
	//自定义证件类型
	public String ACA112;
	//驾驶证号码
	public String ACC034N;
	//驾驶准驾车型
	public String BCB202;
	//职工技术职务
	public String ACC214N;
	//工人技术等级
	public String ACB228N;
	//是否在本乡镇（街道）内居住
	public String ACC01G;
	//证件号码
	public String AAC045;
	//证件类型
	public String AAE030;
	//姓名代码
	public String AAC046;
	//联系方式
	public String ATC011;
	//性别
	public String AAE031;
	//国籍
	public String AAC0B3;
	//户籍地
	public String AAE013;
	//是否户口所在地
	public String AAC0B4;
	//在校大学生
	public String BCA112;
	//证件类型2
	public String BCC20C;

	public String getBCA112() {
		return BCA112;
	}

	/**
	 * Each parameter's first letter is lowercase, so it does not shadow its field and the bare
	 * uppercase name assigns the field; a parameter with exactly the field's name would need this.
	 * to take effect.
	 */
	public void setBCA112(String bCA112) {
		BCA112 = bCA112;
	}

	public String getBCC20C() {
		return BCC20C;
	}

	public void setBCC20C(String bCC20C) {
		BCC20C = bCC20C;
	}

	public String getAAC0B4() {
		return AAC0B4;
	}

	public void setAAC0B4(String aAC0B4) {
		AAC0B4 = aAC0B4;
	}

	public String getAAE013() {
		return AAE013;
	}

	public void setAAE013(String aAE013) {
		AAE013 = aAE013;
	}

	public String getBaiso() {
		return baiso;
	}

	/**
	 * baiso is the only field whose parameter shares its exact name, which is why this setter
	 * alone uses this. on the assignment; dropping it would leave the field unchanged.
	 */
	public void setBaiso(String baiso) {
		this.baiso = baiso;
	}

	public String getACC01G() {
		return ACC01G;
	}

	public void setACC01G(String aCC01G) {
		ACC01G = aCC01G;
	}

	public String getAAC045() {
		return AAC045;
	}

	public void setAAC045(String aAC045) {
		AAC045 = aAC045;
	}

	public String getAAE030() {
		return AAE030;
	}

	public void setAAE030(String aAE030) {
		AAE030 = aAE030;
	}

	public String getAAC046() {
		return AAC046;
	}

	public void setAAC046(String aAC046) {
		AAC046 = aAC046;
	}

	public String getATC011() {
		return ATC011;
	}

	public void setATC011(String aTC011) {
		ATC011 = aTC011;
	}

	public String getAAE031() {
		return AAE031;
	}

	public void setAAE031(String aAE031) {
		AAE031 = aAE031;
	}

	public String getAAC0B3() {
		return AAC0B3;
	}

	public void setAAC0B3(String aAC0B3) {
		AAC0B3 = aAC0B3;
	}

	public String getBAC0C4() {
		return BAC0C4;
	}

	public void setBAC0C4(String bAC0C4) {
		BAC0C4 = bAC0C4;
	}

	public String getBAC0C2() {
		return BAC0C2;
	}

	public void setBAC0C2(String bAC0C2) {
		BAC0C2 = bAC0C2;
	}

	public String getBAC0C6() {
		return BAC0C6;
	}

	public void setBAC0C6(String bAC0C6) {
		BAC0C6 = bAC0C6;
	}

	public String getACA112() {
		return ACA112;
	}

	public void setACA112(String aCA112) {
		ACA112 = aCA112;
	}

	public String getACC034N() {
		return ACC034N;
	}

	public void setACC034N(String aCC034N) {
		ACC034N = aCC034N;
	}

	public String getBCB202() {
		return BCB202;
	}

	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}

	public String getACC214N() {
		return ACC214N;
	}

	public void setACC214N(String aCC214N) {
		ACC214N = aCC214N;
	}

	public String getACB228N() {
		return ACB228N;
	}

	public void setACB228N(String aCB228N) {
		ACB228N = aCB228N;
	}

}
