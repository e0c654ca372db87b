/*
 * Keeps nine strings for one record in a mutable object. The public fields and pass-through
 * accessors share storage, so calling a setter and assigning the field directly have the same
 * effect.
 */
package com.xf.lygr.bean;

public class CompanyJobsBean {
    public String AAB001;
    public String AAB004;
    public String BCA111;
    public String BCA112;
    public String ACB210;
    public String NUM;
    public String ACB21R;
    public String BCB202;
    public String ECC034;

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    /**
     * NUM is a String, so a caller that wants a number must parse it. Null or non-numeric text
     * passes through this getter unchanged.
     */
    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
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

    public String getBCA111() {
        return BCA111;
    }

    public void setBCA111(String BCA111) {
        this.BCA111 = BCA111;
    }

    public String getBCA112() {
        return BCA112;
    }

    public void setBCA112(String BCA112) {
        this.BCA112 = BCA112;
    }

    public String getACB21R() {
        return ACB21R;
    }

    public void setACB21R(String ACB21R) {
        this.ACB21R = ACB21R;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String BCB202) {
        this.BCB202 = BCB202;
    }

    public String getECC034() {
        return ECC034;
    }

    public void setECC034(String ECC034) {
        this.ECC034 = ECC034;
    }
}
