/*
 * Stand-in (stubs/): AdAndOcpcInitUtil of the ad SDK wrapper com.lz.lzadutis (ads and ad-conversion
 * reporting). Ads stand-in: there is no ad SDK to set up or start, so both calls do nothing.
 */
package com.lz.lzadutis.utils;

import android.app.Application;
import android.content.Context;

public class AdAndOcpcInitUtil {

    public static void initIds(Application app, String adAppId, String adSplashId, long interval,
                               String ocpcAppId, String appName) {
    }

    public static void initAdSdks(Context context) {
    }
}
