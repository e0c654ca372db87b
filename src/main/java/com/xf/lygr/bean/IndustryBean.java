/*
 * Stores NAME, PID, CODE and ID strings in a mutable holder. PID and ID are separate values, and
 * nothing checks whether one matches another record's ID.
 */
package com.xf.lygr.bean;

public class IndustryBean {
    public String NAME;
    public String PID;
    public String CODE;
    public String ID;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }
}
