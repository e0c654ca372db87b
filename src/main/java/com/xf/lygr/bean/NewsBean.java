/*
 * Holds one news item as public string fields with plain accessors; values are stored as given and
 * are null until set.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the version
 * from the class structure; adding, removing or retyping a field makes instances serialized
 * earlier fail to deserialize.
 */
public class NewsBean implements Serializable {
	// 新闻ID
	public String CAND19;
	// 标题
	public String CAND14;
	// 分类ID
	public String CAND01;
	// 时间
	public String CAND11;
	// 分类名称
	public String CAND03;
	// 文章图片地址
	public String picweb;
	// 文章地址
	public String infourl;

	public String getCAND19() {

		return CAND19;
	}

	public void setCAND19(String cAND19) {

		CAND19 = cAND19;
	}

	public String getCAND14() {

		return CAND14;
	}

	public void setCAND14(String cAND14) {

		CAND14 = cAND14;
	}

	public String getCAND01() {

		return CAND01;
	}

	public void setCAND01(String cAND01) {

		CAND01 = cAND01;
	}

	public String getCAND11() {

		return CAND11;
	}

	public void setCAND11(String cAND11) {

		CAND11 = cAND11;
	}

	public String getCAND03() {

		return CAND03;
	}

	public void setCAND03(String cAND03) {

		CAND03 = cAND03;
	}

	public String getPicweb() {

		return picweb;
	}

	public void setPicweb(String picweb) {

		this.picweb = picweb;
	}

	public String getInfourl() {

		return infourl;
	}

	public void setInfourl(String infourl) {

		this.infourl = infourl;
	}

}
