/*
 * Stand-in (stubs/): AdPlayDetailBean of the ad SDK wrapper com.lz.lzadutis (ads stand-in). One entry of
 * the ad play config the app builds from the server's config and stores as JSON
 * (LzAdAndOcpcSharedPreferencesUtil.setAdShowConfig); the stand-in does not read it.
 */
package com.lz.lzadutis.bean;

public class AdPlayDetailBean {

    private int targetPlayCount;
    private int hasPlayCount;
    private String type;
    private int oritation;
    private String plat;

    public void setTargetPlayCount(int targetPlayCount) {
        this.targetPlayCount = targetPlayCount;
    }

    public void setHasPlayCount(int hasPlayCount) {
        this.hasPlayCount = hasPlayCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }
}
