/*
 * Reports connectivity by scanning every network the ConnectivityManager lists. It returns true if
 * any network whose type name is WIFI or MOBILE is connected.
 */
package com.lz.localgamessxl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 * @Title NetworkUtil.java
 */
public class NetworkUtil {


    /**
     *
     * 网络是否有效
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // 设置标志位 默认无网络
        boolean wifiConnected = false;
        boolean mobileConnected = false;

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networkInfos) {
            String networkname = networkInfo.getTypeName();
            // Names are compared case-insensitively. Connected networks of other types, such as
            // ethernet or VPN, are not counted, so a device on only those reports no network.
            if (networkname.equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    wifiConnected = true;

                }
            }

            if (networkname.equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    mobileConnected = true;

                }
            }
        }

        if(wifiConnected || mobileConnected)
            return true;

        return false;
    }

}
