/*
 * Collects twenty strings into one mutable record whose public fields and matching accessors read
 * and write the same storage. Nothing is derived: each getter returns exactly what was last
 * stored, or null if it was never set. Six names end in N, such as ACC217N and ACC034N, and none
 * has a matching base field without the N in this class.
 */
package com.xf.lygr.bean;

/**
 * This class does not implement Serializable, so, unlike CertificateBean and EduInfooBean, it
 * cannot be written through Java object serialization as declared.
 */
public class JobDetailsBean {
    public String AAB001;
    public String AAB004;
    public String AAC011N;
    public String CCA114;
    public String CCA113;
    public String AAD004N;
    public String ACB210;
    public String ACC214N;
    public String BCB202;
    public String ACB21I;
    public String AAE004;
    public String ACC217N;
    public String ACB228N;
    public String ACC034N;
    /**
     * AAE030 and AAE031 are plain strings. No ordering between them is checked, so either may be
     * null or hold any text regardless of the other.
     */
    public String AAE030;
    public String AAE031;
    public String AAE139;
    public String AAE005;
    public String ACB204;
    public String CCZY08;

    /**
     * Each field here has both a getter and a setter spelled to match. A new field needs the same
     * pair if callers reach values through accessors.
     */
    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }

    public String getCCZY08() {
        return CCZY08;
    }

    public void setCCZY08(String CCZY08) {
        this.CCZY08 = CCZY08;
    }

    public String getAAE004() {
        return AAE004;
    }

    public void setAAE004(String AAE004) {
        this.AAE004 = AAE004;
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

    public String getCCA114() {
        return CCA114;
    }

    public void setCCA114(String CCA114) {
        this.CCA114 = CCA114;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String BCB202) {
        this.BCB202 = BCB202;
    }

    /**
     * getACB21I keeps the trailing capital I. JavaBeans naming yields property ACB21I because the
     * name begins with two capitals.
     */
    public String getACB21I() {
        return ACB21I;
    }

    public void setACB21I(String ACB21I) {
        this.ACB21I = ACB21I;
    }

    public String getACC217N() {
        return ACC217N;
    }

    public void setACC217N(String ACC217N) {
        this.ACC217N = ACC217N;
    }

    public String getACC034N() {
        return ACC034N;
    }

    public void setACC034N(String ACC034N) {
        this.ACC034N = ACC034N;
    }

    public String getAAC011N() {
        return AAC011N;
    }

    public void setAAC011N(String AAC011N) {
        this.AAC011N = AAC011N;
    }

    public String getAAD004N() {
        return AAD004N;
    }

    public void setAAD004N(String AAD004N) {
        this.AAD004N = AAD004N;
    }

    public String getACC214N() {
        return ACC214N;
    }

    public void setACC214N(String ACC214N) {
        this.ACC214N = ACC214N;
    }

    public String getACB228N() {
        return ACB228N;
    }

    public void setACB228N(String ACB228N) {
        this.ACB228N = ACB228N;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String AAE030) {
        this.AAE030 = AAE030;
    }

    public String getAAE031() {
        return AAE031;
    }

    public void setAAE031(String AAE031) {
        this.AAE031 = AAE031;
    }

    public String getAAE139() {
        return AAE139;
    }

    public void setAAE139(String AAE139) {
        this.AAE139 = AAE139;
    }

    public String getACB204() {
        return ACB204;
    }

    public void setACB204(String ACB204) {
        this.ACB204 = ACB204;
    }
}
