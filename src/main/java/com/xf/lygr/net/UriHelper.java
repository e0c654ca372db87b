/*
 * Holds the parameter names, and a few literal values, that go into the form maps sent to the web
 * service. Some names are plain lowercase words and others are upper-case coded field names that
 * the service expects verbatim. Changing any string changes what the server receives. Nothing here
 * has behaviour: every member is a public static final String.
 */
package com.xf.lygr.net;

public class UriHelper {

    /// AAC003   任现职时间；
    public static final String AAC003 = "AAC003";
    public static final String ID = "id";
    /**
     * Unlike the keys around it, this holds a value, the string "10", not a parameter name.
     */
    public static final String NUM = "10";
    public static final String PAGE = "page";
    /**
     * COMNAME and AAC045 hold the same string, so either one can be used as the key and both
     * address one field.
     */
    public static final String COMNAME = "AAC045";   //// 公司名字
    public static final String AAC045 = "AAC045";
    public static final String WID = "wid";        /// 工作经历  id
    public static final String JGTYPE = "jgtype";     // 机构类别 id
    public static final String CID = "cid";      /// 证书表  id
    public static final String XIN_ZI = "xinzi";

    /**
     * The Java name differs from the wire name: the key sent is "number".
     */
    public static final String PHONE_NUMBER = "number";
    public static final String AAC180 = "AAC180";
    public static final String AAC181 = "AAC181";

    public static final String ATC011N = "ATC011N";
    public static final String BCA112 = "BCA112";
    public static final String BCA111 = "BCA111";
    public static final String ACC217 = "ACC217";
    public static final String ZT = "zt";   ///  状态


    public static final String BAC0C4 = "BAC0C4";

    public static final String BAC0C5 = "BAC0C5";
    public static final String BAC0C6 = "BAC0C6";
    public static final String AAE013 = "AAE013";
    public static final String ACC214 = "ACC214";
    public static final String ACB228 = "ACB228";

    public static final String BAC0C2 = "BAC0C2";

    /// basic-------------------------------
    public static final String AAC002 = "AAC002";  ///  身份证号码
    public static final String AAB301 = "AAB301";  ///  报名时间

    public static final String EID = "eid";

    /**
     * Each of these plural key names maps to a single string in the form map, because the params
     * passed to Result are a Map<String, String>.
     */
    public static final String CIDS = "cids";
    public static final String JOBIDS = "jobids";
    public static final String LABELS = "labels";
    public static final String RESUME_ID = "resumeid";
    public static final String NEWDPW = "newdpw";
    public static final String OLDPW = "oldpw";
    public static final String COMPANYID = "companyid";
    public static final String HANG_YE = "hangye";   //查询用
    public static final String CYID = "cyid";          //  查询用   从业状态
    public static final String PXBBH = "pxbbh";  /// 培训基地编号
    public static final String NR = "nr"; // 内容
    public static final String YZM = "yzm"; // 验证码
    public static final String DQ = "dq";
    public static final String MID = "mid"; // 短信验证码ID
    public static final String TJID = "tjid"; // 推荐人id
    public static final String PNUM = "pnum";


    // 常量
    public static final String BASEID = "baseid";
    public static final String RID = "rid";
    public static final String KCTYPE = "kctype";
    public static final String KCBH = "kcbh";
    public static final String JGBH = "jgbh";
    public static final String KEY_WORDS = "keywords";
    /**
     * Sent under the key "model"; the constant name does not match the key.
     */
    public static final String DEVICE_CATEGORY="model";
    public static final String JOB_TYPE="jobtype";
    public static final String USERNAME = "user";  //用户名
    public static final String PASSWORD = "password";  //密码
    public static final String LOGOIN_ADDRESS = "addr"; //登录地址
    public static final String IMEI="imei";
    /**
     * This is a literal value rather than a key: the string "1".
     */
    public static final String ANDROID="1";
    public static final String JOBID="jobid";
    //basic ---------------------------------


    // cv-------------------------------------------------

    public static final String AAC011 = "AAC011";  ///从业状态
    public static final String AAC0B4 = "AAC0B4";  ///行业
    public static final String AAC0B3 = "AAC0B3";  ///职业
    public static final String AAC024 = "AAC024";  ///个人求职描述

    //  work---
    public static final String AAC046 = "AAC046";  //职务
    public static final String AAC017 = "AAC017";
    public static final String AAC034 = "AAC034";  //企业性质
    public static final String AAC038 = "AAC038";
    //---------------------------------------------------

    public static final String TYPE = "type";
    /**
     * STARTTIME and AAE030 are the same key string, so a map that uses both holds one entry, with
     * the later put replacing the earlier one.
     */
    public static final String STARTTIME  = "AAE030";
    public static final String AAE030 = "AAE030";  /// 起止时间（开始）
    public static final String AAE031 = "AAE031";  /// 终止时间（结束）
    public static final String GRBH = "grbh";
    public static final String ZHPHID = "zphid";
    /**
     * This key is separate from PAGE ("page"), so both can appear in the same request without
     * colliding.
     */
    public static final String PAGENUM = "pagenum";/// 每页几条数据
    public static final String ACB202 = "ACB202";  /// 简历名称
    public static final String BCB202 = "BCB202";
    public static final String BCC20C = "BCC20C";
    public static final String ACC01GN = "ACC01GN";   /// 期望岗位
    public static final String ACC034 = "ACC034";  /// 职位类型

    public static final String TOKEN  = "token";
    public static final String LOG_TERMINAL  = "terminal";
    /**
     * The Java name says DATE, but the key sent is "data".
     */
    public static final String DATE  = "data";
    public static final String VERSION  = "version";

    public static final String ACC20Q = "ACC20Q";

    public static final String AAC005 = "AAC005";
    public static final String AAC0C3 = "AAC0C3";   ///专业名称
    public static final String AAE005 = "AAE005";   ///院系专业
    public static final String BAB305 = "BAB305";   ///职位类型
    public static final String AAC001 = "AAC001";   ///真实姓名
    public static final String ACC201 = "ACC201";


    /**
     * Each of these is its own key, so both have to be put into the map separately; neither
     * constant builds or formats a value.
     */
    public static final String LNG= "lng";
    public static final String LAT= "lat";


}
