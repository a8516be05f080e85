/*
 * Holds one day's practice time as a date string and a long, so millisecond totals beyond the int
 * range still fit.
 */
package com.lz.localgamessxl.bean;

/**
 * 一天的练习用时: date 是 yyyy-MM-dd, time 是毫秒。
 */
public class RecordTimeBean {
    private String date;        //日期
    private long time;        //用时(毫秒)

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
