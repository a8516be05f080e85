/*
 * Stand-in (stubs/): MdidSdkHelper of the device-id (OAID) SDK com.bun.miitmdid. Plain: no device id is
 * available. The certificate is not taken and InitSdk answers "device not supported" (1008612), which
 * OaidHelper reports to its listener as an empty OAID.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    //与 OaidHelper.HELPER_VERSION_CODE 相同
    public static final int SDK_VERSION_CODE = 20240310;

    //设备不支持
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeout) {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
