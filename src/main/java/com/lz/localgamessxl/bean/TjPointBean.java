/*
 * Pairs a tjpath string with a tjid string, both null until set; StartAppConfigBean holds a list
 * of these.
 */
package com.lz.localgamessxl.bean;

public class TjPointBean {
    private String tjpath;
    private String tjid;

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getTjpath() {
        return tjpath;
    }

    public void setTjpath(String tjpath) {
        this.tjpath = tjpath;
    }
}
