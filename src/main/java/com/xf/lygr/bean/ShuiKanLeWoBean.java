/*
 * Holds one correction-project item as public strings: project name, target name, picture and
 * project ID. Each setter uses this. because its parameter shadows the field.
 */
package com.xf.lygr.bean;

public class ShuiKanLeWoBean {

	//纠错项目名称 
	public String ccpd01;
	//纠错标的名称 
	public String ccmc01;
	//标的图片
	public String ccmp01;
	//纠错项目ID
	public String ccpd02;
	
	public String getCcpd01() {
		return ccpd01;
	}
	public void setCcpd01(String ccpd01) {
		this.ccpd01 = ccpd01;
	}
	public String getCcmc01() {
		return ccmc01;
	}
	public void setCcmc01(String ccmc01) {
		this.ccmc01 = ccmc01;
	}
	public String getCcmp01() {
		return ccmp01;
	}
	public void setCcmp01(String ccmp01) {
		this.ccmp01 = ccmp01;
	}
	public String getCcpd02() {
		return ccpd02;
	}
	public void setCcpd02(String ccpd02) {
		this.ccpd02 = ccpd02;
	}

}
