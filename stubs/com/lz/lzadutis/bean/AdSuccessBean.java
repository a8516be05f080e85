/*
 * Stand-in (stubs/): AdSuccessBean of the ad SDK wrapper com.lz.lzadutis (ads stand-in). What
 * AdPlayStatus.playSuccess reports: the ad type ("jl" rewarded, "kp" splash), its code id and the
 * number of clicks on it.
 */
package com.lz.lzadutis.bean;

public class AdSuccessBean {

    private final String type;
    private final String codeid;
    private final int clickCnt;

    public AdSuccessBean(String type, String codeid, int clickCnt) {
        this.type = type;
        this.codeid = codeid;
        this.clickCnt = clickCnt;
    }

    public String getType() {
        return type;
    }

    public String getCodeid() {
        return codeid;
    }

    public int getClickCnt() {
        return clickCnt;
    }
}
