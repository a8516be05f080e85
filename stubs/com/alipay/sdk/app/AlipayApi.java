/*
 * Stand-in (stubs/): AlipayApi of the Alipay payment SDK com.alipay.sdk.app. Billing stand-in: there is
 * no SDK to register with, so it does nothing.
 */
package com.alipay.sdk.app;

import android.content.Context;

public class AlipayApi {

    public static void registerApp(Context context, String appId) {
    }
}
