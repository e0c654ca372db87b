/*
 * Holds twelve lowercase-named strings in a mutable record with public fields and plain getters
 * and setters that share storage. These names follow ordinary JavaBeans casing, so getQyname maps
 * to property qyname, and setQyname writes the same field.
 */
package com.xf.lygr.bean;

public class InterviewBean {

    public String qyname;
    public String baseid;
    public String qylxfs;
    public String pname;
    public String qyaddr;
    public String ccps02;
    public String ccps04;
    public String qymid;
    /**
     * getPostionid and setPostionid match this field's exact spelling. Renaming the field or
     * either accessor alone breaks the JavaBeans pairing between them.
     */
    public String postionid;
    public String ccps03;
    /**
     * The ccps fields run 01, 02, 03, 04 and 06, with no ccps05. Their accessors are also out of
     * numeric order, starting with ccps02 and ccps04.
     */
    public String ccps01;
    public String ccps06;

    public String getQyaddr() {
        return qyaddr;
    }

    public void setQyaddr(String qyaddr) {
        this.qyaddr = qyaddr;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getQyname() {
        return qyname;
    }

    public void setQyname(String qyname) {
        this.qyname = qyname;
    }

    public String getQylxfs() {
        return qylxfs;
    }

    public void setQylxfs(String qylxfs) {
        this.qylxfs = qylxfs;
    }

    public String getCcps02() {
        return ccps02;
    }

    public void setCcps02(String ccps02) {
        this.ccps02 = ccps02;
    }

    public String getCcps04() {
        return ccps04;
    }

    public void setCcps04(String ccps04) {
        this.ccps04 = ccps04;
    }

    public String getQymid() {
        return qymid;
    }

    public void setQymid(String qymid) {
        this.qymid = qymid;
    }

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    public String getPostionid() {
        return postionid;
    }

    public void setPostionid(String postionid) {
        this.postionid = postionid;
    }

    public String getCcps03() {
        return ccps03;
    }

    public void setCcps03(String ccps03) {
        this.ccps03 = ccps03;
    }

    public String getCcps01() {
        return ccps01;
    }

    public void setCcps01(String ccps01) {
        this.ccps01 = ccps01;
    }

    public String getCcps06() {
        return ccps06;
    }

    public void setCcps06(String ccps06) {
        this.ccps06 = ccps06;
    }
}
