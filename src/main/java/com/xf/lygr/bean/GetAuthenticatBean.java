/*
 * Holds a result text and a verification code as public fields, with matching plain getters and
 * setters.
 */
package com.xf.lygr.bean;

public class GetAuthenticatBean {
	// 结果
	public String result;
	// 验证码
	public String yzm;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getYzm() {
		return yzm;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

}
