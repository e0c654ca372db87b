/*
 * Holds one blocked-company record as public string fields with plain accessors. The block time
 * AAE036 is raw text, so ordering records by date needs parsing by the caller, and unset fields
 * read as null.
 */
package com.xf.lygr.bean;

public class ShieldBean {
	// 屏蔽单位ID
	public String AAB001;
	// 屏蔽个人ID
	public String PCCMU01;
	// 屏蔽时间
	public String AAE036;
	// 屏蔽用户ID
	public String AAC001;
	// 屏蔽单位名称
	public String AAB004;

	public String getPCCMU01() {
		return PCCMU01;
	}

	public void setPCCMU01(String pCCMU01) {
		PCCMU01 = pCCMU01;
	}

	public String getAAB004() {

		return AAB004;
	}

	public void setAAB004(String aAB004) {

		AAB004 = aAB004;
	}

	public String getAAC001() {

		return AAC001;
	}

	public void setAAC001(String aAC001) {

		AAC001 = aAC001;
	}

	public String getAAB001() {

		return AAB001;
	}

	public void setAAB001(String aAB001) {

		AAB001 = aAB001;
	}

	public String getAAE036() {

		return AAE036;
	}

	public void setAAE036(String aAE036) {

		AAE036 = aAE036;
	}

}
