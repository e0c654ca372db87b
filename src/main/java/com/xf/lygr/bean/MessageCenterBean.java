/*
 * Holds an integer result and a list of messages, each with one text field; there are only
 * getters, so nothing here writes the values.
 */
package com.xf.lygr.bean;

import java.util.List;

public class MessageCenterBean {
	// 结果
	private int result;
	// 消息列表
	private List<MlistBean> mlist;

	public int getResult() {
		return result;
	}

	public List<MlistBean> getMlist() {
		return mlist;
	}

	public static class MlistBean {
		// 消息内容（职位JSON）
		private String COMT02;

		public String getCOMT02() {
			return COMT02;
		}
	}

}
