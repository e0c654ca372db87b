/*
 * Holds one job posting as string fields with plain accessors. The salary bounds ACB330 and
 * ACB335N and the age bound ACB333 are text, so nothing here checks that a lower bound is below
 * its upper bound.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class
 * structure, and any field change breaks reading instances serialized before it.
 */
public class RecruitmentBean implements Serializable {
	// 招聘单位名称
	public String HEARD;
	// 部门岗位
	public String BUS;
	// 岗位名称
	public String TYPE;
	// 岗位类型
	public String ACB331;
	// 工作地点
	public String ADDRESS;
	// 下限 最低工资
	public String ACB330;
	// 上限 最高工资
	public String ACB335N;
	// 招聘单位ID
	private String EAE100;
	// 招聘类型
	public String ACD202;
	// 上限 最高年龄
	public String ACB333;

	/**
	 * EAE100 is the only private field here, so unlike the others it can be reached only through
	 * this getter and its setter.
	 */
	public String getEAE100() {

		return EAE100;
	}

	public void setEAE100(String eAE100) {

		EAE100 = eAE100;
	}

	public String getACD202() {

		return ACD202;
	}

	public void setACD202(String aCD202) {

		ACD202 = aCD202;
	}

	public String getACB331() {

		return ACB331;
	}

	public void setACB331(String aCB331) {

		ACB331 = aCB331;
	}

	public String getACB333() {

		return ACB333;
	}

	public void setACB333(String aCB333) {

		ACB333 = aCB333;
	}

	public String getBUS() {

		return BUS;
	}

	public void setBUS(String bUS) {

		BUS = bUS;
	}

	public String getACB335N() {

		return ACB335N;
	}

	public void setACB335N(String aCB335N) {

		ACB335N = aCB335N;
	}

	public String getACB330() {

		return ACB330;
	}

	public void setACB330(String aCB330) {

		ACB330 = aCB330;
	}

	public String getHEARD() {

		return HEARD;
	}

	public void setHEARD(String hEARD) {

		HEARD = hEARD;
	}

	public String getTYPE() {

		return TYPE;
	}

	public void setTYPE(String tYPE) {

		TYPE = tYPE;
	}

	public String getADDRESS() {

		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {

		ADDRESS = aDDRESS;
	}

}
