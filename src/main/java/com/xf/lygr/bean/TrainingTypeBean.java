/*
 * Holds one training type as private fields behind plain accessors. PID is a string, so sorting
 * types by it compares text, where "10" comes before "9", and the boxed result may be null.
 */
package com.xf.lygr.bean;

public class TrainingTypeBean {
	// 类型ID
	private String TYPE_ID;
	// 类型名称
	private String NAME;
	// 类型排序
	private String PID;
	// 返回结果
	private Integer result;
	//培训课程分类
	private String typelist;

	public Integer getResult() {

		return result;
	}

	public void setResult(Integer result) {

		this.result = result;
	}

	public String getTypelist() {
		return typelist;
	}

	public void setTypelist(String typelist) {
		this.typelist = typelist;
	}

	public String getTYPE_ID() {

		return TYPE_ID;
	}

	public void setTYPE_ID(String tYPE_ID) {

		TYPE_ID = tYPE_ID;
	}

	public String getNAME() {

		return NAME;
	}

	public void setNAME(String nAME) {

		NAME = nAME;
	}

	public String getPID() {

		return PID;
	}

	public void setPID(String pID) {

		PID = pID;
	}

}
