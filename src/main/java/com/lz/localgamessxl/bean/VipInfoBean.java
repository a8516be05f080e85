/*
 * Holds a membership reply with a status code, the member flag and the expiry date, all kept as
 * received; the flag and the date are strings, not a boolean and a date type.
 */
package com.lz.localgamessxl.bean;

/**
 * 会员状态。isvip 为 "1" 表示会员。
 */
public class VipInfoBean {
    private int status;
    private String isvip;        //"1" 会员
    private String expire_date;        //到期日期

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }
}
