/*
 * A serializable record of nine strings with public fields and pass-through accessors. Two names
 * appear in pairs, ATC011 with ATC011N and ACC01G with ACC01GN. Each half of a pair is stored
 * separately, so setting one never updates the other.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the serial identity follows the field layout. Any field
 * change breaks reading copies serialized earlier.
 */
public class EduInfooBean implements Serializable {
    public String AAC0D0;
    public String AAC001;
    public String AAC045;
    public String AAE030;
    public String AAC046;
    public String ATC011;
    public String ACC01G;
    public String ACC01GN;
    public String ATC011N;

    /**
     * The ACC01GN and ATC011N accessors come before the accessors for their base names. Nothing in
     * this class keeps the two halves of a pair consistent.
     */
    public String getACC01GN() {
        return ACC01GN;
    }

    public void setACC01GN(String ACC01GN) {
        this.ACC01GN = ACC01GN;
    }

    public String getATC011N() {
        return ATC011N;
    }

    public void setATC011N(String ATC011N) {
        this.ATC011N = ATC011N;
    }

    public String getATC011() {
        return ATC011;
    }

    public void setATC011(String ATC011) {
        this.ATC011 = ATC011;
    }

    public String getAAC0D0() {
        return AAC0D0;
    }

    public void setAAC0D0(String AAC0D0) {
        this.AAC0D0 = AAC0D0;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getAAC045() {
        return AAC045;
    }

    public void setAAC045(String AAC045) {
        this.AAC045 = AAC045;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String AAE030) {
        this.AAE030 = AAE030;
    }

    public String getAAC046() {
        return AAC046;
    }

    public void setAAC046(String AAC046) {
        this.AAC046 = AAC046;
    }

    public String getACC01G() {
        return ACC01G;
    }

    public void setACC01G(String ACC01G) {
        this.ACC01G = ACC01G;
    }
}
