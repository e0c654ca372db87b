/*
 * Stores eighteen strings for one record in a mutable object with public fields and pass-through
 * accessors. Several names come in pairs of a base name and the same name with N, such as ACC034
 * and ACC034N, ACC201 and ACC201N, ACC214 and ACC214N, ACB228 and ACB228N, and ACC20Q and ACC20QN.
 * Each half is its own field, so updating one leaves its partner unchanged.
 */
package com.xf.lygr.bean;

public class JobIntenBean {

    public String AAC001;
    public String ACA111;
    public String ACA112;
    public String BCC20C;
    public String ACC034;
    public String ACC200;
    /**
     * No setter here fills ACC034N from ACC034. A caller that changes one must set the other too
     * if the two are to stay consistent.
     */
    public String ACC034N;
    public String BCA111;
    public String BCB202;
    /**
     * ACB202 differs from BCB202 only in its first letter. Both are independent fields, so calling
     * the wrong accessor silently stores into the other one.
     */
    public String ACB202;
    public String ACC201;
    public String ACC201N;
    public String ACC214;
    public String ACC214N;
    public String ACB228;
    public String ACB228N;
    /**
     * getACC20Q maps to JavaBeans property ACC20Q, unchanged because the name begins with two
     * capitals.
     */
    public String ACC20Q;
    public String ACC20QN;

    public String getBCA111() {
        return BCA111;
    }

    public void setBCA111(String BCA111) {
        this.BCA111 = BCA111;
    }

    public String getACB202() {
        return ACB202;
    }

    public void setACB202(String ACB202) {
        this.ACB202 = ACB202;
    }

    public String getACA111() {
        return ACA111;
    }

    public void setACA111(String ACA111) {
        this.ACA111 = ACA111;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getACA112() {
        return ACA112;
    }

    public void setACA112(String ACA112) {
        this.ACA112 = ACA112;
    }

    public String getBCC20C() {
        return BCC20C;
    }

    public void setBCC20C(String BCC20C) {
        this.BCC20C = BCC20C;
    }

    public String getACC034() {
        return ACC034;
    }

    public void setACC034(String ACC034) {
        this.ACC034 = ACC034;
    }

    public String getACC200() {
        return ACC200;
    }

    public void setACC200(String ACC200) {
        this.ACC200 = ACC200;
    }

    public String getACC034N() {
        return ACC034N;
    }

    public void setACC034N(String ACC034N) {
        this.ACC034N = ACC034N;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String BCB202) {
        this.BCB202 = BCB202;
    }

    public String getACC201() {
        return ACC201;
    }

    public void setACC201(String ACC201) {
        this.ACC201 = ACC201;
    }

    public String getACC201N() {
        return ACC201N;
    }

    public void setACC201N(String ACC201N) {
        this.ACC201N = ACC201N;
    }

    public String getACC214() {
        return ACC214;
    }

    public void setACC214(String ACC214) {
        this.ACC214 = ACC214;
    }

    public String getACC214N() {
        return ACC214N;
    }

    public void setACC214N(String ACC214N) {
        this.ACC214N = ACC214N;
    }

    public String getACB228() {
        return ACB228;
    }

    public void setACB228(String ACB228) {
        this.ACB228 = ACB228;
    }

    public String getACB228N() {
        return ACB228N;
    }

    public void setACB228N(String ACB228N) {
        this.ACB228N = ACB228N;
    }

    public String getACC20Q() {
        return ACC20Q;
    }

    public void setACC20Q(String ACC20Q) {
        this.ACC20Q = ACC20Q;
    }

    public String getACC20QN() {
        return ACC20QN;
    }

    public void setACC20QN(String ACC20QN) {
        this.ACC20QN = ACC20QN;
    }
}
