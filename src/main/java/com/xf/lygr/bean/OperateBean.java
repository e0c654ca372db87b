/*
 * Carries an operation reply as strings: a result, success and failure counts, a user name and
 * password, a resume list, and update details made of url, version and content. Fields are public,
 * and every accessor only reads or writes its own field.
 */
package com.xf.lygr.bean;

public class OperateBean {
	// 操作结果
	public String result;
	// 成功条数
	public String sucess;
	// 失败条数
	public String fail;
	// 用户名
	public String username;
	// 密码
	public String password;
	// 简历列表
	public String resumelist;
	// 地址
	public String url;
	// 版本号
	public String version;
	// 更新内容
	public String update_content;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * The count is kept as text, like fail, so callers must parse it before comparing numbers.
	 */
	public String getSucess() {
		return sucess;
	}

	public void setSucess(String sucess) {
		this.sucess = sucess;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getResumelist() {
		return resumelist;
	}

	public void setResumelist(String resumelist) {
		this.resumelist = resumelist;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

}
