/*
 * Gathers seventeen strings into one mutable object. Each value has a public field plus a getter
 * and setter that add no logic. The accessors are declared in a different order from the fields,
 * so the field list is no guide to where a given accessor sits. Each value stays null until
 * assigned.
 */
package com.xf.lygr.bean;

/**
 * Unlike CertificateBean and EduInfooBean, this class does not implement Serializable. Java object
 * serialization rejects it unless its declaration changes.
 */
public class CompanyDetailsBean {
    public String AAB001;
    public String AAB004;
    public String AAB040;
    public String AAE004;
    public String AAB020N;
    public String AAB056N;
    public String AAE005;
    public String ACB206;
    public String CAOA02;
    public String CAOA03;
    public String CAOA04;
    public String CAOA07;
    public String CAOA08;
    public String CCPR10N;
    /**
     * Through JavaBeans introspection, getLABEL_NAME maps to property LABEL_NAME with the
     * underscore kept, because the leading two capitals block decapitalization.
     */
    public String LABEL_NAME;
    public String LABEL_CODE;
    public String CCMU01;

    /**
     * CCMU01's accessors come first although its field is declared last. Keep each getter and
     * setter spelled exactly like its field so that name-based property lookups still pair them.
     */
    public String getCCMU01() {
        return CCMU01;
    }

    public void setCCMU01(String CCMU01) {
        this.CCMU01 = CCMU01;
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

    /**
     * The CAOA names run 02, 03, 04, 07 and 08, skipping 05 and 06. InfoBean repeats the same five
     * names as private fields, and no code here copies values between the two classes.
     */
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

    public String getCCPR10N() {
        return CCPR10N;
    }

    public void setCCPR10N(String CCPR10N) {
        this.CCPR10N = CCPR10N;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String getAAB040() {
        return AAB040;
    }

    public void setAAB040(String AAB040) {
        this.AAB040 = AAB040;
    }

    public String getAAE004() {
        return AAE004;
    }

    public void setAAE004(String AAE004) {
        this.AAE004 = AAE004;
    }

    public String getAAB020N() {
        return AAB020N;
    }

    public void setAAB020N(String AAB020N) {
        this.AAB020N = AAB020N;
    }

    public String getAAB056N() {
        return AAB056N;
    }

    public void setAAB056N(String AAB056N) {
        this.AAB056N = AAB056N;
    }

    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }

    public String getACB206() {
        return ACB206;
    }

    public void setACB206(String ACB206) {
        this.ACB206 = ACB206;
    }
}
