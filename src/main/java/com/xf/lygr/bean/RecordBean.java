/*
 * Holds the criteria of one saved job search as public string fields with plain accessors: a
 * region name, a keyword and three code values. Each is stored unchecked and is null until set,
 * and nothing here requires any of them to be present.
 */
package com.xf.lygr.bean;

public class RecordBean {
	// 地区名
	public String DQ_NAME;
	// 关键搜索变量
	public String KEY_WORDS;
	// 行业
	public String HY_CODE;
	// 职业
	public String ZW_CODE;
	// 性质
	public String XZ_CODE;

	public String getDQ_NAME() {

		return DQ_NAME;
	}

	public void setDQ_NAME(String dQ_NAME) {

		DQ_NAME = dQ_NAME;
	}

	public String getKEY_WORDS() {

		return KEY_WORDS;
	}

	public void setKEY_WORDS(String kEY_WORDS) {

		KEY_WORDS = kEY_WORDS;
	}

	public String getHY_CODE() {

		return HY_CODE;
	}

	public void setHY_CODE(String hY_CODE) {

		HY_CODE = hY_CODE;
	}

	public String getZW_CODE() {

		return ZW_CODE;
	}

	public void setZW_CODE(String zW_CODE) {

		ZW_CODE = zW_CODE;
	}

	public String getXZ_CODE() {

		return XZ_CODE;
	}

	public void setXZ_CODE(String xZ_CODE) {

		XZ_CODE = xZ_CODE;
	}

}
