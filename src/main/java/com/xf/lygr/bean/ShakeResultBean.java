/*
 * Holds the result of one shake lookup: a company, a position, a recruitment-fair session with its
 * start and end times, and a distance, all as public strings with plain accessors. Times and
 * distance are unparsed text, so comparing sessions or distances needs parsing by the caller; as
 * strings, "10" orders before "9".
 */
package com.xf.lygr.bean;

public class ShakeResultBean {
	// 摇到企业面试招聘岗位编号
	public String ACB210;
	// 摇到企业名称
	public String AAB004;
	// 摇到招聘岗位名称
	public String ACB21R;
	// 摇到企业就业地区
	public String CCA113;
	// 招聘专场判断
	public String ECC034;
	// 摇到企业专场ID
	public String AAB001;
	// 摇到企业专场开始时间
	public String CCZY09;
	// 摇到企业专场结束时间
	public String CABQ02;
	// 招聘专场会单位类型
	public String CABQ03;
	// 招聘岗位工作地点
	public String BCB202;
	// 距离
	public String distance;

	public String getACB21R() {
		return ACB21R;
	}

	public void setACB21R(String aCB21R) {
		ACB21R = aCB21R;
	}

	public String getBCB202() {
		return BCB202;
	}

	public void setBCB202(String bCB202) {
		BCB202 = bCB202;
	}

	public String getECC034() {
		return ECC034;
	}

	public void setECC034(String eCC034) {
		ECC034 = eCC034;
	}

	public String getACB210() {
		return ACB210;
	}

	public void setACB210(String aCB210) {
		ACB210 = aCB210;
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

	public String getCCA113() {
		return CCA113;
	}

	public void setCCA113(String cCA113) {
		CCA113 = cCA113;
	}

	public String getCCZY09() {
		return CCZY09;
	}

	public void setCCZY09(String cCZY09) {
		CCZY09 = cCZY09;
	}

	public String getCABQ03() {
		return CABQ03;
	}

	public void setCABQ03(String cABQ03) {
		CABQ03 = cABQ03;
	}

	public String getCABQ02() {
		return CABQ02;
	}

	public void setCABQ02(String cABQ02) {
		CABQ02 = cABQ02;
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * distance is the only field whose setter uses this., because its parameter has exactly the
	 * field's name and would otherwise shadow it.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

}
