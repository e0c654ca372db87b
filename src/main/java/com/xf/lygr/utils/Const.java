/*
 * Holds only string constants, with no methods or state, so every class that refers to a name here
 * reads the same text. Each field is a static final String set from a literal, which makes it a
 * compile-time constant that Java copies into the classes using it. Changing a value therefore
 * needs those classes recompiled as well.
 */
package com.xf.lygr.utils;

public class Const {
	/*
	 * 控件传递
	 */
	// 定义广播接受信息的名称
	public static final String RECEIVER = "com.chaorui.getlocation";
	public static final String KEY = "getlocation";
	// 定义广播返回信息的名称
	public static final String RESULT = "com.chaorui.sendlocation";
	//获取简历信息的广播名称
	public static final String GET_NEWS_BC = "com.chaorui.getnews";
	public static final String GET_NEWS_STORE = "storenews";

	/**
	 * The keys from here to WIDTH are short lower-case names. They stay distinct from one another,
	 * so no two entries collide.
	 */
	public static final String CONTEXT = "context";
	public static final String WINDOW_MANAGER = "windowmanager";
	public static final String LAT = "lat";
	public static final String LNG = "lng";

	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";

	/*
	 * 用户信息
	 */
	public static final String USER_NAME = "username";
	
	/**
	 * Goes with USER_NAME above. Its value "password" is different from REMEMBER_PSW's "psw", so
	 * the two groups never share a key.
	 */
	public static final String PASS_WORD = "password";
	public static final String ADDRESS="address";
	/*
	 * 简历配置
	 */
	public static final String ZHIWEI = "zhiwei";// 期望职位
	public static final String SCJ = "scj";// 期望薪资/上次薪资
	public static final String ZSXM = "zsxm";// 证书项目
	public static final String WDPXK = "wdpxk";// 我的培训课
	public static final String ZWSQ = "zwsq";// 职位申请
	public static final String IS_POTO = "ispoto";// 工作经历中职位是否图片显示
	/*
	 * 是否需要推送
	 */
	public static final String IF_TUI_SONG = "iftuisong";
	/*
	 * 是否查看过消息
	 */
	public static final String ON_READ = "onread";
	public static final String ON_READ_MEI="meiri_weidu";
	/*
	 * 身份证号
	 */
	public static final String SHAKESET = "shakeset";
	public static final String SFZH = "sfzh";
	public static final String TRAINLOGIN = "trainlogin";
	public static final String BASE_ID = "baseid";
	/*
	 * 标识
	 */
	public static final String BIAO_SHI = "denglu";
	public static final String DATA_CHANGES = "datachanges";

	/*
	 * 记住用户密码
	 */
	public static final String REMEMBER_LOGIN = "remember_login";
	/**
	 * "name" here is not the same string as USER_NAME's "username". The remember-login values and
	 * the user-information values are therefore separate entries.
	 */
	public static final String REMEMBER_NAME = "name";
	public static final String REMEMBER_PSW = "psw";
	public static final String REMEMBER_FLAG = "remember_flag";

	/*
	 * 简历解冻
	 */
	public static final String RESUME_FLAG = "resume_flag";
	public static final String RESUME_CONFIG = "resume_config";
	public static final String RESUME_INCALID = "resume_invalid";
	/**
	 * These two are status values, not key names. "0" and "1" must stay different so that a thawed
	 * resume can be told from a frozen one.
	 */
	public static final String RESUME_JIEDONG = "0";// 解冻
	public static final String RESUME_DONGJIE = "1";// 冻结

	/*
	 * 是否有扫一扫结果
	 */
	public static final String IS_TRUE = "istrue";
	/*
	 * 推送标示
	 */
	public static final String MEI_RI="meiri";
	/**
	 * Unlike most keys in this class, these values repeat their own constant names in upper case.
	 * String.equals is case-sensitive, so a lower-case spelling would not match them.
	 */
	public static final String RENSHILAIXIN="RENSHILAIXIN";
	public static final String SHUIKANLEWO="SHUIKANLEWO";
	public static final String ZHAOPINHUI="ZHAOPINHUI";
	/*
	 * 提示文字
	 */
	public static final String HINT_TEXT="hint";
	/*
	 * 系统通知条目
	 */
	public static final String GZCOUNT="gzcount";
	/**
	 * Keys for the system-notification entry fields. Each value is unique in this class, including
	 * ZHIWEIID, whose value is distinct from ZHIWEI's.
	 */
	public static final String HMDCOUNT="hmdcount";
	public static final String XINZI="xinzi";
	public static final String XINZIID="xinziid";
	public static final String ZHIWEIID="zhiweiid";
	public static final String FANWEI="fanwei";
	public static final String WEBURL = "weburl";
	public static final String PICURL = "picurl";
	public static final String M_NAME="mname";
	public static final String M_id="mid";
	/**
	 * Upper case like the push markers above, unlike the lower-case MEI_RI "meiri".
	 */
	public static final String MEIRITUIJIAN="MEIRITUIJIAN";
	public static final String FRISE="frist";
	public static final String IDCARD="idcard";
	public static final String RZ_PHONENUMBER="rz_phoneNumber";
	public static final String RZ_STATE="rz_state";
	public static final String MARK="mark";
	/**
	 * SFZ, SFZH and IDCARD hold three different strings, so they name three separate entries.
	 */
	public static final String SFZ="sfz";
	public static final String RESUME_LIST="resumelist";
	

}
