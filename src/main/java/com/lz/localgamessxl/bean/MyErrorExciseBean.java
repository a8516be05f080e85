/*
 * Serializable record of one wrong answer: a group, a time string, a type key, level data, the
 * question string and the answer, all kept as Strings with plain accessors. MyErrorByTimeItemBean
 * holds one of these per row.
 */
package com.lz.localgamessxl.bean;

import java.io.Serializable;

/**
 * All fields are Strings, so the whole object can be serialized as is.
 */
public class MyErrorExciseBean implements Serializable {
    private String mgroup;
    private String dtime;
    private String mtype;
    /**
     * Kept as one String; the class does not parse or check its contents.
     */
    private String leveldata;
    private String tmstr;
    private String answer;

    public String getMgroup() {
        return mgroup;
    }

    public void setMgroup(String mgroup) {
        this.mgroup = mgroup;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getLeveldata() {
        return leveldata;
    }

    public void setLeveldata(String leveldata) {
        this.leveldata = leveldata;
    }

    public String getTmstr() {
        return tmstr;
    }

    public void setTmstr(String tmstr) {
        this.tmstr = tmstr;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
