/*
 * Bundles eight strings into a serializable, mutable record. The public fields and their matching
 * accessors read and write the same storage. Nothing is checked or converted, so any value, null
 * included, is stored as given.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized before the change unreadable.
 */
public class CertificateBean implements Serializable {
    public String AAC0C1;
    public String AAC001;
    public String BAC0C4;
    public String BAC0C2;
    public String BAC0C5;
    public String AAC0C3;
    public String BAC0C6;
    public String AAE013;

    /**
     * JavaBeans naming keeps the property name AAC0C1 exactly as written, since its first two
     * letters are capitals.
     */
    public String getAAC0C1() {
        return AAC0C1;
    }

    public void setAAC0C1(String AAC0C1) {
        this.AAC0C1 = AAC0C1;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getBAC0C4() {
        return BAC0C4;
    }

    public void setBAC0C4(String BAC0C4) {
        this.BAC0C4 = BAC0C4;
    }

    public String getBAC0C2() {
        return BAC0C2;
    }

    public void setBAC0C2(String BAC0C2) {
        this.BAC0C2 = BAC0C2;
    }

    public String getBAC0C5() {
        return BAC0C5;
    }

    public void setBAC0C5(String BAC0C5) {
        this.BAC0C5 = BAC0C5;
    }

    public String getAAC0C3() {
        return AAC0C3;
    }

    public void setAAC0C3(String AAC0C3) {
        this.AAC0C3 = AAC0C3;
    }

    public String getBAC0C6() {
        return BAC0C6;
    }

    public void setBAC0C6(String BAC0C6) {
        this.BAC0C6 = BAC0C6;
    }

    public String getAAE013() {
        return AAE013;
    }

    public void setAAE013(String AAE013) {
        this.AAE013 = AAE013;
    }
}
