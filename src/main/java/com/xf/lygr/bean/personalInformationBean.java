/*
 * Carries one person's profile as plain string fields, each readable and writable either directly
 * or through its getter and setter. Several attributes come in pairs, one field for a code and one
 * for the display text, as the existing field comments show. The two halves of a pair are set
 * independently, so nothing here keeps them consistent. Being Serializable, the whole profile can
 * be handed between components as one object, and each setter stores its value as given, null
 * included.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

public class personalInformationBean implements Serializable {
    
    /**
     * 个人编号
     */
    public String AAC001;
    
    /**
     * 姓名
     */
    public String AAC002;
    /**
     * 证件类型
     */
    public String AAC003;
    /**
     * 证件类型编号
     */
    public String AAC004N;
    /**
     * 身份证号
     */
    public String AAC004;
    /**
     * 国籍编号
     */
    public String AAC005N;
    /**
     * 国籍
     */
    public String AAC005;
    /**
     * 性别
     */
    public String AAC006;
    /**
     * 是否与我区人才中介服务机构建立《高校毕业生求职信息授权书》
     */
    public String BAB305;
    /**
     * 学号
     */
    public String AAC034;
    /**
     * 民族编号
     */
    public String AAC024N;
    /**
     * 民族
     */
    public String AAC024;
    /**
     * 户口性质编号
     */
    public String AAC017N;
    /**
     * 户口性质
     */
    public String AAC017;
    /**
     * 政治面貌编号
     */
    public String AAC011N;
    /**
     * 政治面貌
     */
    public String AAC011;
    /**
     * 文化程度编号
     */
    public String AAC180;
    /**
     * 文化程度
     */
    public String AAC181;
    /**
     * 所在院校
     */
    public String AAE005;
    /**
     * 身体情况或者残疾状况
     */
    public String AAB301;
    /**
     * 出生年月
     */
    public String CCMU61;

    /**
     * netpic
     */
    public String weburl;

    /**
     * These label accessors sit before the LABEL_CODE and LABEL_NAME fields they use; Java lets
     * methods refer to fields declared later in the class, so this ordering has no effect at run
     * time.
     */
    public String getLABEL_CODE() {
        return LABEL_CODE;
    }

    public void setLABEL_CODE(String LABEL_CODE) {
        this.LABEL_CODE = LABEL_CODE;
    }

    public String getLABEL_NAME() {
        return LABEL_NAME;
    }

    public void setLABEL_NAME(String LABEL_NAME) {
        this.LABEL_NAME = LABEL_NAME;
    }

    /**
     * 标签
     */
    public String LABEL_CODE;
    /**
     * 标签
     */
    public String LABEL_NAME;

    /**
     * The birth value in CCMU61 is kept as text exactly as supplied; no date parsing or format
     * check happens here.
     */
    public String getCCMU61() {
        return CCMU61;
    }

    public void setCCMU61(String CCMU61) {
        this.CCMU61 = CCMU61;
    }

    /**
     * weburl holds a picture location per its field comment; the getter returns it unchanged,
     * which is null when it was never set.
     */
    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getAAC002() {
        return AAC002;
    }

    public void setAAC002(String AAC002) {
        this.AAC002 = AAC002;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }

    public String getAAC004N() {
        return AAC004N;
    }

    public void setAAC004N(String AAC004N) {
        this.AAC004N = AAC004N;
    }

    public String getAAC004() {
        return AAC004;
    }

    public void setAAC004(String AAC004) {
        this.AAC004 = AAC004;
    }

    /**
     * AAC005N and AAC005 form a code and name pair per their comments; setting one leaves the
     * other untouched, so a caller that changes the code must set the name too.
     */
    public String getAAC005N() {
        return AAC005N;
    }

    public void setAAC005N(String AAC005N) {
        this.AAC005N = AAC005N;
    }

    public String getAAC005() {
        return AAC005;
    }

    public void setAAC005(String AAC005) {
        this.AAC005 = AAC005;
    }

    public String getAAC006() {
        return AAC006;
    }

    public void setAAC006(String AAC006) {
        this.AAC006 = AAC006;
    }

    /**
     * BAB305 is stored as an arbitrary string; the class defines no allowed values for this
     * whether-or-not question, so callers decide how the answer is encoded.
     */
    public String getBAB305() {
        return BAB305;
    }

    public void setBAB305(String BAB305) {
        this.BAB305 = BAB305;
    }

    public String getAAC034() {
        return AAC034;
    }

    public void setAAC034(String AAC034) {
        this.AAC034 = AAC034;
    }

    public String getAAC024N() {
        return AAC024N;
    }

    public void setAAC024N(String AAC024N) {
        this.AAC024N = AAC024N;
    }

    public String getAAC024() {
        return AAC024;
    }

    public void setAAC024(String AAC024) {
        this.AAC024 = AAC024;
    }

    public String getAAC017N() {
        return AAC017N;
    }

    public void setAAC017N(String AAC017N) {
        this.AAC017N = AAC017N;
    }

    public String getAAC017() {
        return AAC017;
    }

    public void setAAC017(String AAC017) {
        this.AAC017 = AAC017;
    }

    public String getAAC011N() {
        return AAC011N;
    }

    public void setAAC011N(String AAC011N) {
        this.AAC011N = AAC011N;
    }

    public String getAAC011() {
        return AAC011;
    }

    public void setAAC011(String AAC011) {
        this.AAC011 = AAC011;
    }

    /**
     * Per the comments, AAC180 carries the education code and AAC181 its display text, unlike the
     * other pairs, where the N-suffixed field holds the code.
     */
    public String getAAC180() {
        return AAC180;
    }

    public void setAAC180(String AAC180) {
        this.AAC180 = AAC180;
    }

    public String getAAC181() {
        return AAC181;
    }

    public void setAAC181(String AAC181) {
        this.AAC181 = AAC181;
    }

    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }

    public String getAAB301() {
        return AAB301;
    }

    public void setAAB301(String AAB301) {
        this.AAB301 = AAB301;
    }
}
