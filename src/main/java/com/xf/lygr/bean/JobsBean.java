/*
 * Holds nineteen strings in a mutable record that mixes access levels: seventeen fields are
 * public, while CCZY07 and ACE201 are private. Each getter returns what was last stored, null by
 * default, with no conversion. Only the two private fields depend on their accessors, while the
 * public ones can be read or written either way.
 */
package com.xf.lygr.bean;

public class JobsBean {
    public String BCA111;
    public String AAB004;
    public String CCPF01;
    public String AAE030;
    public String ECA112;
    public String CCPJ02;
    public String ECC034;
    public String ACB21R;
    public String ACB210;
    public String AAB001;
    public String CCA113;
    public String CCZY09;
    public String BCB202;

    /**
     * getNUM reads NUM, which is declared a few lines below. Java resolves instance fields from
     * anywhere in the class body, so this forward reference compiles and behaves the same as if
     * NUM came first.
     */
    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
    }

    /**
     * NUM holds text rather than a number. Any arithmetic on it needs the caller to parse it and
     * to handle null or non-numeric content first.
     */
    public String NUM;

    public String CABQ08;
    public String BQ;
    public String MBQ;

    /**
     * These two fields are private while all the fields above are public. Other classes can reach
     * them only through getCCZY07, setCCZY07, getACE201 and setACE201.
     */
    private String CCZY07;
    private String ACE201;


    public String getACE201() {
        return ACE201;
    }

    public void setACE201(String ACE201) {
        this.ACE201 = ACE201;
    }

    public String getCCZY07() {
        return CCZY07;
    }

    public void setCCZY07(String CCZY07) {
        this.CCZY07 = CCZY07;
    }

    public String getMBQ() {
        return MBQ;
    }

    public void setMBQ(String MBQ) {
        this.MBQ = MBQ;
    }

    public String getCABQ08() {
        return CABQ08;
    }

    public void setCABQ08(String CABQ08) {
        this.CABQ08 = CABQ08;
    }

    public String getBQ() {
        return BQ;
    }

    public void setBQ(String BQ) {
        this.BQ = BQ;
    }

    public String getBCA111() {
        return BCA111;
    }

    public void setBCA111(String BCA111) {
        this.BCA111 = BCA111;
    }

    public String getCCPF01() {
        return CCPF01;
    }

    public void setCCPF01(String CCPF01) {
        this.CCPF01 = CCPF01;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String AAE030) {
        this.AAE030 = AAE030;
    }

    public String getECA112() {
        return ECA112;
    }

    public void setECA112(String ECA112) {
        this.ECA112 = ECA112;
    }

    public String getCCPJ02() {
        return CCPJ02;
    }

    public void setCCPJ02(String CCPJ02) {
        this.CCPJ02 = CCPJ02;
    }

    public String getECC034() {
        return ECC034;
    }

    public void setECC034(String ECC034) {
        this.ECC034 = ECC034;
    }

    public String getACB21R() {
        return ACB21R;
    }

    public void setACB21R(String ACB21R) {
        this.ACB21R = ACB21R;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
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

    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String CCA113) {
        this.CCA113 = CCA113;
    }

    public String getCCZY09() {
        return CCZY09;
    }

    public void setCCZY09(String CCZY09) {
        this.CCZY09 = CCZY09;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String BCB202) {
        this.BCB202 = BCB202;
    }
}
