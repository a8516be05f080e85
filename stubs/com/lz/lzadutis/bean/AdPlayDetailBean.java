/*
 * Stand-in (stubs/): AdPlayDetailBean of the ad SDK wrapper com.lz.lzadutis (ads stand-in). One entry of
 * the ad play config the app builds from the server's config and stores as JSON
 * (LzAdAndOcpcSharedPreferencesUtil.setAdShowConfig); it keeps only the type, which the app reads back.
 */
package com.lz.lzadutis.bean;

public class AdPlayDetailBean {

    private String type;

    public void setTargetPlayCount(int targetPlayCount) {
    }

    public void setHasPlayCount(int hasPlayCount) {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOritation(int oritation) {
    }

    public void setPlat(String plat) {
    }
}
