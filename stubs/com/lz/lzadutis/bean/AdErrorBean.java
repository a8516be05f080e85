/*
 * Stand-in (stubs/): AdErrorBean of the ad SDK wrapper com.lz.lzadutis (ads stand-in). What
 * AdPlayStatus.playFailed would report; the stand-in never fails, so none is made.
 */
package com.lz.lzadutis.bean;

public class AdErrorBean {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
