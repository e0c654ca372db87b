/*
 * Pairs a NAME string and a CODE string in a mutable holder with public fields and plain
 * accessors.
 */
package com.xf.lygr.bean;

public class DateBean {
    public String NAME;
    public String CODE;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
