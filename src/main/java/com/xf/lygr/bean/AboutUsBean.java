/*
 * Holds three strings in a mutable object. Each public field also has a getter and setter, so a
 * setter call and a direct field write change the same value.
 */
package com.xf.lygr.bean;

public class AboutUsBean {
    public String gywm;
    public String grzcxz;
    public String weburl;

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getGywm() {
        return gywm;
    }

    public void setGywm(String gywm) {
        this.gywm = gywm;
    }

    public String getGrzcxz() {
        return grzcxz;
    }

    public void setGrzcxz(String grzcxz) {
        this.grzcxz = grzcxz;
    }
}
