/*
 * Holds twenty-three strings in a mutable object whose fields, unlike the other records here, are
 * all private. The getters and setters are therefore the only way other classes reach the values.
 * The accessors pass references straight through with no validation, and every value is null until
 * set. Two names, weburl and topName, start lowercase while the rest are capitalized, which
 * changes how JavaBeans tooling derives their property names.
 */
package com.xf.lygr.bean;

public class InfoBean {
    /**
     * Every field is private, so renaming a getter or setter removes the only public route to that
     * value for outside callers.
     */
    private String AAC002;
    private String AAC003;
    private String AAC004;
    private String BAB305;
    private String AAB301;
    private String AAC017;
    private String AAC024;
    private String AAC006;
    private String AAE005;
    private String AAC005;
    private String AAC011;
    private String AAC180;
    private String AAC181;
    private String CCMU61;
    /**
     * getWeburl maps to JavaBeans property weburl. AboutUsBean uses the same field name and
     * accessor spelling.
     */
    private String weburl;
    /**
     * getTopName decapitalizes to property topName, because only its first letter is a capital.
     */
    private String topName;
    private String LABEL_NAME;
    private String LABEL_CODE;
    /**
     * CAOA02 through CAOA08 repeat the names used in CompanyDetailsBean, but here they are
     * private.
     */
    private String CAOA02;
    private String CAOA03;
    private String CAOA04;
    private String CAOA07;
    private String CAOA08;

    public String getCAOA02() {
        return CAOA02;
    }

    public void setCAOA02(String CAOA02) {
        this.CAOA02 = CAOA02;
    }

    public String getCAOA03() {
        return CAOA03;
    }

    public void setCAOA03(String CAOA03) {
        this.CAOA03 = CAOA03;
    }

    public String getCAOA04() {
        return CAOA04;
    }

    public void setCAOA04(String CAOA04) {
        this.CAOA04 = CAOA04;
    }

    public String getCAOA07() {
        return CAOA07;
    }

    public void setCAOA07(String CAOA07) {
        this.CAOA07 = CAOA07;
    }

    public String getCAOA08() {
        return CAOA08;
    }

    public void setCAOA08(String CAOA08) {
        this.CAOA08 = CAOA08;
    }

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

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public String getCCMU61() {
        return CCMU61;
    }

    public void setCCMU61(String CCMU61) {
        this.CCMU61 = CCMU61;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    /**
     * getAAC002 maps to property AAC002, not aAC002. JavaBeans leaves a name unchanged when its
     * first two letters are both capitals.
     */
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

    public String getAAC004() {
        return AAC004;
    }

    public void setAAC004(String AAC004) {
        this.AAC004 = AAC004;
    }

    public String getBAB305() {
        return BAB305;
    }

    public void setBAB305(String BAB305) {
        this.BAB305 = BAB305;
    }

    public String getAAB301() {
        return AAB301;
    }

    public void setAAB301(String AAB301) {
        this.AAB301 = AAB301;
    }

    public String getAAC017() {
        return AAC017;
    }

    public void setAAC017(String AAC017) {
        this.AAC017 = AAC017;
    }

    public String getAAC024() {
        return AAC024;
    }

    public void setAAC024(String AAC024) {
        this.AAC024 = AAC024;
    }

    public String getAAC006() {
        return AAC006;
    }

    public void setAAC006(String AAC006) {
        this.AAC006 = AAC006;
    }

    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }

    public String getAAC005() {
        return AAC005;
    }

    public void setAAC005(String AAC005) {
        this.AAC005 = AAC005;
    }

    public String getAAC011() {
        return AAC011;
    }

    public void setAAC011(String AAC011) {
        this.AAC011 = AAC011;
    }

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
}
