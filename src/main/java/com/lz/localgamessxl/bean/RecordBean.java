/*
 * A single play record: level name, level group, time, and counts of right and wrong answers, each
 * with plain accessors.
 */
package com.lz.localgamessxl.bean;

public class RecordBean {
    private String name;//关卡名称
    private String mgroup;//关卡等级
    private String dtime;//时间
    /**
     * Both counts default to 0 and are set separately; the class derives no total or rate, so a
     * reader dividing rightCnt by the sum must handle a sum of 0.
     */
    private int rightCnt;//正确数量
    private int errorCnt;//错误数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(int rightCnt) {
        this.rightCnt = rightCnt;
    }

    public int getErrorCnt() {
        return errorCnt;
    }

    public void setErrorCnt(int errorCnt) {
        this.errorCnt = errorCnt;
    }
}
