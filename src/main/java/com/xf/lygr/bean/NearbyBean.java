/*
 * Holds one nearby-company entry as public string fields with plain getters and setters. The
 * distance is text, so comparing two entries by distance needs parsing first: as strings, "10"
 * sorts before "9".
 */
package com.xf.lygr.bean;

public class NearbyBean {
	// 招聘单位ID
	public String AAB001;
	// 招聘单位名称
	public String AAB004;
	// 岗位性质代码
	public String ACB210;
	// 岗位工作地点
	public String CCA113;
	// 距离远近
	public String distance;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}
