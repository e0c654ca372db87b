/*
 * Holds one work-history entry for a person as plain strings in public fields that the getters and
 * setters read and write directly; the existing field comments give each code's meaning, and being
 * Serializable the object can be passed whole between components.
 */
package com.xf.lygr.bean;

import java.io.Serializable;

public class WorkHistoryBean implements Serializable {
    
    /**
     * 工作单位
     */
    public String AAC0B0;
    
    /**
     * 身份证号
     */
    public String AAC001;
    /**
     * 联系电话
     */
    public String AAC045;
    
    /**
     * 起
     */
    public String AAE030;
    /**
     * 止
     */
    public String AAE031;
    /**
     * 所从事岗位
     */
    public String AAC0B3;

    /**
     * 工种
     */
    public String AAC0B4;

    public String getAAC0B0() {
        return AAC0B0;
    }

    public void setAAC0B0(String AAC0B0) {
        this.AAC0B0 = AAC0B0;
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

    /**
     * The start and end values are free text; nothing here checks their format or that the start
     * comes before the end.
     */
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

    public String getAAC0B3() {
        return AAC0B3;
    }

    public void setAAC0B3(String AAC0B3) {
        this.AAC0B3 = AAC0B3;
    }

    public String getAAC0B4() {
        return AAC0B4;
    }

    public void setAAC0B4(String AAC0B4) {
        this.AAC0B4 = AAC0B4;
    }
}
