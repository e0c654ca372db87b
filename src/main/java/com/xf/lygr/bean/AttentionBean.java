/*
 * Carries seven strings in one mutable object with no constructor logic or validation. Every field
 * starts as null until a setter or a direct field write fills it.
 */
package com.xf.lygr.bean;

/**
 * Fields are public, so callers may skip the accessors. The getters add no behavior, so reading a
 * field directly or through its getter gives the same value.
 */
public class AttentionBean {
    public String AAB001;
    public String AAB004;
    public String ACB210;
    public String CCA113;
    public String ACC034N;
    public String ACB21R;
    public String BCB202;

    /**
     * Under JavaBeans naming this getter maps to property AAB001, not aAB001, because a name whose
     * first two letters are capitals is left undecapitalized.
     */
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

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String CCA113) {
        this.CCA113 = CCA113;
    }

    public String getACC034N() {
        return ACC034N;
    }

    public void setACC034N(String ACC034N) {
        this.ACC034N = ACC034N;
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
}
